// Stand-in for Minecraft 1.6 (not the game): one end of a connection.
package net.minecraft.network;

import net.minecraft.network.packet.Packet;

public interface INetworkManager
{
	void addToSendQueue(Packet packet);

	void processReadPackets();
}
