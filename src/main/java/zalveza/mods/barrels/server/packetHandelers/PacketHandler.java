/*
 * Packs barrel state, player inventory slots, counts, map data and requests into compact byte
 * arrays, and decode unpacks them. The first byte selects the kind of packet: bits 0xC0 equal to
 * 0x40 mark a control packet (frames, metadata, orientation, or codes 0x70–0x77), both bits set
 * mark an empty barrel, and anything else is an item packet. Integers are written low byte first,
 * with the count of extra bytes taken from getLength, and coordinates follow the first byte except
 * for codes 0x70 and 0x71. The update and send methods build PacketBarrelClient or
 * PacketBarrelServer objects and hand them to the subclass's abstract sendPacket or
 * sendPacketToServer.
 */
package zalveza.mods.barrels.server.packetHandelers;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import zalveza.mods.barrels.TileEntityBarrel;
import zalveza.mods.barrels.lib.Slot;
import zalveza.mods.barrels.server.PacketType;
import zalveza.mods.barrels.server.packet.PacketBarrel;
import zalveza.mods.barrels.server.packet.PacketBarrelClient;
import zalveza.mods.barrels.server.packet.PacketBarrelServer;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;
import net.minecraft.world.storage.MapData;

public abstract class PacketHandler {
	public PacketHandler() {
	}

	/**
	 * A null exclude sends the packet to every player watching the barrel's chunk.
	 */
	public void updateClients(TileEntityBarrel barrel, boolean sendAdditional) {
		updateClients(barrel, sendAdditional, null);
	}

	/**
	 * The barrel's field_70329_l and field_70327_n reach sendPacket as the x and z that pick the
	 * chunk, and func_70314_l() as the world the players must be in.
	 */
	public void updateClients(TileEntityBarrel barrel, boolean sendAdditional, Entity[] exclude) {
		sendPacket(barrel.field_70329_l, barrel.field_70327_n, barrel.func_70314_l(), new PacketBarrelClient(barrel.field_70329_l, barrel.field_70330_m, barrel.field_70327_n, barrel.getRawItem(), barrel.getOrientation(),
				barrel.getFrames(), sendAdditional, null), exclude);
	}

	/**
	 * getRawItem() is dereferenced for its stack size, so it must not return null when this is
	 * called.
	 */
	public void updateClientsItemCount(TileEntityBarrel barrel, Entity[] exclude) {
		sendPacket(barrel.field_70329_l, barrel.field_70327_n, barrel.func_70314_l(), new PacketBarrelClient(barrel.field_70329_l, barrel.field_70330_m, barrel.field_70327_n, barrel.getRawItem().field_77994_a, null),
				exclude);
	}

	/**
	 * Unlike the broadcast variants, this goes to a single player and can carry that player's
	 * slots.
	 */
	public void updateClientItemCount(EntityPlayerMP player, TileEntityBarrel barrel, Slot[] slots) {
		sendPacket(new PacketBarrelClient(barrel.field_70329_l, barrel.field_70330_m, barrel.field_70327_n, barrel.getRawItem().field_77994_a, slots), player);
	}

	public void updateClient(EntityPlayerMP player, TileEntityBarrel barrel, boolean sendAdditional, Slot[] slots) {
		sendPacket(new PacketBarrelClient(barrel.field_70329_l, barrel.field_70330_m, barrel.field_70327_n, barrel.getRawItem(), barrel.getOrientation(), barrel.getFrames(), sendAdditional, slots), player);
	}

	public void sendClientsOrientationChange(TileEntityBarrel barrel) {
		sendClientsOrientationChange(barrel, null);
	}

	public void sendClientsOrientationChange(TileEntityBarrel barrel, Entity[] exception) {
		sendPacket(barrel.field_70329_l, barrel.field_70327_n, barrel.func_70314_l(), new PacketBarrelClient(barrel.field_70329_l, barrel.field_70330_m, barrel.field_70327_n, barrel.getOrientation(), false), exception);
	}

	public void sendClientsFrameChange(TileEntityBarrel barrel) {
		sendClientsFrameChange(barrel, null);
	}

	public void sendClientsFrameChange(TileEntityBarrel barrel, Entity[] exception) {
		sendPacket(barrel.field_70329_l, barrel.field_70327_n, barrel.func_70314_l(), new PacketBarrelClient(barrel.field_70329_l, barrel.field_70330_m, barrel.field_70327_n, barrel.getFrames()), exception);
	}

	/**
	 * Both requests use sendPacketToServer rather than the chunk-based broadcast.
	 */
	public void sendServerRequestForItem(int x, int y, int z) {
		sendPacketToServer(new PacketBarrelServer(x, y, z, true));
	}

	public void sendServerRequestForPlayerInventory(int x, int y, int z, Slot[] slots) {
		sendPacketToServer(new PacketBarrelServer(x, y, z, slots));
	}

	/**
	 * Writes the flag byte, the coordinates, an optional extra byte, the ID and meta value, the
	 * stack size, and then an optional mode byte followed by player slots and the compressed tag.
	 * Example: ID 5, meta 2, stack 64, side 1, no frames and no tag gives 0x91, the coordinates,
	 * 0x00, 0x00, 0x52, 0x40.
	 */
	public byte[] encode(int x, int y, int z, ItemStack item, int side, boolean[] attachedFrames, boolean sendAll, Slot[] playerSlots) throws IOException {
		// An empty array becomes null so that no slot flag is set, because decodeSlots always
		// reads at least one entry and stops only at an end flag.
		if (playerSlots != null && playerSlots.length == 0)
			playerSlots = null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream data = new DataOutputStream(out);
		int packed;
		int itemID = (item == null) ? 0 : item.field_77993_c;
		int sizeStack = 0;
		int sizeMeta = 0;
		byte sendFrames;
		// Block form packs a 12-bit ID and a 4-bit meta value into two bytes.
		boolean sendAsBlock = (item != null && (itemID & 0xFFFFF000) == 0 && (item.func_77960_j() & 0xFFFFFFF0) == 0);
		boolean sendExtraByte = (item != null && sendAll);
		// The 0x20 mode byte is needed whenever slots or a tag must follow.
		boolean sendNBTData = (item != null && (item.func_77978_p() != null || playerSlots != null));
		// -1 means no separate frame byte follows the coordinates.
		sendFrames = -1;
		if (item == null) {
			// frame mode: 1 = all frames, 2 = no frames, 3 = explicit frame byte follows
			int mode = 0;
			byte frameBits = 0;
			for (int i = 0; i < attachedFrames.length; i++) {
				if (attachedFrames[i])
					frameBits |= 1 << i;
			}
			// Example: all four frames attached gives 15 and mode 1, so no frame byte is needed;
			// with side 2 and no slots the flag byte is 192|2|16 = 0xD2.
			if (frameBits == 15) {
				mode = 1;
			} else if (frameBits == 0) {
				mode = 2;
			} else if (sendAll) {
				// Reached only for a partial frame set with sendAll; without sendAll mode stays 0
				// and the decoder returns frames as null.
				mode = 3;
				sendFrames = frameBits;
			}
			// Bits 6 and 7 are both set to mark an empty barrel. Bit 3 announces player slots,
			// bits 4–5 hold the frame mode and bits 0–1 the side.
			packed = 192 | side & 0x3 | mode << 4 | ((playerSlots != null) ? 8 : 0);
		} else {
			sizeMeta = getLength(item.func_77960_j());
			// Any ID up to 16 bits with a meta value of 0–15 takes block form, and its top four ID
			// bits go in the extra byte, so block form always writes that byte.
			if ((itemID & 0xFFFF0000) == 0 && (item.func_77960_j() & 0xFFFFFFF0) == 0) {
				sendAsBlock = true;
				sendExtraByte = true;
			} else if (!sendAsBlock && (itemID & 0x100) != 0 && (itemID & 0xFFFFFE00) == 0) {
				// IDs 256–511 with a meta value above 15: the extra byte carries bit 8 so that the
				// ID itself fits in one byte.
				sendExtraByte = true;
				sendAsBlock = false;
			} else if (!sendAsBlock && item.func_77960_j() == 0) {
				// An ID above 16 bits with meta 0: the extra byte's 0x10 flag lets the meta bytes
				// be skipped.
				sendExtraByte = true;
			}
			// Item packets never set 0x40, which is how decode tells them apart from control and
			// empty-barrel packets.
			packed = 0;
			if (sendExtraByte)
				packed |= 0x80;
			if (sendNBTData)
				packed |= 0x20;
			if (sendAsBlock)
				packed |= 0x10;
			sizeStack = getLength(item.field_77994_a);
			// Bits 2–3 hold how many bytes beyond the first the stack size needs.
			packed |= sizeStack << 2;
			// Outside block form the low two bits hold the meta length rather than the side, so
			// the side travels only in the extra byte; without that byte the decoder reports
			// orientation -1.
			if (sendAsBlock) {
				packed |= side & 0x3;
			} else {
				packed |= sizeMeta;
			}
		}
		data.write(packed);
		// DataOutputStream passes bytes straight through to out, so writing to out directly keeps
		// the byte order intact.
		out.write(encodeCoordinates(x, y, z));
		if (item == null) {
			if (sendFrames != -1)
				data.write(sendFrames);
			if (playerSlots != null)
				data.write(encodePlayerInventory(playerSlots, null));
		} else {
			boolean ignoreMeta = false;
			if (sendExtraByte) {
				// Extra byte: frames go in bits 0–3. Bits 4–7 hold either ID bits 12–15 (block
				// form), or side in 6–7 with the 0x20 one-byte-ID flag and ID bit 8 in 0x10, or
				// side with the 0x10 skip-meta flag.
				packed = 0;
				if (!sendAsBlock)
					packed |= (side & 0x3) << 6;
				if (sendAsBlock) {
					packed |= (itemID & 0xF000) >> 8;
				} else if ((itemID & 0xFFFFFE00) == 0) {
					// Also taken for IDs under 256 when sendAll forced the extra byte, so any ID
					// under 512 is then written as a single byte.
					packed |= 0x20;
					packed |= (itemID & 0x100) >> 4;
				} else {
					ignoreMeta = (item.func_77960_j() == 0);
					packed |= ignoreMeta ? 16 : 0;
				}
				for (int i = 0; i < attachedFrames.length; i++) {
					if (attachedFrames[i])
						packed |= 1 << i;
				}
				data.write(packed);
			}
			if (sendAsBlock) {
				// Example: ID 0x123 with meta 7 writes 0x12 and then 0x37, since write keeps only
				// the low eight bits; decode rebuilds 0x12<<4 | 0x37>>4.
				data.write(itemID >> 4);
				data.write(itemID << 4 | item.func_77960_j() & 0xF);
			} else {
				// This must match the 0x20 flag written in the extra byte, or the decoder would
				// read the wrong number of ID bytes.
				if (sendExtraByte && (itemID & 0xFFFFFE00) == 0) {
					data.write(itemID);
				} else {
					data.writeShort(itemID);
				}
				if (!ignoreMeta) {
					// Writes sizeMeta+1 bytes, lowest first; write keeps only the low eight bits
					// of each shift.
					for (int i = 0; i <= sizeMeta; i++)
						data.write(item.func_77960_j() >> i * 8);
				}
			}
			// Example: stack size 300 gives getLength 1 and the bytes 0x2C, 0x01.
			for (int i = 0; i <= sizeStack; i++)
				data.write(item.field_77994_a >> i * 8);
			if (sendNBTData) {
				// Mode byte: 1 means player slots follow and 2 means a tag follows, and the
				// decoder reads them in this same order.
				data.write(((playerSlots != null) ? 1 : 0) | ((item.func_77978_p() != null) ? 2 : 0));
				byte[] buf;
				// The barrel item is the reference, so slots holding it need only their stack
				// size.
				if (playerSlots != null)
					data.write(encodePlayerInventory(playerSlots, item));
				if (item.func_77978_p() != null) {
					buf = CompressedStreamTools.func_74798_a(item.func_77978_p());
					// The tag length is two bytes, high byte first, read back as data.read() << 8
					// | data.read().
					data.write(buf.length >> 8);
					data.write(buf.length);
					data.write(buf);
				}
			}
		}
		return out.toByteArray();
	}

	// number of extra bytes (0-3) needed beyond the first to hold the value
	private int getLength(int i) {
		// Example: 300 (0x12C) fails this test and passes the next one, giving 1; a negative value
		// has its top bits set and always gives 3.
		if ((i & 0xFFFFFF00) == 0)
			return 0;
		if ((i & 0xFFFF0000) == 0)
			return 1;
		if ((i & 0xFF000000) == 0)
			return 2;
		return 3;
	}

	/**
	 * COUNT packet (0x73): coordinates, a length byte, then length+1 count bytes. Example: 1000
	 * gives length 1 and the bytes 0xE8, 0x03.
	 */
	public byte[] encodeCount(int x, int y, int z, int count) {
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		data.write(115);
		// write(byte[]) is inherited from OutputStream, which declares IOException, hence the
		// handler.
		try {
			data.write(encodeCoordinates(x, y, z));
		} catch (IOException e) {
		}
		int len = getLength(count);
		data.write(len);
		for (int i = 0; i <= len; i++)
			data.write(count >> i * 8);
		return data.toByteArray();
	}

	/**
	 * COUNT_PLAYER (0x77) uses the same count layout, followed by slots encoded against a null
	 * reference item, which matches decodeSlots(data, null) in decode.
	 */
	public byte[] encodeCount(int x, int y, int z, int count, Slot[] playerSlots) {
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		data.write(119);
		try {
			data.write(encodeCoordinates(x, y, z));
			int len = getLength(count);
			data.write(len);
			for (int i = 0; i <= len; i++)
				data.write(count >> i * 8);
			data.write(encodePlayerInventory(playerSlots, null));
		} catch (IOException e) {
		}
		return data.toByteArray();
	}

	// slots holding the default item are written first so they only need their stack size
	private byte[] encodePlayerInventory(Slot[] slots, ItemStack def) throws IOException {
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		if (slots != null && slots.length > 0) {
			int packed = 0;
			int itemIDSize = 0;
			int itemStackSize = 0;
			int itemMetadataSize = 0;
			int encoded = 0;
			boolean[] encodedSlots = new boolean[slots.length];
			// Each pass writes exactly one slot, so the loop runs slots.length times.
			do {
				// The reference is rebuilt from def on every pass, so matching is always against
				// def. All matching slots are therefore written before any other slot, and the
				// item decodeSlots carries over is still def whenever it is reused.
				Slot slot = new Slot(-1, def);
				boolean itemDoesNotMatch = true;
				int slotIndex = -1;
				Slot goTo = null;
				for (int i = 0; i < slots.length; i++) {
					if (!encodedSlots[i]) {
						if (TileEntityBarrel.equals(slots[i].getItem(), slot.getItem())) {
							slotIndex = i;
							slot = slots[i];
							itemDoesNotMatch = false;
							break;
						}
						// The first unwritten slot is kept as a fallback for when nothing matches
						// def.
						if (goTo == null) {
							slotIndex = i;
							goTo = slots[i];
						}
					}
				}
				if (itemDoesNotMatch)
					slot = goTo;
				encoded++;
				if (slotIndex != -1)
					encodedSlots[slotIndex] = true;
				packed = 0;
				packed |= slot.getSlot() & 0x3F;
				// Example: slot 70 written last gives the header 6 | 0x40 and then the second byte
				// 70>>6 = 1 | 0x80.
				packed |= (slot.getSlot() > 63 || encoded >= slots.length) ? 64 : 0;
				// Stack sizes of 256 and above need an item header even for matching items,
				// because the trailing plain size is only one byte.
				packed |= (itemDoesNotMatch || (slot.getItem() != null && (slot.getItem().field_77994_a & 0xFFFFFF00) != 0)) ? 128 : 0;
				data.write(packed);
				if (slot.getSlot() > 63 || encoded >= slots.length)
					data.write(slot.getSlot() >> 6 & 0x7F | ((encoded >= slots.length) ? 128 : 0));
				if (itemDoesNotMatch || (slot.getItem() != null && (slot.getItem().field_77994_a & 0xFFFFFF00) != 0)) {
					if (slot.getItem() != null) {
						int slotItemID = slot.getItem().field_77993_c;
						int stackLen;
						// Large stack: the info byte holds the stack length in bits 0–1, the 0x40
						// flag, and 0x20 when a new item header follows.
						if ((slot.getItem().field_77994_a & 0xFFFFFF00) != 0) {
							stackLen = getLength(slot.getItem().field_77994_a);
							data.write(stackLen | 0x40 | (itemDoesNotMatch ? 32 : 0));
							if (itemDoesNotMatch) {
								itemIDSize = getLength(slotItemID);
								itemMetadataSize = getLength(slot.getItem().func_77960_j());
								// Item header: ID length in bits 0–1, meta length in bits 2–3,
								// 0x10 when meta is 0 and skipped, and 0x80 when a tag follows.
								data.write(itemIDSize | ((slot.getItem().func_77960_j() == 0) ? 16 : 0) | itemMetadataSize << 2 | ((slot.getItem().func_77978_p() == null) ? 0 : 128));
								for (int ii = 0; ii <= itemIDSize; ii++)
									data.write(slotItemID >> ii * 8);
								if (slot.getItem().func_77960_j() != 0)
									for (int ii = 0; ii <= itemMetadataSize; ii++)
										data.write(slot.getItem().func_77960_j() >> ii * 8);
								if (slot.getItem().func_77978_p() != null) {
									byte[] buf = CompressedStreamTools.func_74798_a(slot.getItem().func_77978_p());
									data.write(buf.length >> 8);
									data.write(buf.length);
									data.write(buf);
								}
							}
							for (int ii = 0; ii <= stackLen; ii++)
								data.write(slot.getItem().field_77994_a >> ii * 8);
						} else {
							// Small stack with a different item: the item header itself serves as
							// the info byte, and its 0x40 bit is always clear because getLength
							// never exceeds 3.
							itemIDSize = getLength(slotItemID);
							itemMetadataSize = getLength(slot.getItem().func_77960_j());
							data.write(itemIDSize | ((slot.getItem().func_77960_j() == 0) ? 16 : 0) | itemMetadataSize << 2 | ((slot.getItem().func_77978_p() == null) ? 0 : 128));
							for (int ii = 0; ii <= itemIDSize; ii++)
								data.write(slotItemID >> ii * 8);
							if (slot.getItem().func_77960_j() != 0)
								for (int ii = 0; ii <= itemMetadataSize; ii++)
									data.write(slot.getItem().func_77960_j() >> ii * 8);
							if (slot.getItem().func_77978_p() != null) {
								byte[] buf = CompressedStreamTools.func_74798_a(slot.getItem().func_77978_p());
								data.write(buf.length >> 8);
								data.write(buf.length);
								data.write(buf);
							}
						}
					} else {
						// 0xC0 sets 0x40 and 0x80 together, a combination no item header uses, so
						// it marks an empty slot.
						data.write(192);
					}
				}
				// Stack sizes under 256 follow as a single byte; larger ones were already written
				// above.
				if (slot.getItem() != null && (slot.getItem().field_77994_a & 0xFFFFFF00) == 0)
					data.write(slot.getItem().field_77994_a);
			} while (encoded < slots.length);
		}
		return data.toByteArray();
	}

	/**
	 * Reads entries until a second header byte carries the end flag. playerItem starts as
	 * startingItem and holds the last item decoded, so an entry without an item header reuses it
	 * and only sets the stack size.
	 */
	private Slot[] decodeSlots(InputStream data, ItemStack startingItem) throws IOException {
		int slot;
		int index;
		int itemID = 0;
		int stacksize = 0;
		int metadata = 0;
		ItemStack playerItem = startingItem;
		List<Slot> slots = new ArrayList<>();
		boolean end = false;
		do {
			slot = data.read();
			index = slot & 0x3F;
			if ((slot & 0x40) != 0) {
				int packed = data.read();
				index |= (packed & 0x7F) << 6;
				if ((packed & 0x80) != 0)
					end = true;
			}
			if ((slot & 0x80) != 0) {
				int info = data.read();
				// 0x40 clear: a full item header for a small stack, whose size follows as one
				// byte.
				if ((info & 0x40) == 0) {
					itemID = 0;
					metadata = 0;
					for (int i = 0; i <= (info & 0x3); i++)
						itemID |= data.read() << i * 8;
					if ((info & 0x10) == 0)
						for (int i = 0; i <= (info >> 2 & 0x3); i++)
							metadata |= data.read() << i * 8;
					// Created with count 0; each slot's copy gets its own size further down.
					playerItem = new ItemStack(itemID, 0, metadata);
					if ((info & 0x80) != 0) {
						byte[] buf = new byte[(data.read() << 8 | data.read())];
						data.read(buf);
						playerItem.func_77982_d(CompressedStreamTools.func_74792_a(buf));
					}
					if (playerItem != null)
						stacksize = data.read();
				} else if ((info & 0x80) != 0) {
					// 0x40 and 0x80 both set: an empty slot, and any later entries without an item
					// header also become null slots.
					playerItem = null;
				} else {
					// Large stack: 0x20 means a new item header comes before the stack bytes;
					// otherwise the previous item is kept.
					if ((info & 0x20) != 0) {
						int newInfo = data.read();
						itemID = 0;
						metadata = 0;
						for (int i = 0; i <= (newInfo & 0x3); i++)
							itemID |= data.read() << i * 8;
						if ((newInfo & 0x10) == 0)
							for (int i = 0; i <= (newInfo >> 2 & 0x3); i++)
								metadata |= data.read() << i * 8;
						playerItem = new ItemStack(itemID, 0, metadata);
						if ((newInfo & 0x80) != 0) {
							byte[] buf = new byte[(data.read() << 8 | data.read())];
							data.read(buf);
							playerItem.func_77982_d(CompressedStreamTools.func_74792_a(buf));
						}
					}
					stacksize = 0;
					for (int i = 0; i <= (info & 0x3); i++)
						stacksize |= data.read() << i * 8;
				}
			} else if (playerItem != null) {
				stacksize = data.read();
			}
			if (playerItem != null) {
				ItemStack slotItem = playerItem.func_77946_l();
				slotItem.field_77994_a = stacksize;
				slots.add(new Slot(index, slotItem));
			} else {
				slots.add(new Slot(index, null));
			}
		} while (!end);
		return slots.toArray(new Slot[slots.size()]);
	}

	/**
	 * The header byte holds the byte counts of |x|, |y| and |z| in bits 0–1, 2–3 and 4–5, plus the
	 * signs of x and z in bits 6 and 7; y has no sign bit. Example: (-300, 64, 5) gives 0x41, then
	 * 0x2C, 0x01, 0x40, 0x05.
	 */
	private byte[] encodeCoordinates(int x, int y, int z) {
		int packed;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int lengthX = getLength(Math.abs(x));
		int lengthY = getLength(Math.abs(y));
		int lengthZ = getLength(Math.abs(z));
		packed = lengthX | lengthY << 2 | lengthZ << 4 | ((x < 0) ? 64 : 0) | ((z < 0) ? 128 : 0);
		out.write(packed);
		int i;
		for (i = 0; i <= lengthX; i++)
			out.write(Math.abs(x) >> i * 8);
		for (i = 0; i <= lengthY; i++)
			out.write(Math.abs(y) >> i * 8);
		for (i = 0; i <= lengthZ; i++)
			out.write(Math.abs(z) >> i * 8);
		return out.toByteArray();
	}

	/**
	 * The signs are applied after the magnitudes are assembled, and y always comes back
	 * non-negative.
	 */
	private int[] decodeCoordinates(InputStream in) throws IOException {
		int x = 0;
		int y = 0;
		int z = 0;
		int packed = in.read();
		int lengthX = packed >> 0 & 0x3;
		int lengthY = packed >> 2 & 0x3;
		int lengthZ = packed >> 4 & 0x3;
		int i;
		for (i = 0; i <= lengthX; i++)
			x |= in.read() << i * 8;
		for (i = 0; i <= lengthY; i++)
			y |= in.read() << i * 8;
		for (i = 0; i <= lengthZ; i++)
			z |= in.read() << i * 8;
		if ((packed & 0x40) != 0)
			x = -x;
		if ((packed & 0x80) != 0)
			z = -z;
		return new int[] { x, y, z };
	}

	/**
	 * FRAME packet: 0x40 with the frame bits in the low nibble, so frames must have at most four
	 * entries to keep bits 4–5 at zero.
	 */
	public byte[] encodeFrames(int x, int y, int z, boolean[] frames) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			int frame = 0;
			for (int i = 0; i < frames.length; i++) {
				if (frames[i])
					frame |= 1 << i;
			}
			out.write(0x40 | frame);
			out.write(encodeCoordinates(x, y, z));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return out.toByteArray();
	}

	public void sendClientsBlockChange(TileEntityBarrel barrel) {
		sendClientsBlockChange(barrel, null);
	}

	public void sendClientsBlockChange(TileEntityBarrel barrel, Entity[] exception) {
		sendPacket(barrel.field_70329_l, barrel.field_70327_n, barrel.func_70314_l(), new PacketBarrelClient(barrel.field_70329_l, barrel.field_70330_m, barrel.field_70327_n, barrel.func_70322_n(), true), exception);
	}

	/**
	 * METADATA (0x50): the value shares the first byte, so it must be 0–15 or it would change the
	 * type bits.
	 */
	public byte[] encodeMetadata(int x, int y, int z, int metadata) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			DataOutputStream data = new DataOutputStream(out);
			data.write(0x50 | metadata);
			out.write(encodeCoordinates(x, y, z));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return out.toByteArray();
	}

	/**
	 * ORIENTATION (0x60): the decoder keeps only the low two bits, so only 0–3 come back
	 * unchanged.
	 */
	public byte[] encodeOrientaion(int x, int y, int z, int orientation) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			DataOutputStream data = new DataOutputStream(out);
			data.write(0x60 | orientation);
			out.write(encodeCoordinates(x, y, z));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return out.toByteArray();
	}

	/**
	 * MAP (0x76): coordinates, a length byte and the map ID bytes, then the tag passed through
	 * func_76187_b, compressed and preceded by a two-byte length, high byte first.
	 */
	public byte[] encodeMapData(int x, int y, int z, MapData map, int mapID) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			out.write(118);
			out.write(encodeCoordinates(x, y, z));
			DataOutputStream data = new DataOutputStream(out);
			int len = getLength(mapID);
			data.write(len);
			for (int i = 0; i <= len; i++)
				data.write(mapID >> i * 8);
			NBTTagCompound tag = new NBTTagCompound();
			map.func_76187_b(tag);
			byte[] buf = CompressedStreamTools.func_74798_a(tag);
			out.write(buf.length >> 8);
			out.write(buf.length);
			out.write(buf);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return out.toByteArray();
	}

	/**
	 * REQUEST_MAP (0x75) carries only the coordinates.
	 */
	public byte[] encodeMapDataRequest(int x, int y, int z) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			out.write(117);
			out.write(encodeCoordinates(x, y, z));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return out.toByteArray();
	}

	/**
	 * REQUEST_PLAYER (0x71) has no coordinates, just one byte per slot with the index in seven
	 * bits and 0x80 on the last, so indexes must be 0–127 to come back unchanged.
	 */
	public byte[] encodePlayerSlotRequest(Slot[] slots) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0x71);
		int i = 0;
		for (Slot s : slots) {
			i++;
			out.write(s.getSlot() & 0x7F | ((i >= slots.length) ? 128 : 0));
		}
		return out.toByteArray();
	}

	/**
	 * Produces 0x72 (slots and item), 0x71 (slots only) or 0x74 (item only), each read by the
	 * matching case in decode.
	 */
	public byte[] encodeRequestItem(int x, int y, int z, Slot[] slots, boolean sendItem) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			out.write(0x70 | ((slots != null) ? (sendItem ? 2 : 1) : 4));
			// a request for slots alone (0x71) carries no coordinates
			if (slots == null || sendItem)
				out.write(encodeCoordinates(x, y, z));
			if (slots != null) {
				int i = 0;
				for (Slot s : slots) {
					i++;
					out.write(s.getSlot() & 0x7F | ((i >= slots.length) ? 128 : 0));
				}
			}
		} catch (IOException e) {
			throw new RuntimeException("Someting that sould never happen happens", e);
		}
		return out.toByteArray();
	}

	/**
	 * PLAYER (0x70): no coordinates, with the slots encoded against no reference item.
	 */
	public byte[] encodePlayerItem(Slot[] slots) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			out.write(0x70);
			out.write(encodePlayerInventory(slots, null));
		} catch (IOException io) {
			io.printStackTrace();
		}
		return out.toByteArray();
	}

	/**
	 * The arithmetic shift rounds toward negative infinity, so x = -17 falls in chunk -2, not -1.
	 */
	protected void sendPacket(int x, int z, World world, PacketBarrel packet, Entity[] exception) {
		int chunkX = x >> 4;
		int chunkZ = z >> 4;
		Iterator<EntityPlayerMP> players = MinecraftServer.func_71276_C().func_71203_ab().field_72404_b.iterator();
		while (players.hasNext()) {
			EntityPlayerMP player = players.next();
			boolean found = false;
			// Excluded players are matched by identity, not by equals.
			if (exception != null)
				for (Entity e : exception) {
					if (e == player)
						found = true;
				}
			if (!found && player.field_70170_p == world && player.func_71121_q().func_73040_p().func_72694_a(player, chunkX, chunkZ)) {
				sendPacket(packet, player);
			}
		}
	}

	public abstract void sendPacket(PacketBarrel packet, EntityPlayerMP player);

	public abstract void sendPacketToServer(PacketBarrel packet);

	// ------------------------------------------//
	// DECODER //
	// ------------------------------------------//

	public Object[] decode(InputStream stream) throws IOException {
		// Reads one packet and returns an Object array whose first element is the PacketType; the
		// remaining elements depend on the type, as the final switch lists, and callers read them
		// by position.
		int x = 0;
		int y = 0;
		int z = 0;
		PacketType type = null;
		Boolean[] frames = null;
		int blockMetadata = -1;
		ItemStack item = null;
		int itemCount = -1;
		int orentation = -1;
		NBTTagCompound map = null;
		int mapID = -1;
		Slot[] playerSlots = null;
		DataInputStream data = new DataInputStream(stream);
		int packed = data.read();
		// Masking the low bit singles out 0x70 and 0x71, the only codes sent without coordinates.
		if ((packed & 0xFE) != 112) {
			int[] coords = decodeCoordinates(data);
			x = coords[0];
			y = coords[1];
			z = coords[2];
		}
		// 0x40 without 0x80 is a control packet, and bits 4–5 pick its kind.
		if ((packed & 0xC0) == 64) {
			int i;
			switch ((packed & 0x30) >> 4) {
			case 0:
				type = PacketType.FRAME;
				frames = new Boolean[4];
				for (i = 0; i < frames.length; i++)
					frames[i] = ((packed & 1 << i) != 0);
				break;
			case 1:
				type = PacketType.METADATA;
				blockMetadata = packed & 0xF;
				break;
			case 2:
				type = PacketType.ORIENTATION;
				orentation = packed & 0x3;
				break;
			case 3:
				// Codes 0x70–0x77: the low nibble picks the request or data kind.
				switch (packed & 0xF) {
				case 0:
					type = PacketType.PLAYER;
					playerSlots = decodeSlots(data, null);
					break;
				case 1:
					type = PacketType.REQUEST_PLAYER;
					ArrayList<Slot> slots = new ArrayList<>();
					do {
						// readUnsignedByte throws EOFException at end of stream, so a list with no
						// 0x80 end flag fails instead of looping forever.
						int slot = data.readUnsignedByte();
						slots.add(new Slot(slot & 0x7F, null));
						if ((slot & 0x80) != 0)
							break;
					} while (true);
					playerSlots = slots.toArray(new Slot[slots.size()]);
					break;
				case 2:
					type = PacketType.REQUEST_ITEM_PLAYER;
					ArrayList<Slot> slots2 = new ArrayList<>();
					do {
						int slot = data.readUnsignedByte();
						slots2.add(new Slot(slot & 0x7F, null));
						if ((slot & 0x80) != 0)
							break;
					} while (true);
					playerSlots = slots2.toArray(new Slot[slots2.size()]);
					break;
				case 3:
					type = PacketType.COUNT;
					itemCount = 0;
					i = data.read();
					for (int j = 0; j <= i; j++)
						itemCount |= data.read() << j * 8;
					break;
				case 4:
					type = PacketType.REQUEST_ITEM;
					break;
				case 5:
					type = PacketType.REQUEST_MAP;
					break;
				case 6:
					type = PacketType.MAP;
					mapID = 0;
					i = data.read();
					for (int j = 0; j <= i; j++)
						mapID |= data.read() << j * 8;
					byte[] buf = new byte[(data.read() << 8 | data.read())];
					data.read(buf);
					map = CompressedStreamTools.func_74792_a(buf);
					break;
				case 7:
					type = PacketType.COUNT_PLAYER;
					itemCount = 0;
					i = data.read();
					for (int j = 0; j <= i; j++)
						itemCount |= data.read() << j * 8;
					playerSlots = decodeSlots(data, null);
					break;
				}
				break;
			}
		} else {
			type = PacketType.ITEM;
			// Both top bits set: an empty barrel, mirroring the item == null branch of encode.
			if ((packed & 0x40) != 0) {
				item = null;
				orentation = packed & 0x3;
				int i = (packed & 0x30) >> 4;
				// Mode 0 sets no frames, so frames stays null.
				switch (i) {
				case 1:
					frames = new Boolean[4];
					Arrays.fill(frames, true);
					break;
				case 2:
					frames = new Boolean[4];
					break;
				case 3:
					int f = data.read();
					frames = new Boolean[4];
					for (i = 0; i < frames.length; i++)
						frames[i] = ((f & 1 << i) != 0);
					break;
				}
				// Bit 3 means slots follow, read against a null reference item.
				if ((packed & 0x8) != 0) {
					type = PacketType.ITEM_PLAYER;
					playerSlots = decodeSlots(data, null);
				}
			} else {
				int stackSize, metadata;
				int additionalData = -1;
				if ((packed & 0x80) != 0)
					additionalData = data.read();
				int blockid = 0;
				metadata = 0;
				stackSize = 0;
				// Block form: the 12-bit ID and meta value come from two bytes, and the extra byte
				// adds ID bits 12–15.
				if ((packed & 0x10) != 0) {
					blockid = data.read() << 4;
					int idAndMetadata = data.read();
					blockid |= idAndMetadata >> 4;
					if (additionalData != -1)
						blockid |= (additionalData & 0xF0) << 8;
					metadata = idAndMetadata & 0xF;
					orentation = packed & 0x3;
				} else {
					boolean ignoreMeta = false;
					// 0x20 in the extra byte: a one-byte ID, with bit 8 taken from 0x10.
					if (additionalData != -1 && (additionalData & 0x20) != 0) {
						blockid = data.readUnsignedByte() | (additionalData & 0x10) << 4;
					} else {
						// Otherwise the two bytes come from writeShort, and 0x10 means instead
						// that the meta bytes were skipped.
						blockid = data.readUnsignedShort();
						if (additionalData != -1)
							ignoreMeta = ((additionalData & 0x10) != 0);
					}
					if (!ignoreMeta)
						for (int j = 0; j <= (packed & 0x3); j++)
							metadata |= data.read() << j * 8;
					if (additionalData != -1)
						orentation = (additionalData & 0xC0) >> 6;
				}
				// Bits 2–3 of the flag byte give the number of stack-size bytes minus one.
				for (int i = 0; i <= (packed & 0xC) >> 2; i++)
					stackSize |= data.read() << i * 8;
				item = new ItemStack(blockid, stackSize, metadata);
				// Frames come only from the extra byte; without it frames stays null.
				if (additionalData != -1) {
					frames = new Boolean[4];
					for (int i = 0; i < frames.length; i++)
						frames[i] = ((additionalData & 1 << i) != 0);
				}
				if ((packed & 0x20) != 0) {
					int mode = data.read();
					boolean readPlayerSlots = ((mode & 0x1) != 0);
					if (readPlayerSlots) {
						type = PacketType.ITEM_PLAYER;
						// The decoded item is the reference, matching
						// encodePlayerInventory(playerSlots, item) on the sending side.
						playerSlots = decodeSlots(data, item);
					}
					if ((mode & 0x2) != 0) {
						byte[] buf = new byte[(data.read() << 8 | data.read())];
						data.read(buf);
						item.func_77982_d(CompressedStreamTools.func_74792_a(buf));
					}
				}
			}
		}
		// ITEM_ALL and ITEM_PLAYER_ALL share their layouts with ITEM and ITEM_PLAYER.
		switch (type) {
		case REQUEST_MAP:
		case REQUEST_ITEM:
			return new Object[] { type, Integer.valueOf(x), Integer.valueOf(y), Integer.valueOf(z) };
		case REQUEST_PLAYER:
		case PLAYER:
			return new Object[] { type, playerSlots };
		case REQUEST_ITEM_PLAYER:
			return new Object[] { type, Integer.valueOf(x), Integer.valueOf(y), Integer.valueOf(z), playerSlots };
		case ITEM_ALL:
		case ITEM:
			return new Object[] { type, Integer.valueOf(x), Integer.valueOf(y), Integer.valueOf(z), item, Integer.valueOf(orentation), frames };
		case ITEM_PLAYER_ALL:
		case ITEM_PLAYER:
			return new Object[] { type, Integer.valueOf(x), Integer.valueOf(y), Integer.valueOf(z), item, Integer.valueOf(orentation), frames, playerSlots };
		case METADATA:
			return new Object[] { type, Integer.valueOf(x), Integer.valueOf(y), Integer.valueOf(z), Integer.valueOf(blockMetadata) };
		case FRAME:
			return new Object[] { type, Integer.valueOf(x), Integer.valueOf(y), Integer.valueOf(z), frames };
		case ORIENTATION:
			return new Object[] { type, Integer.valueOf(x), Integer.valueOf(y), Integer.valueOf(z), Integer.valueOf(orentation) };
		case MAP:
			return new Object[] { type, Integer.valueOf(x), Integer.valueOf(y), Integer.valueOf(z), map, Integer.valueOf(mapID) };
		case COUNT:
			return new Object[] { type, Integer.valueOf(x), Integer.valueOf(y), Integer.valueOf(z), Integer.valueOf(itemCount) };
		case COUNT_PLAYER:
			return new Object[] { type, Integer.valueOf(x), Integer.valueOf(y), Integer.valueOf(z), Integer.valueOf(itemCount), playerSlots };
		}
		throw new IOException("Invalid type: " + type);
	}

	// ------------------------------------------//
	// END DECODER //
	// ------------------------------------------//

	public abstract void init();
}
