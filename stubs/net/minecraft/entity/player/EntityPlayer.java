// Stand-in for Minecraft 1.6 (not the game): a player, with an inventory.
package net.minecraft.entity.player;

import cpw.mods.fml.common.network.Player;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

public abstract class EntityPlayer extends EntityLivingBase implements Player
{
	public final InventoryPlayer field_71071_by = new InventoryPlayer();

	public EntityPlayer(World world)
	{
		super(world);
	}
}
