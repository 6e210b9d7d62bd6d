// Stand-in for Minecraft 1.6 (not the game): the server's end of a player's connection.
package net.minecraft.network;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.network.packet.NetHandler;
import net.minecraft.network.packet.Packet;

public class NetServerHandler extends NetHandler
{
	public NetServerHandler(EntityPlayer player)
	{
		super(player);
	}

	public void func_72567_b(Packet packet)
	{
		netManager.addToSendQueue(packet);
	}
}
