// The start: a console that plays the game's part for the Barrels mod, through the game's
// stand-in session (stubs/). It reads one command a line and prints what comes back.
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import zalveza.mods.barrels.Barrels;
import zalveza.mods.barrels.BlockBarrel;
import zalveza.mods.barrels.TileEntityBarrel;
import zalveza.mods.barrels.lib.EntityItemFrame;

import net.minecraft.block.Block;
import net.minecraft.client.GameSession;
import net.minecraft.client.Minecraft;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraft.world.storage.MapData;
import net.minecraftforge.common.ForgeDirection;

public class BarrelsExample
{
	private static final String USAGE = "usage: give SLOT ID COUNT [DAMAGE] | select SLOT | sneak on|off | yaw DEGREES | place X Y Z | use X Y Z SIDE | hit X Y Z | hold N | tick N | rotate X Y Z DIRECTION | pick X Y Z SIDE HX HY HZ | signal X Y Z SIDE | tooltip SLOT | lang CODE | textures X Y Z | creative | mapdata ID | show X Y Z";

	public static void main(String[] args) throws Exception
	{
		// Every command acts on this one session, so inventories, the held slot, sneaking, yaw and
		// placed barrels carry over from one input line to the next.
		GameSession session = new GameSession(Barrels.class, new File("target"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		// The loop ends only when readLine returns null at end of input; blank lines are skipped
		// without output.
		for (String line; (line = in.readLine()) != null;)
		{
			if (line.trim().isEmpty())
				continue;
			// A checked exception from run is not caught here, so it leaves main and ends the
			// console; runtime exceptions print a line and the loop reads on.
			try
			{
				System.out.println(run(session, line.trim().split("\\s+")));
			}
			catch (IllegalArgumentException | IndexOutOfBoundsException e)
			{
				// NumberFormatException is an IllegalArgumentException, so a non-numeric word, a
				// missing word (array index out of range), an unknown command or a bad direction
				// all print USAGE.
				System.out.println(USAGE);
			}
			catch (RuntimeException e)
			{
				System.out.println("error: " + e);
			}
		}
	}

	/**
	 * Throws NumberFormatException on a non-integer word, which main turns into the usage line.
	 */
	private static int number(String word)
	{
		return Integer.parseInt(word);
	}

	/**
	 * w[0] picks the command and each case reads its own arguments from w[1] on; too few words
	 * throw ArrayIndexOutOfBoundsException before anything changes for most commands.
	 */
	private static String run(GameSession session, String[] w) throws Exception
	{
		World client = session.clientWorld;
		World server = session.serverWorld;
		switch (w[0])
		{
		case "give":
			// The item id is checked before the stack is built; an id outside the itemsList array
			// throws IndexOutOfBounds and also prints usage.
			if (Item.itemsList[number(w[2])] == null)
				throw new IllegalArgumentException("no such item");
			// DAMAGE is optional and defaults to 0, so "give 0 4 64" puts 64 of item 4 with damage
			// 0 into slot 0.
			session.give(number(w[1]), new ItemStack(number(w[2]), number(w[3]), w.length > 4 ? number(w[4]) : 0));
			// The reply reads the slot back from the server player's inventory after the give.
			return "slot " + w[1] + ": " + session.serverPlayer.field_71071_by.field_70462_a[number(w[1])];
		case "select":
			session.select(number(w[1]));
			return "holding " + GameSession.held(session.serverPlayer);
		case "sneak":
			// Only the exact words "on" and "off" are accepted; "ON" prints usage.
			if (!w[1].equals("on") && !w[1].equals("off"))
				throw new IllegalArgumentException(w[1]);
			session.sneak(w[1].equals("on"));
			return "sneaking " + w[1];
		case "yaw":
			session.yaw(Float.parseFloat(w[1]));
			return "yaw " + w[1];
		case "place":
			session.place(number(w[1]), number(w[2]), number(w[3]));
			return "placed";
		case "use":
			session.use(number(w[1]), number(w[2]), number(w[3]), number(w[4]));
			return "used, holding " + GameSession.held(session.serverPlayer);
		case "hit":
			session.hit(number(w[1]), number(w[2]), number(w[3]));
			return "hit, holding " + GameSession.held(session.serverPlayer);
		case "hold":
			session.hold(number(w[1]));
			return "held";
		case "tick":
			session.tick(number(w[1]));
			return "ticked " + w[1];
		case "rotate":
			// The direction word is upper-cased first, so "west" works; a name that is no
			// ForgeDirection makes valueOf throw IllegalArgumentException. The reply is
			// rotateBlock's boolean, from the server world.
			return "rotated: " + Barrels.getActiveBlock().rotateBlock(server, number(w[1]), number(w[2]), number(w[3]), ForgeDirection.valueOf(w[4].toUpperCase()));
		case "pick":
			// HX HY HZ are the hit position and SIDE the hit side; the block is looked up and
			// picked in the client world.
			Vec3 hit = new Vec3(Double.parseDouble(w[5]), Double.parseDouble(w[6]), Double.parseDouble(w[7]));
			MovingObjectPosition target = new MovingObjectPosition(number(w[1]), number(w[2]), number(w[3]), number(w[4]), hit);
			return "picked " + block(client, w).getPickBlock(target, client, number(w[1]), number(w[2]), number(w[3]));
		case "signal":
			return "signal " + block(server, w).func_94328_b_(server, number(w[1]), number(w[2]), number(w[3]), number(w[4]));
		case "tooltip":
			// The client player's inventory is read; an empty slot leaves stack null and the next
			// line throws NullPointerException, shown as an "error:" line.
			ItemStack stack = session.clientPlayer.field_71071_by.field_70462_a[number(w[1])];
			List<String> info = new ArrayList<String>();
			stack.func_77973_b().func_77624_a(stack, session.clientPlayer, info, false);
			String name = stack.func_77973_b().func_77667_c(stack);
			// The name is always translated from the en_US file, whatever the lang command set; a
			// missing key comes back as the key itself.
			return name + " (" + translate(name + ".name") + "): " + info;
		case "lang":
			// Only stores the code; nothing checks that a lang file for it exists.
			Minecraft.func_71410_x().field_71474_y.field_74363_ab = w[1];
			return "language " + w[1];
		case "textures":
			StringBuilder icons = new StringBuilder();
			// Sides 0 to 5 are listed in order, with a comma after each but the last.
			for (int side = 0; side < 6; side++)
				icons.append("side ").append(side).append(": ").append(block(client, w).func_71895_b(client, number(w[1]), number(w[2]), number(w[3]), side).getIconName()).append(side < 5 ? ", " : "");
			return icons.toString();
		case "creative":
			List<ItemStack> list = new ArrayList<ItemStack>();
			Barrels.getActiveBlock().func_71879_a(Barrels.getActiveBlock().field_71990_ca, CreativeTabs.field_78031_c, list);
			return "creative list: " + list;
		case "mapdata":
			// For ID 2 the map is "map_2" with centre 256,-256; it is stored in the server world
			// only, and show reports whether the client world has it.
			MapData map = new MapData("map_" + number(w[1]));
			map.xCenter = 128 * number(w[1]);
			map.zCenter = -128 * number(w[1]);
			server.func_72823_a(map.mapName, map);
			return "server map " + map.mapName + ": centre " + map.xCenter + "," + map.zCenter;
		case "show":
			return show(session, number(w[1]), number(w[2]), number(w[3]));
		default:
			throw new IllegalArgumentException(w[0]);
		}
	}

	private static Block block(World world, String[] w)
	{
		// The coordinates come from w[1..3]; an id with no Block entry throws
		// IllegalArgumentException, so the caller prints usage and the message is not shown.
		Block block = Block.field_71973_m[world.func_72798_a(number(w[1]), number(w[2]), number(w[3]))];
		if (block == null)
			throw new IllegalArgumentException("no block there");
		return block;
	}

	private static String translate(String key) throws Exception
	{
		Properties names = new Properties();
		// The lang file is loaded again on every call; nothing is cached here.
		names.load(new InputStreamReader(BarrelsExample.class.getResourceAsStream("/assets/barrels/lang/en_US.lang"), StandardCharsets.UTF_8));
		return names.getProperty(key, key);
	}

	private static String show(GameSession session, int x, int y, int z)
	{
		StringBuilder out = new StringBuilder();
		// Worlds and, below, players are printed from the last array entry to the first.
		for (int i = session.worlds.length - 1; i >= 0; i--)
		{
			World world = session.worlds[i];
			String side = world.field_72995_K ? "client" : "server";
			TileEntityBarrel barrel = BlockBarrel.getTileEntity(world, x, y, z);
			if (barrel == null)
				out.append(side).append(": no barrel\n");
			else
			{
				// The tier shown is the value plus one, so metadata 0 prints "tier 1".
				out.append(side).append(": tier ").append(barrel.func_70322_n() + 1).append(", ").append(barrel.getItem() == null ? "empty" : barrel.getItem()).append(", facing ").append(barrel.getOrientation()).append(", frames");
				EntityItemFrame[] frames = barrel.getFrames();
				// Only frames that exist are listed, each with its index 0 to 3.
				for (int f = 0; f < frames.length; f++)
					if (frames[f] != null)
						out.append(" ").append(f).append(" (").append(frames[f].getDisplayedItem()).append(")");
				out.append("\n");
			}
		}
		for (int i = session.players.length - 1; i >= 0; i--)
		{
			EntityPlayer player = session.players[i];
			out.append(player.field_70170_p.field_72995_K ? "client" : "server").append(" inventory:");
			for (int slot = 0; slot < player.field_71071_by.field_70462_a.length; slot++)
				if (player.field_71071_by.field_70462_a[slot] != null)
					out.append(" ").append(slot).append("=").append(player.field_71071_by.field_70462_a[slot]);
			out.append("\n");
		}
		out.append("dropped:");
		// Every EntityItem loaded in the server world is listed, whoever dropped it.
		for (Entity entity : session.serverWorld.loadedEntityList)
			if (entity instanceof EntityItem)
				out.append(" ").append(((EntityItem) entity).getEntityItem()).append(";");
		TileEntityBarrel barrel = BlockBarrel.getTileEntity(session.clientWorld, x, y, z);
		// Only when the client barrel holds Item.field_77744_bd is a map looked up, by the stack's
		// damage: damage 2 reads "map_2" from the client world, or prints "none".
		if (barrel != null && barrel.getRawItem() != null && barrel.getRawItem().func_77973_b() == Item.field_77744_bd)
		{
			MapData map = (MapData) session.clientWorld.func_72943_a(MapData.class, "map_" + barrel.getRawItem().func_77960_j());
			out.append("\nclient map map_").append(barrel.getRawItem().func_77960_j()).append(map == null ? ": none" : ": centre " + map.xCenter + "," + map.zCenter);
		}
		return out.toString();
	}
}
