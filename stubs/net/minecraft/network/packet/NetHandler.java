// Stand-in for Minecraft 1.6 (not the game): processes the packets that reach one end of a player's connection.
package net.minecraft.network.packet;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.network.MemoryConnection;

public abstract class NetHandler
{
	public final MemoryConnection netManager = new MemoryConnection(this);
	private final EntityPlayer player;

	protected NetHandler(EntityPlayer player)
	{
		this.player = player;
	}

	public EntityPlayer getPlayer()
	{
		return player;
	}
}
