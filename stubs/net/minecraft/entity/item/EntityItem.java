// Stand-in for Minecraft 1.6 (not the game): a stack lying in the world.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class EntityItem extends Entity
{
	public final double posX;
	public final double posY;
	public final double posZ;
	public int field_70293_c;
	private final ItemStack stack;

	public EntityItem(World world, double x, double y, double z, ItemStack stack)
	{
		super(world);
		posX = x;
		posY = y;
		posZ = z;
		this.stack = stack;
	}

	public ItemStack getEntityItem()
	{
		return stack;
	}
}
