// Stand-in for Minecraft 1.6 (not the game): an NBT compound to compressed bytes and back
// (Java serialization under GZIP).
package net.minecraft.nbt;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class CompressedStreamTools
{
	public static byte[] func_74798_a(NBTTagCompound tag) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(new GZIPOutputStream(bytes));
		out.writeObject(tag);
		out.close();
		return bytes.toByteArray();
	}

	public static NBTTagCompound func_74792_a(byte[] data) throws IOException
	{
		// Reads only what func_74798_a wrote; compressed NBT written by Minecraft fails here with
		// an IOException.
		ObjectInputStream in = new ObjectInputStream(new GZIPInputStream(new ByteArrayInputStream(data)));
		try
		{
			return (NBTTagCompound) in.readObject();
		}
		catch (ClassNotFoundException e)
		{
			throw new IOException(e);
		}
		finally
		{
			in.close();
		}
	}
}
