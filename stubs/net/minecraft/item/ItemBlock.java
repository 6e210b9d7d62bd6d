// Stand-in for Minecraft 1.6 (not the game): the item of block id + 256, named after its block.
package net.minecraft.item;

import net.minecraft.block.Block;

public class ItemBlock extends Item
{
	private final int blockID;

	public ItemBlock(int id)
	{
		super(id);
		blockID = id + 256;
	}

	public int getBlockID()
	{
		return blockID;
	}

	@Override
	public String func_77658_a()
	{
		return Block.field_71973_m[blockID].getUnlocalizedName();
	}
}
