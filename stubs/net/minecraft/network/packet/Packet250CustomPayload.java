// Stand-in for Minecraft 1.6 (not the game): bytes on a named channel, handed to the channel's handler.
package net.minecraft.network.packet;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import cpw.mods.fml.common.network.NetworkRegistry;

public class Packet250CustomPayload extends Packet
{
	public String field_73630_a;
	public byte[] field_73629_c;

	public Packet250CustomPayload()
	{
	}

	/**
	 * Minecraft rejects data of 32767 bytes or more; here any length passes, and writeShort keeps
	 * only its low 16 bits.
	 */
	public Packet250CustomPayload(String channel, byte[] data)
	{
		field_73630_a = channel;
		field_73629_c = data;
	}

	@Override
	public void func_73267_a(DataInput in) throws IOException
	{
		field_73630_a = in.readUTF();
		field_73629_c = new byte[in.readUnsignedShort()];
		in.readFully(field_73629_c);
	}

	@Override
	public void func_73273_a(DataOutput out) throws IOException
	{
		out.writeUTF(field_73630_a);
		out.writeShort(field_73629_c.length);
		out.write(field_73629_c);
	}

	@Override
	public void func_73279_a(NetHandler handler)
	{
		NetworkRegistry.instance().handleCustomPayload(handler, this);
	}

	@Override
	public int func_73284_a()
	{
		return 4 + field_73630_a.length() * 2 + field_73629_c.length;
	}
}
