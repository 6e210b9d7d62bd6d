// Stand-in for Minecraft 1.6 (not the game): the list of the server's players.
package net.minecraft.server.management;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;

public class ServerConfigurationManager
{
	public final List<EntityPlayerMP> field_72404_b = new ArrayList<EntityPlayerMP>();
}
