// Stand-in for Minecraft 1.6 (not the game): a world is maps of positions to block id, metadata
// and tile entity, a list of entities and the saved data by name. No rendering, no physics.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.BlockContainer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;

public class World implements IBlockAccess
{
	public final boolean field_72995_K;
	public final List<Entity> loadedEntityList = new ArrayList<Entity>();
	private final Map<List<Integer>, int[]> blocks = new HashMap<List<Integer>, int[]>();
	private final Map<List<Integer>, TileEntity> tileEntities = new LinkedHashMap<List<Integer>, TileEntity>();
	private final Map<String, Object> savedData = new HashMap<String, Object>();
	private final GameRules gameRules = new GameRules();

	public World(boolean isRemote)
	{
		field_72995_K = isRemote;
	}

	private static List<Integer> key(int x, int y, int z)
	{
		return Arrays.asList(x, y, z);
	}

	@Override
	public int func_72798_a(int x, int y, int z)
	{
		int[] block = blocks.get(key(x, y, z));
		return block == null ? 0 : block[0];
	}

	@Override
	public int func_72805_g(int x, int y, int z)
	{
		int[] block = blocks.get(key(x, y, z));
		return block == null ? 0 : block[1];
	}

	@Override
	public TileEntity func_72796_p(int x, int y, int z)
	{
		return tileEntities.get(key(x, y, z));
	}

	/** Sets the block, makes its tile entity when it has one, then tells the block it was added. */
	public void setBlock(int x, int y, int z, int id, int metadata)
	{
		blocks.put(key(x, y, z), new int[] { id, metadata });
		tileEntities.remove(key(x, y, z));
		Block block = Block.field_71973_m[id];
		if (block instanceof BlockContainer)
			func_72837_a(x, y, z, ((BlockContainer) block).func_72274_a(this));
		block.func_71861_g(this, x, y, z);
	}

	/** Breaks the block, removes it and, on the server, drops its item. */
	public void destroyBlock(int x, int y, int z)
	{
		Block block = Block.field_71973_m[func_72798_a(x, y, z)];
		if (block == null)
			return;
		int metadata = func_72805_g(x, y, z);
		block.func_71852_a(this, x, y, z, block.field_71990_ca, metadata);
		blocks.remove(key(x, y, z));
		tileEntities.remove(key(x, y, z));
		// Drops one of the block itself; in Minecraft the block's own drop methods choose the item
		// and how many.
		if (!field_72995_K && gameRules.func_82766_b("doTileDrops"))
			func_72838_d(new EntityItem(this, x + 0.5, y + 0.5, z + 0.5, new ItemStack(block, 1, block.func_71899_b(metadata))));
	}

	/**
	 * Flags are ignored: neighbours are not told and clients get no change, unlike Minecraft.
	 */
	public boolean func_72921_c(int x, int y, int z, int metadata, int flags)
	{
		int[] block = blocks.get(key(x, y, z));
		if (block == null)
			return false;
		block[1] = metadata;
		TileEntity entity = func_72796_p(x, y, z);
		if (entity != null)
			entity.field_70325_p = -1;
		return true;
	}

	public void func_72837_a(int x, int y, int z, TileEntity entity)
	{
		entity.func_70308_a(this);
		entity.field_70329_l = x;
		entity.field_70330_m = y;
		entity.field_70327_n = z;
		tileEntities.put(key(x, y, z), entity);
	}

	public void func_72932_q(int x, int y, int z)
	{
		tileEntities.remove(key(x, y, z));
	}

	public boolean func_72838_d(Entity entity)
	{
		entity.field_70170_p = this;
		return loadedEntityList.add(entity);
	}

	/** Nothing is rendered here. */
	public void func_72845_h(int x, int y, int z)
	{
	}

	public GameRules func_82736_K()
	{
		return gameRules;
	}

	/** No redstone here: no block is powered. */
	public int func_94577_B(int x, int y, int z)
	{
		return 0;
	}

	public Object func_72943_a(Class<?> type, String name)
	{
		Object data = savedData.get(name);
		return type.isInstance(data) ? data : null;
	}

	public void func_72823_a(String name, Object data)
	{
		savedData.put(name, data);
	}

	/** Ticks every tile entity. */
	public void func_72939_s()
	{
		for (TileEntity entity : new ArrayList<TileEntity>(tileEntities.values()))
			entity.func_70316_g();
	}
}
