// Stand-in for Minecraft 1.6 (not the game): something in a world. No physics.
package net.minecraft.entity;

import net.minecraft.world.World;

public abstract class Entity
{
	public World field_70170_p;
	public float field_70177_z;
	private boolean sneaking;

	public Entity(World world)
	{
		field_70170_p = world;
	}

	public boolean func_70093_af()
	{
		return sneaking;
	}

	public void setSneaking(boolean sneaking)
	{
		this.sneaking = sneaking;
	}
}
