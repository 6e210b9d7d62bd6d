// Stand-in for Minecraft 1.6 (not the game): a packet, and the registry of packet classes by id
// with the sides that may receive them.
package net.minecraft.network.packet;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class Packet
{
	private static final Map<Integer, Class<? extends Packet>> classes = new HashMap<Integer, Class<? extends Packet>>();
	private static final Map<Class<? extends Packet>, Integer> ids = new HashMap<Class<? extends Packet>, Integer>();
	private static final Set<Integer> clientIds = new HashSet<Integer>();
	private static final Set<Integer> serverIds = new HashSet<Integer>();

	static
	{
		func_73285_a(250, true, true, Packet250CustomPayload.class);
	}

	/**
	 * A repeated id or class overwrites the old mapping here; Minecraft throws on either.
	 */
	public static void func_73285_a(int id, boolean receivedByClient, boolean receivedByServer, Class<? extends Packet> type)
	{
		classes.put(id, type);
		ids.put(type, id);
		if (receivedByClient)
			clientIds.add(id);
		if (receivedByServer)
			serverIds.add(id);
	}

	public static int getPacketId(Packet packet)
	{
		return ids.get(packet.getClass());
	}

	/** A new packet of the class registered for this id, when that side may receive it. */
	public static Packet getNewPacket(int id, boolean client) throws IOException
	{
		if (!(client ? clientIds : serverIds).contains(id))
			throw new IOException("Bad packet id " + id);
		try
		{
			return classes.get(id).newInstance();
		}
		catch (ReflectiveOperationException e)
		{
			throw new IOException(e);
		}
	}

	public abstract void func_73267_a(DataInput in) throws IOException;

	public abstract void func_73273_a(DataOutput out) throws IOException;

	public abstract void func_73279_a(NetHandler handler);

	public abstract int func_73284_a();
}
