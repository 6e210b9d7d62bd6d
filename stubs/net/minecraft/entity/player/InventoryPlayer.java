// Stand-in for Minecraft 1.6 (not the game): the player's 36 slots; the first 9 are the hotbar.
package net.minecraft.entity.player;

import net.minecraft.item.ItemStack;

public class InventoryPlayer
{
	public final ItemStack[] field_70462_a = new ItemStack[36];
	public int field_70461_c;

	/**
	 * Slots 36 to 39 throw here; in Minecraft they are the armour slots.
	 */
	public ItemStack func_70301_a(int slot)
	{
		return field_70462_a[slot];
	}

	public void func_70299_a(int slot, ItemStack stack)
	{
		field_70462_a[slot] = stack;
	}

	public int func_70297_j_()
	{
		return 64;
	}
}
