// Stand-in for Minecraft 1.6 (not the game): the server's player, with its connection to the client.
package net.minecraft.entity.player;

import net.minecraft.network.NetServerHandler;
import net.minecraft.world.WorldServer;

public class EntityPlayerMP extends EntityPlayer
{
	public final NetServerHandler field_71135_a = new NetServerHandler(this);

	public EntityPlayerMP(WorldServer world)
	{
		super(world);
	}

	public WorldServer func_71121_q()
	{
		return (WorldServer) field_70170_p;
	}
}
