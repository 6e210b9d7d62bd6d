/*
 * Client-bound barrel packets: each constructor sets the coordinates and fields for one mode.
 * processPacket acts only when the mode is client-bound and the world's field_72995_K flag is set,
 * and then applies the data to the barrel tile entity at that position. It can change the barrel's
 * item or count, block metadata, orientation, item frames, map data and the player's inventory
 * slots. When the received item is a map whose data the world lacks, a server packet asking for it
 * is sent back.
 */
package zalveza.mods.barrels.server.packet;

import zalveza.mods.barrels.Barrels;
import zalveza.mods.barrels.BlockBarrel;
import zalveza.mods.barrels.TileEntityBarrel;
import zalveza.mods.barrels.lib.EntityItemFrame;
import zalveza.mods.barrels.lib.Slot;
import zalveza.mods.barrels.server.PacketType;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.packet.NetHandler;
import net.minecraft.world.World;
import net.minecraft.world.storage.MapData;

public class PacketBarrelClient extends PacketBarrel {

	
	public PacketBarrelClient() {	
	}
	
	public PacketBarrelClient(int x, int y, int z, EntityItemFrame[] frames) {
		this();
		this.x=x;
		this.y=y;
		this.z=z;
		this.frames=frames;
		this.mode=PacketType.FRAME;
	}
	
	/**
	 * One int becomes either block metadata or orientation, depending on the flag; the other field
	 * keeps its -1 default.
	 */
	public PacketBarrelClient(int x, int y, int z, int value, boolean isblockMetadata) {
		this();
		this.x=x;
		this.y=y;
		this.z=z;
		
		if (isblockMetadata) {
			this.blockMetadata=value;
		} else {
			orientation = value;
		}
		this.mode=isblockMetadata ? PacketType.METADATA : PacketType.ORIENTATION;	
	}

	

	public PacketBarrelClient(int x, int y, int z, MapData map, int id) {
		this();
		this.x=x;
		this.y=y;
		this.z=z;
		this.map=map;
		this.itemMapID=id;
		this.mode=PacketType.MAP;
	}
	
	public PacketBarrelClient(int x, int y, int z,ItemStack item,int orientation, EntityItemFrame[] frames,boolean sendAll) {
		this();
		this.x=x;
		this.y=y;
		this.z=z;
		this.item=item;
		this.orientation = orientation;
		this.frames=frames;
		if (sendAll) {
			this.mode=PacketType.ITEM_ALL;
		} else {
			this.mode=PacketType.ITEM;
		}
	}
	/**
	 * A null slot array selects COUNT, anything else COUNT_PLAYER; the count rides in a
	 * placeholder stack, so count 7 gives a stack of id 0 and size 7.
	 */
	public PacketBarrelClient(int x, int y, int z,int count,Slot[] slots) {

		this.x=x;
		this.y=y;
		this.z=z;		
		this.item=new ItemStack(0, count, 0);
		this.playerSlots=slots;
		if (playerSlots!=null) {
			this.mode = PacketType.COUNT_PLAYER;
		}
		else {
			this.mode=PacketType.COUNT;
		}
	}
	
		
	public PacketBarrelClient(Slot[] slots) {
		this();
		this.playerSlots=slots;
		this.mode=PacketType.PLAYER;
	}
	
	public PacketBarrelClient(int x, int y, int z,ItemStack item,int orientation, EntityItemFrame[] frames,boolean sendAll,Slot[] slots) {
		this();
		this.x=x;
		this.y=y;
		this.z=z;
		this.item=item;
		this.orientation = orientation;
		this.frames=frames;
		this.playerSlots=slots;
		if (sendAll) {
			this.mode=PacketType.ITEM_PLAYER_ALL;
		} else {
			this.mode=PacketType.ITEM_PLAYER;
		}
	}

	public void func_73279_a(NetHandler handeler) {
		processPacket(handeler.getPlayer());
	}	
	
	@Override
	public void processPacket(EntityPlayer player) {
		processPacket(player,player.field_70170_p);
	}
		
	public void processPacket(EntityPlayer player,World world) {
		if (mode.forClient() && world.field_72995_K) {
			if (mode==PacketType.PLAYER) {
				setPlayerSlots(player);
			} else {
				// Every mode except PLAYER needs a barrel at the coordinates; without one the
				// packet is dropped.
				TileEntityBarrel barrel=BlockBarrel.getTileEntity(world, x, y, z);
				if (barrel!=null) {
					PacketBarrel responce=null;
					switch (mode) {
						// The _ALL modes fall through: they apply metadata first and then do the
						// same work as their plain mode.
						case ITEM_ALL:
							setMetadata(world);
						case ITEM:
							setItem(barrel);
							responce=checkIfNeedsMapData(world);
							break;
						case ITEM_PLAYER_ALL:
							setMetadata(world);
						case ITEM_PLAYER:
							setPlayerSlots(player);
							setItem(barrel);
							responce=checkIfNeedsMapData(world);
							break;
							
						case COUNT_PLAYER:
							setPlayerSlots(player);
						case COUNT:
							setItemCount(barrel);
							break;
						case METADATA:
							setMetadata(world);
							break;
						case ORIENTATION:
							barrel.setOrientation(orientation);
							break;
						case FRAME:
							setFrames(barrel,world);
							break;
						case MAP:
							setMapData(world);
							break;
					}
					// Runs after every case, so frames and orientation are applied again even when
					// the mode did not carry them; with null frames or orientation -1 these calls
					// change nothing.
					setFrames(barrel,world);
					setOrientation(barrel);
					if (responce!=null) Barrels.getPacketHandler().sendPacketToServer(responce);
				}
			}
		}
		
	}
	
	private void setItem(TileEntityBarrel barrel) {
		barrel.setItem(item);
	}

	/**
	 * Keeps the barrel's own item and copies only the received stack size onto it; if the barrel
	 * has no item, the count is ignored.
	 */
	private void setItemCount(TileEntityBarrel barrel) {
		ItemStack stack=barrel.getItem();
		if (stack!=null) {
			stack.field_77994_a=item.field_77994_a;
			barrel.setItem(stack);
		}
	}

	/**
	 * For an item equal to Item.field_77744_bd, looks up saved data named "map_" plus its
	 * func_77960_j value, e.g. "map_4" for 4. Missing data yields a PacketBarrelServer request for
	 * this position; otherwise it returns null.
	 */
	private PacketBarrel checkIfNeedsMapData(World world) {

		if (item!=null && item.func_77973_b()==Item.field_77744_bd) {
			MapData map = (MapData)world.func_72943_a(MapData.class,"map_"+ this.item.func_77960_j());
			if (map==null) {
				return new PacketBarrelServer(this.x,this.y,this.z,false);
			}
		}
		return null;
	}

	private void setOrientation(TileEntityBarrel barrel) {
		if (orientation!=-1) {
			barrel.setOrientation(orientation);
		}		
	}

	/**
	 * Stored map data under "map_" plus itemMapID is replaced by a received MapData that differs
	 * from it. A missing entry gets a fresh MapData, and received NBT is then loaded into
	 * whichever map is current.
	 */
	private void setMapData(World world) {
		String internalMapID="map_"+String.valueOf(itemMapID);
		MapData map = (MapData)world.func_72943_a(MapData.class, internalMapID);
	
		
		
		if (this.map instanceof MapData && this.map!=map) {
			map=(MapData)this.map;
			world.func_72823_a(internalMapID, map);
		}
		
		if (map==null) {
			map = new MapData(internalMapID);
			world.func_72823_a(internalMapID, map);
		}
		
		if (this.map instanceof NBTTagCompound) map.func_76184_a((NBTTagCompound)this.map);
		
	}

	/**
	 * Each received slot's stack is written into the player's main inventory at its index, nulls
	 * included, so a slot with no item clears that entry.
	 */
	private void setPlayerSlots(EntityPlayer player) {
		if (playerSlots!=null) {
			ItemStack inv[]=player.field_71071_by.field_70462_a;
			for (int i=0;i<playerSlots.length;i++) {
				// If the held stack matches the incoming one and its field_77992_b is positive,
				// that value is carried over; otherwise the incoming stack gets 5.
				if (playerSlots[i].getItem()!=null) {
					if (TileEntityBarrel.isSame(inv[playerSlots[i].getSlot()], playerSlots[i].getItem()) && inv[playerSlots[i].getSlot()].field_77992_b>0) {
						playerSlots[i].getItem().field_77992_b= inv[playerSlots[i].getSlot()].field_77992_b;
					}
					else {
						playerSlots[i].getItem().field_77992_b=5;
					}
				}
				
				inv[playerSlots[i].getSlot()]=playerSlots[i].getItem();
			}
			
		}
	}
	
	/**
	 * Loops over the barrel's own frame array and indexes the received frames by the same
	 * position, so the received array must be at least that long. A true entry adds a frame only
	 * where none exists, holding a size-1 stack of the barrel's raw item (or null); a false entry
	 * removes the frame.
	 */
	private void setFrames(TileEntityBarrel barrel, World world) {
		if (frames!=null) {
			for (int i=0;i<barrel.getFrames().length;i++) {
				if( (frames[i] instanceof Boolean) ? (Boolean)frames[i]:frames[i]!=null ) {
					
					if (barrel.getFrames()[i]==null) {
						// A Boolean entry means a new frame is built for position i; otherwise the
						// received frame object itself is installed.
						barrel.getFrames()[i] = (frames[i] instanceof Boolean) ? new EntityItemFrame(world, x, y, z, i):(EntityItemFrame)frames[i];
						
						if (barrel.getRawItem()!=null) {
							ItemStack item=barrel.getRawItem().func_77946_l();
							item.field_77994_a=1;
							barrel.getFrames()[i].func_82334_a(item);
						} else {
							barrel.getFrames()[i].func_82334_a(null);
						}
					}					
				} else {
					barrel.getFrames()[i]=null;
				}
			}
		}
		
	}

	private void setMetadata(World world) {
		if (blockMetadata!=-1) {
			world.func_72921_c(x,y,z,blockMetadata, 0);
			world.func_72845_h(x, y, z);
		}
	}
	
	@SuppressWarnings("unused")
	private void checkChangedSlots(EntityPlayer player, TileEntityBarrel barrel) {
		int[] changedSlots=barrel.getChangedSlots(player);
		if (changedSlots!=null) {
			boolean[] list = new boolean[changedSlots.length];
			
			int len=list.length;
			
			for (int i=0;i<playerSlots.length;i++) {
				int len2=len;
				for (int j=0;j<Math.min(list.length,len2);j++) {
					if (list[j]) {
						len2++;
					} else if (playerSlots[i].getSlot()==changedSlots[j]) {
						list[j]=true;
						len--;
						break;
					}
				}
			}
			
			if (len>0) { 
			
				Slot[] slots= new Slot[len];
				int slotIndex=0;
				for (int i=0;i<len;i++) {
					if (list[i]) {
						len++;			
					} else {
						slots[slotIndex++]= new Slot(changedSlots[i]);
					}
				}
				Barrels.getPacketHandler().sendServerRequestForPlayerInventory(this.x,this.y,this.z,slots);
			}
		}
		barrel.clearChangedSlots();
	}
	
	@Override
	public PacketBarrelClient clone() {
		PacketBarrelClient p = new PacketBarrelClient();
		
		p.blockMetadata=blockMetadata;
		p.item=item;
		p.frames=frames;
		p.map=map;
		p.itemMapID=itemMapID;
		p.mode=mode;
		p.orientation=orientation;
		p.x=x;
		p.y=y;
		p.z=z;
		p.playerSlots=playerSlots;
		return p;
	}	
}
