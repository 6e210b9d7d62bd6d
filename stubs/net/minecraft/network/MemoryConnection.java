// Stand-in for Minecraft 1.6 (not the game): the loopback between the server and the client player.
// A packet travels as its id and its bytes; the other end makes a new packet of the class
// registered for that id, reads it and has it processed by its handler.
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.network.packet.NetHandler;
import net.minecraft.network.packet.Packet;

public class MemoryConnection implements INetworkManager
{
	private final NetHandler handler;
	private final Deque<byte[]> received = new ArrayDeque<byte[]>();
	private MemoryConnection peer;

	public MemoryConnection(NetHandler handler)
	{
		this.handler = handler;
	}

	public void pair(MemoryConnection other)
	{
		peer = other;
		other.peer = this;
	}

	@Override
	public void addToSendQueue(Packet packet)
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try
		{
			out.write(Packet.getPacketId(packet));
			packet.func_73273_a(out);
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
		peer.received.add(bytes.toByteArray());
	}

	/** Reads and processes every packet that arrived, in order. */
	@Override
	public void processReadPackets()
	{
		while (!received.isEmpty())
		{
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(received.poll()));
			try
			{
				Packet packet = Packet.getNewPacket(in.read(), handler.getPlayer().field_70170_p.field_72995_K);
				packet.func_73267_a(in);
				packet.func_73279_a(handler);
			}
			catch (IOException e)
			{
				throw new UncheckedIOException(e);
			}
		}
	}
}
