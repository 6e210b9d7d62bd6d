// Stand-in for the game (not Minecraft, Forge or FML): a single-player session. It loads a mod as
// FML does, makes the server world and the client world with a player each, joined by a loopback,
// and does the player's actions in both worlds as the game does them. The console and the tests
// use it.
package net.minecraft.client;

import java.io.File;
import java.lang.reflect.Method;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.relauncher.Side;

import net.minecraft.block.Block;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.renderer.texture.IconRegister;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

public class GameSession
{
	public final MinecraftServer server = new MinecraftServer();
	public final WorldServer serverWorld = new WorldServer();
	public final World clientWorld = new World(true);
	public final EntityPlayerMP serverPlayer = new EntityPlayerMP(serverWorld);
	public final EntityClientPlayerMP clientPlayer = new EntityClientPlayerMP(clientWorld);
	/** The client's first: actions happen in the client world, then in the server world. */
	public final World[] worlds = { clientWorld, serverWorld };
	public final EntityPlayer[] players = { clientPlayer, serverPlayer };
	private int[] target;
	private float progress;

	/** Loads the mod with its config file configDir/MODID.cfg, then stands up both worlds. */
	public GameSession(Class<?> modClass, File configDir) throws Exception
	{
		Object mod = modClass.newInstance();
		fire(mod, new FMLPreInitializationEvent(new File(configDir, modClass.getAnnotation(Mod.class).modid() + ".cfg")));
		fire(mod, new FMLInitializationEvent(Side.CLIENT));
		serverPlayer.field_71135_a.netManager.pair(clientPlayer.field_71174_a.netManager);
		server.func_71203_ab().field_72404_b.add(serverPlayer);
		Minecraft.func_71410_x().field_71439_g = clientPlayer;
		Minecraft.func_71410_x().field_71474_y = new GameSettings();
		IconRegister icons = new IconRegister();
		for (Block block : Block.field_71973_m)
			if (block != null)
				block.func_94332_a(icons);
	}

	private static void fire(Object mod, Object event) throws Exception
	{
		for (Method method : mod.getClass().getMethods())
			if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0].isInstance(event))
				method.invoke(mod, event);
	}

	public static ItemStack held(EntityPlayer player)
	{
		return player.field_71071_by.func_70301_a(player.field_71071_by.field_70461_c);
	}

	private static void setHeld(EntityPlayer player, ItemStack stack)
	{
		player.field_71071_by.func_70299_a(player.field_71071_by.field_70461_c, stack == null || stack.field_77994_a <= 0 ? null : stack);
	}

	/** Puts a copy of the stack into this slot of both players' inventories. */
	public void give(int slot, ItemStack stack)
	{
		for (EntityPlayer player : players)
			player.field_71071_by.func_70299_a(slot, stack == null ? null : stack.func_77946_l());
	}

	public void select(int slot)
	{
		for (EntityPlayer player : players)
			player.field_71071_by.field_70461_c = slot;
	}

	public void sneak(boolean sneaking)
	{
		for (EntityPlayer player : players)
			player.setSneaking(sneaking);
	}

	public void yaw(float degrees)
	{
		for (EntityPlayer player : players)
			player.field_70177_z = degrees;
	}

	/** Places the held block item at the position in both worlds; the held stack shrinks by one. */
	public void place(int x, int y, int z)
	{
		ItemBlock item = (ItemBlock) held(serverPlayer).func_77973_b();
		int metadata = item.func_77647_b(held(serverPlayer).func_77960_j());
		for (World world : worlds)
			world.setBlock(x, y, z, item.getBlockID(), metadata);
		for (int i = 0; i < worlds.length; i++)
		{
			ItemStack stack = held(players[i]);
			Block.field_71973_m[item.getBlockID()].func_71860_a(worlds[i], x, y, z, players[i], stack);
			stack.field_77994_a--;
			setHeld(players[i], stack);
		}
	}

	/** A right-click on the block at the position, or in the air when there is none. */
	public void use(int x, int y, int z, int side)
	{
		for (int i = 0; i < worlds.length; i++)
		{
			// Unlike the game, a block whose activation returns false doesn't pass the click on to
			// the held item.
			Block block = Block.field_71973_m[worlds[i].func_72798_a(x, y, z)];
			if (block != null)
				block.func_71903_a(worlds[i], x, y, z, players[i], side, 0.5F, 0.5F, 0.5F);
			else if (held(players[i]) != null)
				setHeld(players[i], held(players[i]).func_77973_b().func_77659_a(held(players[i]), worlds[i], players[i]));
		}
	}

	/** A left-click on the block at the position: it starts breaking it. */
	public void hit(int x, int y, int z)
	{
		target = new int[] { x, y, z };
		progress = 0.0F;
		for (int i = 0; i < worlds.length; i++)
		{
			Block block = Block.field_71973_m[worlds[i].func_72798_a(x, y, z)];
			if (block != null)
				block.func_71921_a(worlds[i], x, y, z, players[i]);
		}
		keepHitting();
	}

	/** Keeps hitting the block last hit for this many ticks, or until it breaks. */
	public void hold(int ticks)
	{
		for (int n = 0; n < ticks && target != null; n++)
		{
			tick(1);
			keepHitting();
		}
	}

	private void keepHitting()
	{
		for (int i = 0; i < worlds.length; i++)
		{
			Block block = Block.field_71973_m[worlds[i].func_72798_a(target[0], target[1], target[2])];
			if (block == null)
				return;
			float hardness = block.func_71908_a(players[i], worlds[i], target[0], target[1], target[2]);
			if (!worlds[i].field_72995_K)
				progress += hardness;
		}
		if (progress >= 1.0F)
		{
			for (World world : worlds)
				world.destroyBlock(target[0], target[1], target[2]);
			target = null;
		}
	}

	/** Each tick the server, then the client, reads what reached it and ticks its world. */
	public void tick(int ticks)
	{
		for (int n = 0; n < ticks; n++)
		{
			serverPlayer.field_71135_a.netManager.processReadPackets();
			serverWorld.func_72939_s();
			clientPlayer.field_71174_a.netManager.processReadPackets();
			clientWorld.func_72939_s();
		}
	}
}
