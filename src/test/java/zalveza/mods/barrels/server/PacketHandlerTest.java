/*
 * Round-trips each packet the barrel handler builds. Encoding gives bytes; decoding gives an array
 * whose first element is the PacketType, followed by the fields in order. The tests check that
 * positions, items of every id and count range, frame flags and player slots come back intact,
 * which slots are written first, and which type each request becomes. A session test, run with
 * custom payloads on and off, checks that the server answers a slot request.
 */
package zalveza.mods.barrels.server;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import zalveza.mods.barrels.Barrels;
import zalveza.mods.barrels.SessionTest;
import zalveza.mods.barrels.TileEntityBarrel;
import zalveza.mods.barrels.lib.Slot;
import zalveza.mods.barrels.server.packet.PacketBarrelClient;
import zalveza.mods.barrels.server.packetHandelers.PacketHandler;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.storage.MapData;

public class PacketHandlerTest extends SessionTest
{
	/**
	 * Holds four nulls, because a new Boolean array starts with nulls, not false.
	 */
	private static final Boolean[] NO_FRAMES = new Boolean[4];

	private Object[] decode(byte[] bytes) throws IOException
	{
		// Reads the bytes as one packet through the mod's live handler.
		return Barrels.getPacketHandler().decode(new ByteArrayInputStream(bytes));
	}

	private static void assertSlots(Slot[] expected, Object actual)
	{
		// Slots must match by index and in order, and an empty item must stay empty.
		Slot[] slots = (Slot[]) actual;
		assertEquals(expected.length, slots.length);
		for (int i = 0; i < expected.length; i++)
		{
			assertEquals(expected[i].getSlot(), slots[i].getSlot());
			assertTrue(expected[i].getItem() == null ? slots[i].getItem() == null : TileEntityBarrel.isSame(expected[i].getItem(), slots[i].getItem()), "slot " + i);
		}
	}

	@Test
	public void itemPacketsKeepEveryKindOfItem() throws IOException
	{
		PacketHandler handler = Barrels.getPacketHandler();
		ItemStack tagged = new ItemStack(4, 5, 0);
		tagged.func_77982_d(new NBTTagCompound());
		tagged.func_77978_p().func_74768_a("colour", 7);
		// a block id with a small damage, an item id of 256-511 and one above with large damages,
		// a count above a byte, a tag
		for (ItemStack item : new ItemStack[] { new ItemStack(2700, 70000, 2), new ItemStack(358, 7, 300), new ItemStack(600, 1, 40), new ItemStack(4, 9, 40), tagged })
		{
			// Coordinates of -300, 64 and 70000 test negative and large positions; orientation 3
			// and four frame flags travel with them.
			Object[] data = decode(handler.encode(-300, 64, 70000, item, 3, new boolean[] { true, false, true, false }, true, null));
			assertArrayEquals(new Object[] { PacketType.ITEM, -300, 64, 70000 }, new Object[] { data[0], data[1], data[2], data[3] });
			assertTrue(TileEntityBarrel.isSame(item, (ItemStack) data[4]), item.toString());
			assertEquals(3, data[5]);
			assertArrayEquals(new Boolean[] { true, false, true, false }, (Boolean[]) data[6]);
		}
		// With no item and the seventh argument false, the item comes back null and the frame
		// flags come back as four nulls rather than false.
		Object[] empty = decode(handler.encode(1, 2, 3, null, 1, new boolean[4], false, null));
		assertArrayEquals(new Object[] { PacketType.ITEM, 1, 2, 3, null, 1, NO_FRAMES }, empty);
	}

	@Test
	public void slotsGoWithTheItemCountAndThePlayerPacket() throws IOException
	{
		PacketHandler handler = Barrels.getPacketHandler();
		Slot[] slots = { new Slot(0, stack(4, 64)), new Slot(3, null), new Slot(35, new ItemStack(3, 300, 2)), new Slot(7, stack(4, 1)) };
		// Passing slots makes this an ITEM_PLAYER packet and puts the slots at index 7.
		Object[] item = decode(handler.encode(0, 64, 0, stack(4, 90), 2, new boolean[4], false, slots));
		assertEquals(PacketType.ITEM_PLAYER, item[0]);
		assertTrue(TileEntityBarrel.isSame(stack(4, 90), (ItemStack) item[4]));
		// the encoder writes the slots of the barrel's kind first
		assertSlots(new Slot[] { slots[0], slots[3], slots[1], slots[2] }, item[7]);
		Object[] count = decode(handler.encodeCount(0, 64, 0, 5000, slots));
		assertArrayEquals(new Object[] { PacketType.COUNT_PLAYER, 0, 64, 0, 5000 }, new Object[] { count[0], count[1], count[2], count[3], count[4] });
		// With no barrel item to match, the empty slot 3 comes first and the rest follow in the
		// given order: 3, 0, 35, 7.
		assertSlots(new Slot[] { slots[1], slots[0], slots[2], slots[3] }, count[5]);
		Object[] player = decode(handler.encodePlayerItem(slots));
		assertEquals(PacketType.PLAYER, player[0]);
		assertSlots(new Slot[] { slots[1], slots[0], slots[2], slots[3] }, player[1]);
		Object[] emptied = decode(handler.encode(0, 64, 0, null, 2, new boolean[4], false, slots));
		assertEquals(PacketType.ITEM_PLAYER, emptied[0]);
		assertNull(emptied[4]);
		// A null item gives the same empty-first order as the count and player packets.
		assertSlots(new Slot[] { slots[1], slots[0], slots[2], slots[3] }, emptied[7]);
	}

	@Test
	public void smallPacketsKeepTheirValues() throws IOException
	{
		PacketHandler handler = Barrels.getPacketHandler();
		// Each small packet keeps all its values, including a negative z of -7 and a count of
		// 4096.
		assertArrayEquals(new Object[] { PacketType.COUNT, 5, 6, -7, 4096 }, decode(handler.encodeCount(5, 6, -7, 4096)));
		assertArrayEquals(new Object[] { PacketType.METADATA, 5, 6, 7, 2 }, decode(handler.encodeMetadata(5, 6, 7, 2)));
		assertArrayEquals(new Object[] { PacketType.ORIENTATION, 5, 6, 7, 3 }, decode(handler.encodeOrientaion(5, 6, 7, 3)));
		assertArrayEquals(new Object[] { PacketType.FRAME, 5, 6, 7, new Boolean[] { false, true, false, true } }, decode(handler.encodeFrames(5, 6, 7, new boolean[] { false, true, false, true })));
		// Without slots and with true, this gives a plain REQUEST_ITEM. With slots it becomes
		// REQUEST_ITEM_PLAYER, and with slots and false it is a REQUEST_PLAYER that carries the
		// slots and no position.
		assertArrayEquals(new Object[] { PacketType.REQUEST_ITEM, 5, 6, 7 }, decode(handler.encodeRequestItem(5, 6, 7, null, true)));
		assertArrayEquals(new Object[] { PacketType.REQUEST_MAP, 5, 6, 7 }, decode(handler.encodeMapDataRequest(5, 6, 7)));
		Slot[] asked = { new Slot(2), new Slot(30) };
		Object[] itemAndSlots = decode(handler.encodeRequestItem(5, 6, 7, asked, true));
		assertEquals(PacketType.REQUEST_ITEM_PLAYER, itemAndSlots[0]);
		assertSlots(asked, itemAndSlots[4]);
		Object[] slots = decode(handler.encodePlayerSlotRequest(asked));
		assertEquals(PacketType.REQUEST_PLAYER, slots[0]);
		assertSlots(asked, slots[1]);
		Object[] slotsOnly = decode(handler.encodeRequestItem(5, 6, 7, asked, false));
		assertEquals(PacketType.REQUEST_PLAYER, slotsOnly[0]);
		assertSlots(asked, slotsOnly[1]);
		MapData map = new MapData("map_300");
		map.xCenter = -640;
		// The map travels as an NBT compound, read back here for its xCenter, along with the
		// number 300.
		Object[] mapData = decode(handler.encodeMapData(5, 6, 7, map, 300));
		assertEquals(PacketType.MAP, mapData[0]);
		assertEquals(-640, ((NBTTagCompound) mapData[4]).func_74762_e("xCenter"));
		assertEquals(300, mapData[5]);
		ByteArrayOutputStream copy = new ByteArrayOutputStream();
		// Writes a clone of the client packet to a stream and decodes it, to check that the copy
		// keeps map number 300.
		new PacketBarrelClient(5, 6, 7, map, 300).clone().func_73273_a(new DataOutputStream(copy));
		assertEquals(300, decode(copy.toByteArray())[5]);
	}

	@ParameterizedTest
	@ValueSource(strings = { "true", "false" })
	public void theServerAnswersARequestForPlayerSlots(String customPayload) throws Exception
	{
		start("general.customPayload=" + customPayload);
		session.give(4, stack(4, 20));
		// The server's copy is cut from 20 to 12, and slot 5 is filled on the server only, so the
		// client matches only after the answer.
		serverPlayer.field_71071_by.field_70462_a[4].field_77994_a = 12;
		serverPlayer.field_71071_by.field_70462_a[5] = stack(3, 2);
		// Asks for slots 4 and 5; a single tick carries both the request and the answer.
		Barrels.getPacketHandler().sendServerRequestForPlayerInventory(0, 64, 0, new Slot[] { new Slot(4), new Slot(5) });
		session.tick(1);
		assertTrue(TileEntityBarrel.isSame(stack(4, 12), inventory(clientPlayer, 4)));
		assertTrue(TileEntityBarrel.isSame(stack(3, 2), inventory(clientPlayer, 5)));
	}
}
