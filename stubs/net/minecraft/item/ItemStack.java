// Stand-in for Minecraft 1.6 (not the game): a count of one item, with a damage and an NBT tag.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.nbt.NBTTagCompound;

public final class ItemStack
{
	public int field_77993_c;
	public int field_77994_a;
	public int field_77992_b;
	private int damage;
	private NBTTagCompound tag;

	public ItemStack(int id, int size, int damage)
	{
		field_77993_c = id;
		field_77994_a = size;
		this.damage = damage;
	}

	public ItemStack(Block block, int size, int damage)
	{
		this(block.field_71990_ca, size, damage);
	}

	public ItemStack(Item item, int size, int damage)
	{
		this(item.field_77779_bT, size, damage);
	}

	public Item func_77973_b()
	{
		return Item.itemsList[field_77993_c];
	}

	public int func_77976_d()
	{
		return func_77973_b().getItemStackLimit();
	}

	public int func_77960_j()
	{
		return damage;
	}

	public NBTTagCompound func_77978_p()
	{
		return tag;
	}

	public void func_77982_d(NBTTagCompound tag)
	{
		this.tag = tag;
	}

	public ItemStack func_77946_l()
	{
		ItemStack copy = new ItemStack(field_77993_c, field_77994_a, damage);
		// The copy shares this stack's tag object; Minecraft's copy gets its own copy of the tag
		// instead.
		copy.tag = tag;
		return copy;
	}

	@Override
	public String toString()
	{
		return field_77994_a + " x " + field_77993_c + ":" + damage + (tag == null ? "" : " " + tag);
	}
}
