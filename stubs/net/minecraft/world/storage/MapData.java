// Stand-in for Minecraft 1.6 (not the game): the data of a drawn map, saved by name ("map_" + damage).
// Only the centre and the scale; nothing is drawn.
package net.minecraft.world.storage;

import net.minecraft.nbt.NBTTagCompound;

public class MapData
{
	public final String mapName;
	public int xCenter;
	public int zCenter;
	public int scale;

	public MapData(String name)
	{
		mapName = name;
	}

	public void func_76184_a(NBTTagCompound tag)
	{
		xCenter = tag.func_74762_e("xCenter");
		zCenter = tag.func_74762_e("zCenter");
		scale = tag.func_74762_e("scale");
	}

	public void func_76187_b(NBTTagCompound tag)
	{
		tag.func_74768_a("xCenter", xCenter);
		tag.func_74768_a("zCenter", zCenter);
		tag.func_74768_a("scale", scale);
	}
}
