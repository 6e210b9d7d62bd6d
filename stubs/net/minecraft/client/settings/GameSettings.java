// Stand-in for Minecraft 1.6 (not the game): the client's settings.
package net.minecraft.client.settings;

public class GameSettings
{
	public String field_74363_ab = "en_US";
}
