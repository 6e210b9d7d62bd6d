// Stand-in for Minecraft 1.6 (not the game): a tab of the creative inventory.
package net.minecraft.creativetab;

public class CreativeTabs
{
	public static final CreativeTabs field_78031_c = new CreativeTabs("decorations");
	public final String label;

	public CreativeTabs(String label)
	{
		this.label = label;
	}
}
