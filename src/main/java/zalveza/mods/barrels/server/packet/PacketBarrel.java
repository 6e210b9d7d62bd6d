/*
 * Base for barrel network packets, where one object holds position, item, frames, orientation,
 * metadata, map data and player slots, and mode decides which of these are sent. Reading goes
 * through the packet handler's decode, which returns an Object array with the mode first, the
 * coordinates next for most modes, then mode-specific entries. Writing goes through the handler's
 * encode methods into a byte array that is cached on first use, so size and write share one
 * encoding and later field changes are not re-encoded.
 */
package zalveza.mods.barrels.server.packet;

import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;

import zalveza.mods.barrels.Barrels;
import zalveza.mods.barrels.lib.Slot;
import zalveza.mods.barrels.server.PacketType;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.network.packet.Packet;
import net.minecraft.world.storage.MapData;

public abstract class PacketBarrel extends Packet {
	
	/** The X position of the block it is related to */
	protected int x;
	/** The Y position of the block it is related to */
	protected int y;
	/** The Z position of the block it is related to */
	protected int z; 
	/**
	 * In the count modes this is a placeholder stack of id 0 whose field_77994_a carries the
	 * count.
	 */
	protected ItemStack item;
	protected Slot[] playerSlots;
	
	/**
	 * -1 means unset; the client subclass leaves the barrel's orientation alone while it stays -1.
	 */
	protected int orientation = -1;
	protected int blockMetadata=-1;
	/**
	 * Entries may be Booleans or frame objects; write reduces each to a boolean, so any non-null
	 * entry that is not a Boolean counts as true.
	 */
	protected Object[] frames=null;
	/**
	 * Holds a MapData when sending, or whatever the decoder returned in that position after
	 * reading.
	 */
	protected Object map= null;
	protected int itemMapID = -1;
	
	protected PacketType mode;
	/**
	 * Filled by whichever of func_73284_a or func_73273_a runs first and reused afterwards.
	 */
	private byte[] buffer;
	
	
	public void func_73267_a(DataInput in) throws IOException {
		
		try {
			Object[] data = Barrels.getPacketHandler().decode((DataInputStream)in);
			
			
			this.mode=(PacketType) data[0];
			// PLAYER and REQUEST_PLAYER carry no position, so their slot array sits at index 1
			// instead of after the coordinates.
			if (this.mode != PacketType.PLAYER && this.mode!=PacketType.REQUEST_PLAYER) {
				
				this.x=(Integer) data[1];
				this.y=(Integer) data[2];
				this.z=(Integer) data[3];
			}
			
			switch (mode) {
				case ITEM:
				case ITEM_ALL:
					this.item= (ItemStack) data[4];
					this.orientation = (Integer) data[5];
					this.frames= (Object[]) data[6];
					break;
				case ITEM_PLAYER:
				case ITEM_PLAYER_ALL:
					this.item= (ItemStack) data[4];
					this.orientation = (Integer) data[5];
					this.frames= (Object[]) data[6];
					this.playerSlots = (Slot[])data[7];
					break;
				case ORIENTATION:
					this.orientation = (Integer) data[4];
					break;
				case METADATA:
					this.blockMetadata = (Integer) data[4];
					break;
				case FRAME:
					this.frames = (Object[]) data[4];
					break;
				case PLAYER:
					this.playerSlots = (Slot[]) data[1];
					break;
				case REQUEST_PLAYER:
					this.playerSlots = (Slot[]) data[1];
					break;
				case MAP:
					this.map = data[4];
					this.itemMapID = (Integer) data[5];
					break;
				// Falls through to COUNT, so both modes build the placeholder count stack; for
				// COUNT_PLAYER the slot array follows the count at index 5.
				case COUNT_PLAYER:
					this.playerSlots = (Slot[]) data[5];
				case COUNT:
					this.item=new ItemStack(0, (Integer)data[4], 0);
					break;
				// REQUEST_ITEM and REQUEST_MAP have no case here and read only mode and position.
				case REQUEST_ITEM_PLAYER:
					this.playerSlots = (Slot[]) data[4];
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	
	}

	
	public void func_73273_a(DataOutput out) throws IOException {
		byte[] bytes;
		if (buffer == null) {
			buffer=bytes=getBytes();
		}
		else {
			bytes=buffer;
		}
		out.write(bytes);
	}

	public abstract void processPacket(EntityPlayer player);
	
	/**
	 * Frames are reduced to booleans first because the encoders take booleans, e.g. {frame object,
	 * null, Boolean.FALSE} becomes {true, false, false}; a null frames array stays null.
	 */
	private void write(OutputStream out) {
		try {
			boolean[] frames=null;
			if (this.frames!=null) {
				frames=new boolean[this.frames.length];
				
				for (int i=0;i<frames.length;i++) {
					if (this.frames[i] instanceof Boolean) {
						frames[i] = (Boolean) this.frames[i];
					} else {
						frames[i]=this.frames[i]!=null;
					}
				}
			}
			
			switch (mode) {
				case REQUEST_MAP:
					out.write(Barrels.getPacketHandler().encodeMapDataRequest(x, y, z));
					break;
				case REQUEST_ITEM:
					out.write(Barrels.getPacketHandler().encodeRequestItem(x, y, z,null,true));
					break;
				case METADATA:
					out.write(Barrels.getPacketHandler().encodeMetadata(x, y, z, blockMetadata));
					break;
				case FRAME:
					out.write(Barrels.getPacketHandler().encodeFrames(x, y, z, frames));
					break;
				case ORIENTATION:
					out.write(Barrels.getPacketHandler().encodeOrientaion(x, y, z, orientation));
					break;
				case ITEM:
					out.write(Barrels.getPacketHandler().encode(x, y, z, item, orientation, frames, false, null));
					break;
				case ITEM_ALL:
					out.write(Barrels.getPacketHandler().encode(x, y, z, item, orientation, frames, true, null));
					break;
				case ITEM_PLAYER:
					out.write(Barrels.getPacketHandler().encode(x, y, z, item, orientation, frames, false, playerSlots));
					break;
					
				case ITEM_PLAYER_ALL:
					out.write(Barrels.getPacketHandler().encode(x, y, z, item, orientation, frames, true, playerSlots));
					break;
				case REQUEST_ITEM_PLAYER:
					out.write(Barrels.getPacketHandler().encodeRequestItem(x, y, z,playerSlots,true));
					break;
				case PLAYER:
					out.write(Barrels.getPacketHandler().encodePlayerItem(playerSlots));
					break;
				case REQUEST_PLAYER:
					out.write(Barrels.getPacketHandler().encodePlayerSlotRequest(playerSlots));
					break;
				case MAP:
					out.write(Barrels.getPacketHandler().encodeMapData(x, y, z, (MapData) map, itemMapID));
					break;
				case COUNT_PLAYER:
					// Only the placeholder's stack size is sent, not the item itself.
					out.write(Barrels.getPacketHandler().encodeCount(x, y, z, item.field_77994_a,playerSlots));
					break;
				case COUNT:
					out.write(Barrels.getPacketHandler().encodeCount(x, y, z, item.field_77994_a));
					break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private byte[] getBytes() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		write(out);
		return out.toByteArray();
	}
	/**
	 * Uses the same cache as func_73273_a, so the length reported is the length of the bytes
	 * actually written.
	 */
	@Override
	public final int func_73284_a() {
		
		byte[] bytes;
		if (buffer == null) {
			buffer=bytes=getBytes();
		}
		else {
			bytes=buffer;
		}
		return bytes.length;
	}
	

}
