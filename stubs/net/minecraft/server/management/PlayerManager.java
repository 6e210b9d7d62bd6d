// Stand-in for Minecraft 1.6 (not the game): which players watch which chunks of a server world.
// Every player in the world watches all of it.
package net.minecraft.server.management;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.WorldServer;

public class PlayerManager
{
	private final WorldServer world;

	public PlayerManager(WorldServer world)
	{
		this.world = world;
	}

	public boolean func_72694_a(EntityPlayerMP player, int chunkX, int chunkZ)
	{
		return player.field_70170_p == world;
	}
}
