/*
 * Answers a client's request on the server by reading the barrel at x, y, z or the player's own
 * inventory and sending back a PacketBarrelClient to that player. The constructors fix the mode
 * and data a request carries, and processPacket picks what to reply with from that mode. Any
 * failed check leaves the reply null, so nothing is sent. The player-slot modes check every
 * requested index with hasValidSlots before touching the inventory.
 */
package zalveza.mods.barrels.server.packet;

import zalveza.mods.barrels.Barrels;
import zalveza.mods.barrels.BlockBarrel;
import zalveza.mods.barrels.TileEntityBarrel;
import zalveza.mods.barrels.lib.Slot;
import zalveza.mods.barrels.server.PacketType;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.network.packet.NetHandler;
import net.minecraft.world.World;
import net.minecraft.world.storage.MapData;

public class PacketBarrelServer extends PacketBarrel {

  public PacketBarrelServer() {
    super();
  }

  /**
   * The flag picks the request: true asks for the barrel's item, false for its map data.
   */
  public PacketBarrelServer(int x, int y, int z, boolean itemormap) {
    this();
    this.x = x;
    this.y = y;
    this.z = z;
    if (itemormap) {
      mode = PacketType.REQUEST_ITEM;
    } else {
      mode = PacketType.REQUEST_MAP;
    }
  }

  /**
   * The slots name the inventory indices the client wants echoed back; the array is stored as
   * given.
   */
  public PacketBarrelServer(int x, int y, int z, Slot[] slots) {
    this();
    this.x = x;
    this.y = y;
    this.z = z;
    playerSlots = slots;
    mode = PacketType.REQUEST_PLAYER;
  }

  /**
   * Entry point from the network handler, which supplies the sending player.
   */
  public void func_73279_a(NetHandler handeler) {
    EntityPlayer player = handeler.getPlayer();
    processPacket(player);
  }

  @Override
  public void processPacket(EntityPlayer player) {
    World world = player.field_70170_p;
    // The custom payload handler reads field_72995_K to choose PacketBarrelClient, so here it must
    // be false for the server to answer.
    if (mode.forServer() && !world.field_72995_K) {
      PacketBarrel responce = null;
      if (mode == PacketType.REQUEST_PLAYER) {
        if (hasValidSlots(player.field_71071_by.field_70462_a)) {
          // A fresh array leaves the request's slots as they were; each entry keeps its index and
          // holds the stack after func_77946_l, or null for an empty slot.
          Slot[] playerSlots = new Slot[this.playerSlots.length];
          for (int i = 0; i < this.playerSlots.length; i++) {
            ItemStack playerSlot = player.field_71071_by.field_70462_a[this.playerSlots[i].getSlot()];
            playerSlots[i] = new Slot(this.playerSlots[i].getSlot(), playerSlot == null ? null : playerSlot.func_77946_l());
          }
          responce = new PacketBarrelClient(playerSlots);
        }
      } else {
        // When no barrel is at the coordinates, no reply is sent.
        TileEntityBarrel barrel = BlockBarrel.getTileEntity(world, x, y, z);
        if (barrel != null) {
          switch (mode) {
            case REQUEST_ITEM:
              responce = new PacketBarrelClient(x, y, z, barrel.getItem(), barrel.getOrientation(), barrel.getFrames(), true);
              break;
            case REQUEST_ITEM_PLAYER:
              // None of the constructors sets this mode, so it only arrives through data read into
              // the packet.
              if (!hasValidSlots(player.field_71071_by.field_70462_a)) {
                break;
              }
              // Add Players to Slot
              for (int i = 0; i < playerSlots.length; i++) {
                // Unlike REQUEST_PLAYER, this writes over the request's own array and stores the
                // inventory's stacks directly.
                playerSlots[i] = new Slot(playerSlots[i].getSlot(), player.field_71071_by.field_70462_a[playerSlots[i].getSlot()]);
              }
              responce = new PacketBarrelClient(x, y, z, barrel.getItem(), barrel.getOrientation(), barrel.getFrames(), true, playerSlots);
              break;
            case REQUEST_MAP:
              // The key joins "map_" with the raw item's func_77960_j value, so 3 gives "map_3";
              // with no map stored there is no reply.
              MapData map = (MapData) world.func_72943_a(MapData.class, "map_" + barrel.getRawItem().func_77960_j());
              if (map != null) {
                responce = new PacketBarrelClient(x, y, z, map, barrel.getRawItem().func_77960_j());
              }
              break;
          }
        }
      }
      // send responce
      if (responce != null) {
        // The cast leans on the server-side check above.
        Barrels.getPacketHandler().sendPacket(responce, (EntityPlayerMP) player);
      }
    }
  }

  /**
   * With 36 inventory slots, index 36 or -1 fails, as does a null entry, while an empty slot array
   * passes.
   */
  private boolean hasValidSlots(ItemStack[] inventory) {
    if (playerSlots == null || inventory == null) {
      return false;
    }
    for (Slot slot : playerSlots) {
      if (slot == null || slot.getSlot() < 0 || slot.getSlot() >= inventory.length) {
        return false;
      }
    }
    return true;
  }

  @Override
  public PacketBarrelServer clone() {
    // The playerSlots array is shared with the copy, so REQUEST_ITEM_PLAYER handling on either one
    // writes into both.
    PacketBarrelServer p = new PacketBarrelServer();
    p.blockMetadata = blockMetadata;
    p.item = item;
    p.frames = frames;
    p.map = map;
    p.mode = mode;
    p.orientation = orientation;
    p.x = x;
    p.y = y;
    p.z = z;
    p.playerSlots = playerSlots;
    return p;
  }
}
