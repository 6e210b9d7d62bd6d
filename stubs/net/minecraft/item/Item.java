// Stand-in for Minecraft 1.6 (not the game): an item type, kept in the items list under its id
// (256 + the id it is made with). Blocks 1, 3, 4, 5 and 54 have their item blocks here.
package net.minecraft.item;

import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class Item
{
	public static final Item[] itemsList = new Item[32000];
	public static final Item field_77703_o = new Item(9);
	public static final Item field_77717_p = new Item(10);
	public static final Item field_77744_bd = new Item(102);
	public static final Item field_82802_bI = new Item(133);

	static
	{
		for (int blockID : new int[] { 1, 3, 4, 5, 54 })
			new ItemBlock(blockID - 256);
	}

	public final int field_77779_bT;
	private int maxStackSize = 64;
	public boolean hasSubtypes;
	private String unlocalizedName;

	public Item(int id)
	{
		field_77779_bT = 256 + id;
		// Overwrites any item already holding this id without a word; Minecraft reports a conflict
		// before replacing it.
		itemsList[field_77779_bT] = this;
	}

	public Item setMaxStackSize(int size)
	{
		maxStackSize = size;
		return this;
	}

	public int getItemStackLimit()
	{
		return maxStackSize;
	}

	public Item func_77627_a(boolean hasSubtypes)
	{
		this.hasSubtypes = hasSubtypes;
		return this;
	}

	public Item func_77655_b(String name)
	{
		unlocalizedName = name;
		return this;
	}

	public String func_77658_a()
	{
		return "item." + unlocalizedName;
	}

	public String func_77667_c(ItemStack stack)
	{
		return func_77658_a();
	}

	public int func_77647_b(int damage)
	{
		return 0;
	}

	public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player)
	{
		return stack;
	}

	@SuppressWarnings("rawtypes")
	public void func_77624_a(ItemStack stack, EntityPlayer player, List info, boolean advanced)
	{
	}
}
