// Stand-in for Forge (not Forge itself): one setting of a Configuration.
package net.minecraftforge.common;

public class Property
{
	private final String value;

	public Property(String value)
	{
		this.value = value;
	}

	public int getInt()
	{
		// Non-numeric text throws here, unlike Forge, which returns -1.
		return Integer.parseInt(value);
	}

	public boolean getBoolean(boolean defaultValue)
	{
		if ("true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value))
			return Boolean.parseBoolean(value);
		return defaultValue;
	}
}
