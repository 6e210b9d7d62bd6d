// Stand-in for Minecraft 1.6 (not the game): the server's world.
package net.minecraft.world;

import net.minecraft.server.management.PlayerManager;

public class WorldServer extends World
{
	private final PlayerManager playerManager = new PlayerManager(this);

	public WorldServer()
	{
		super(false);
	}

	public PlayerManager func_73040_p()
	{
		return playerManager;
	}
}
