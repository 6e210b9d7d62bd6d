// Stand-in for Minecraft 1.6 (not the game): the data of one block, ticked with its world, and the
// registry of tile entity classes by id that saved tile entities are loaded with.
package net.minecraft.tileentity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class TileEntity
{
	private static final Map<String, Class<? extends TileEntity>> classes = new HashMap<String, Class<? extends TileEntity>>();
	private static final Map<Class<? extends TileEntity>, String> ids = new HashMap<Class<? extends TileEntity>, String>();
	protected World field_70331_k;
	public int field_70329_l;
	public int field_70330_m;
	public int field_70327_n;
	public int field_70325_p = -1;

	/**
	 * A repeated id overwrites the old class here; Minecraft throws on a duplicate id.
	 */
	public static void addMapping(Class<? extends TileEntity> type, String id)
	{
		classes.put(id, type);
		ids.put(type, id);
	}

	/** A new tile entity of the class saved under the tag's id, loaded from the tag. */
	public static TileEntity createAndLoadEntity(NBTTagCompound tag) throws ReflectiveOperationException
	{
		// An unknown id throws here; Minecraft logs it and gives null.
		TileEntity entity = classes.get(tag.getString("id")).newInstance();
		entity.func_70307_a(tag);
		return entity;
	}

	public World func_70314_l()
	{
		return field_70331_k;
	}

	public void func_70308_a(World world)
	{
		field_70331_k = world;
	}

	public int func_70322_n()
	{
		if (field_70325_p == -1)
			field_70325_p = field_70331_k.func_72805_g(field_70329_l, field_70330_m, field_70327_n);
		return field_70325_p;
	}

	public void func_70316_g()
	{
	}

	public void func_70310_b(NBTTagCompound tag)
	{
		tag.setString("id", ids.get(getClass()));
		tag.func_74768_a("x", field_70329_l);
		tag.func_74768_a("y", field_70330_m);
		tag.func_74768_a("z", field_70327_n);
	}

	public void func_70307_a(NBTTagCompound tag)
	{
		field_70329_l = tag.func_74762_e("x");
		field_70330_m = tag.func_74762_e("y");
		field_70327_n = tag.func_74762_e("z");
	}
}
