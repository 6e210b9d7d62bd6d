/*
 * Checks the barrel's tile entity in a loaded session: which stacks it accepts and how much, that
 * taking stops at the item's stack limit, how drops are split, that a save and load keeps the
 * contents, orientation and frames, and that the client's copy follows the server's with custom
 * payloads on and off.
 */
package zalveza.mods.barrels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.junit.jupiter.api.Test;

import zalveza.mods.barrels.lib.EntityItemFrame;

import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.storage.MapData;
import net.minecraftforge.common.ForgeDirection;

public class TileEntityBarrelTest extends SessionTest
{
	@Test
	public void aBarrelTakesWhatFitsOfItsKindOnly()
	{
		place(0);
		TileEntityBarrel barrel = barrel(server);
		ItemStack tagged = stack(4, 1);
		tagged.func_77982_d(new NBTTagCompound());
		tagged.func_77978_p().func_74768_a("colour", 1);
		// A tier 0 barrel holds 1024, so all 1000 go in and null means nothing is left over.
		assertNull(barrel.addItem(stack(4, 1000)));
		// A tagged stack differs from the plain stone already stored, so the same object comes
		// back whole.
		assertSame(tagged, barrel.addItem(tagged));
		ItemStack rest = barrel.addItem(stack(4, 64));
		// Only 24 of the 64 fit (1000 + 24 = 1024), so 40 come back.
		assertEquals(40, rest.field_77994_a);
		ItemStack more = stack(4, 5);
		// Once the barrel is full, the offered stack comes back as the same object.
		assertSame(more, barrel.addItem(more));
		assertEquals(1024, barrel.getRawItem().field_77994_a);
	}

	@Test
	public void takingStopsAtTheItemsStackLimit()
	{
		// Item 500 is registered under id 756, because the item constructor adds 256, and it is
		// given a stack limit of 16.
		new Item(500).setMaxStackSize(16);
		place(0, stack(756, 40));
		session.hit(0, 64, 0);
		session.tick(1);
		// One hit takes at most 16 of the 40 and leaves 24, and the client sees both after a tick.
		assertTrue(TileEntityBarrel.isSame(stack(756, 16), inventory(clientPlayer, 0)));
		assertEquals(24, barrel(client).getRawItem().field_77994_a);
	}

	@Test
	public void dropsAreSplitIntoAtMost64EqualStacks()
	{
		BlockBarrel.spawnItem(client, 0, 0, 0, stack(4, 64));
		BlockBarrel.spawnItem(server, 0, 0, 0, stack(4, 16384));
		// The client spawns nothing, and 16384 on the server becomes 64 stacks of 256 each.
		assertEquals(0, client.loadedEntityList.size());
		assertEquals(64, server.loadedEntityList.size());
		for (Entity entity : server.loadedEntityList)
			assertEquals(256, ((EntityItem) entity).getEntityItem().field_77994_a);
	}

	@Test
	public void aBarrelIsSavedAndLoaded() throws Exception
	{
		place(2);
		// A count of 70000, too large for a short, and a tag must both survive the write and read.
		ItemStack item = new ItemStack(358, 70000, 3);
		item.func_77982_d(new NBTTagCompound());
		item.func_77978_p().func_74768_a("zoom", 2);
		barrel(server).setItem(item);
		barrel(server).setOrientation(1);
		barrel(server).getFrames()[2] = new EntityItemFrame(server, 0, 64, 0, 2);
		NBTTagCompound tag = new NBTTagCompound();
		barrel(server).func_70310_b(tag);
		// Writes the tag as compressed bytes, reads it back and builds a new tile entity from the
		// result.
		TileEntityBarrel loaded = (TileEntityBarrel) TileEntity.createAndLoadEntity(CompressedStreamTools.func_74792_a(CompressedStreamTools.func_74798_a(tag)));
		assertTrue(TileEntityBarrel.isSame(item, loaded.getRawItem()));
		assertEquals(1, loaded.getOrientation());
		assertEquals(64, loaded.field_70330_m);
		// Frame 0 was never set, so it stays null; frame 2 shows the stored item, but only one of
		// it.
		assertNull(loaded.getFrames()[0]);
		assertTrue(TileEntityBarrel.equals(item, loaded.getFrames()[2].getDisplayedItem()));
		assertEquals(1, loaded.getFrames()[2].getDisplayedItem().field_77994_a);
	}

	@ParameterizedTest
	@ValueSource(strings = { "true", "false" })
	public void theClientsCopyFollowsTheServers(String customPayload) throws Exception
	{
		start("general.customPayload=" + customPayload);
		MapData map = new MapData("map_3");
		map.xCenter = 384;
		server.func_72823_a("map_3", map);
		server.setBlock(0, 64, 0, 2700, 0);
		TileEntityBarrel barrel = barrel(server);
		barrel.setItem(new ItemStack(358, 5, 3));
		session.tick(1); // the client has no barrel yet
		client.setBlock(0, 64, 0, 2700, 0);
		session.tick(3); // it asks for the contents, then for the map it lacks
		assertTrue(TileEntityBarrel.isSame(new ItemStack(358, 5, 3), barrel(client).getRawItem()));
		// The client got map_3 from the server, as the centre of 384 shows.
		assertEquals(384, ((MapData) client.func_72943_a(MapData.class, "map_3")).xCenter);
		barrel.setItem(new ItemStack(358, 9, 3));
		barrel.getFrames()[1] = new EntityItemFrame(server, 0, 64, 0, 1);
		Barrels.getPacketHandler().sendClientsFrameChange(barrel);
		server.func_72921_c(0, 64, 0, 1, 2);
		Barrels.getPacketHandler().sendClientsBlockChange(barrel);
		Barrels.getActiveBlock().rotateBlock(server, 0, 64, 0, ForgeDirection.EAST);
		session.tick(1);
		TileEntityBarrel copy = barrel(client);
		assertTrue(TileEntityBarrel.isSame(new ItemStack(358, 9, 3), copy.getRawItem()));
		assertEquals(1, copy.func_70322_n());
		assertEquals(3, copy.getOrientation());
		// The frame on side 1 shows one of the 9 stored items.
		assertTrue(TileEntityBarrel.isSame(new ItemStack(358, 1, 3), copy.getFrames()[1].getDisplayedItem()));
	}
}
