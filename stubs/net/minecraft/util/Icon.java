// Stand-in for Minecraft 1.6 (not the game): a block texture, known by its name.
package net.minecraft.util;

public class Icon
{
	private final String name;

	public Icon(String name)
	{
		this.name = name;
	}

	public String getIconName()
	{
		return name;
	}
}
