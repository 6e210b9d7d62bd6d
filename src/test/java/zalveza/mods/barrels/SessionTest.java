package zalveza.mods.barrels;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.GameSession;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/**
 * Loads the mod in a new game session before each test; a barrel goes at 0 64 0.
 */
public abstract class SessionTest
{
	/**
	 * JUnit gives each test a new directory, so a settings file never carries over.
	 */
	@TempDir
	File dir;
	protected GameSession session;
	protected World server;
	protected World client;
	protected EntityPlayer serverPlayer;
	protected EntityPlayer clientPlayer;

	@BeforeEach
	void start() throws Exception
	{
		// A test may call start again with settings; that replaces this session.
		start(new String[0]);
	}

	/** A new session whose settings file holds these lines first. */
	protected void start(String... settings) throws Exception
	{
		// GameSession reads the mod id plus ".cfg", so this name must match the mod's id.
		Files.write(new File(dir, "barrels.cfg").toPath(), Arrays.asList(settings), StandardCharsets.UTF_8);
		session = new GameSession(Barrels.class, dir);
		server = session.serverWorld;
		client = session.clientWorld;
		serverPlayer = session.serverPlayer;
		clientPlayer = session.clientPlayer;
	}

	protected TileEntityBarrel barrel(World world)
	{
		return BlockBarrel.getTileEntity(world, 0, 64, 0);
	}

	/** Places a barrel of this tier from slot 8 and lets the client learn its contents. */
	protected void place(int tier)
	{
		session.give(8, new ItemStack(Barrels.getActiveBlock(), 1, tier));
		session.select(8);
		session.place(0, 64, 0);
		// Each tick the server reads before the client, so a client request and its answer need
		// two ticks.
		session.tick(2);
	}

	/** Places a barrel holding these items, then holds slot 0. */
	protected void place(int tier, ItemStack contents)
	{
		place(tier);
		barrel(server).setItem(contents);
		// One tick for the server's change to reach the client.
		session.tick(1);
		// Placing used slot 8; tests act with slot 0.
		session.select(0);
	}

	protected ItemStack inventory(EntityPlayer player, int slot)
	{
		return player.field_71071_by.field_70462_a[slot];
	}

	protected static ItemStack stack(int id, int count)
	{
		return new ItemStack(id, count, 0);
	}
}
