// Stand-in for Minecraft 1.6 (not the game): an item frame hanging on a block side, showing an item.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class EntityItemFrame extends Entity
{
	public final int hangingDirection;
	private ItemStack displayed;

	public EntityItemFrame(World world, int x, int y, int z, int direction)
	{
		super(world);
		hangingDirection = direction;
	}

	/**
	 * Kept as given; Minecraft keeps a copy with a stack size of 1.
	 */
	public void func_82334_a(ItemStack stack)
	{
		displayed = stack;
	}

	public ItemStack getDisplayedItem()
	{
		return displayed;
	}
}
