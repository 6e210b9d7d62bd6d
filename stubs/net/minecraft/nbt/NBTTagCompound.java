// Stand-in for Minecraft 1.6 (not the game): named values, compared by content.
package net.minecraft.nbt;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class NBTTagCompound implements Serializable
{
	private static final long serialVersionUID = 1L;
	private final Map<String, Object> values = new HashMap<String, Object>();

	public void func_74768_a(String key, int value)
	{
		values.put(key, value);
	}

	public int func_74762_e(String key)
	{
		Object value = values.get(key);
		// A value of another type gives 0 here, and "" or an empty compound below; Minecraft
		// throws on a tag of the wrong type instead.
		return value instanceof Integer ? (Integer) value : 0;
	}

	public void setString(String key, String value)
	{
		values.put(key, value);
	}

	public String getString(String key)
	{
		Object value = values.get(key);
		return value instanceof String ? (String) value : "";
	}

	public void func_74766_a(String key, NBTTagCompound value)
	{
		values.put(key, value);
	}

	public NBTTagCompound func_74775_l(String key)
	{
		Object value = values.get(key);
		return value instanceof NBTTagCompound ? (NBTTagCompound) value : new NBTTagCompound();
	}

	public boolean func_74764_b(String key)
	{
		return values.containsKey(key);
	}

	@Override
	public boolean equals(Object other)
	{
		return other instanceof NBTTagCompound && values.equals(((NBTTagCompound) other).values);
	}

	@Override
	public int hashCode()
	{
		return values.hashCode();
	}

	@Override
	public String toString()
	{
		return values.toString();
	}
}
