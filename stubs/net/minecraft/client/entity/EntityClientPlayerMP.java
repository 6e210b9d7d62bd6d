// Stand-in for Minecraft 1.6 (not the game): the client's player, with its connection to the server.
package net.minecraft.client.entity;

import net.minecraft.client.multiplayer.NetClientHandler;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class EntityClientPlayerMP extends EntityPlayer
{
	public final NetClientHandler field_71174_a = new NetClientHandler(this);

	public EntityClientPlayerMP(World world)
	{
		super(world);
	}
}
