// Stand-in for Minecraft 1.6 (not the game): the client's end of the connection.
package net.minecraft.client.multiplayer;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.network.packet.NetHandler;
import net.minecraft.network.packet.Packet;

public class NetClientHandler extends NetHandler
{
	public NetClientHandler(EntityPlayer player)
	{
		super(player);
	}

	public void func_72552_c(Packet packet)
	{
		netManager.addToSendQueue(packet);
	}
}
