/*
 * Sends barrel packets as registered game packets rather than as byte payloads. It keeps two
 * packet ids, and init binds the client id to PacketBarrelClient and the server id to
 * PacketBarrelServer. The send methods then hand the packet object itself to the player's or the
 * local client's connection.
 */
package zalveza.mods.barrels.server.packetHandelers;

import zalveza.mods.barrels.server.packet.PacketBarrel;
import zalveza.mods.barrels.server.packet.PacketBarrelClient;
import zalveza.mods.barrels.server.packet.PacketBarrelServer;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.packet.Packet;

public class PacketHandlerDefault extends PacketHandler {
  /**
   * These come from the constructor and cannot change afterwards.
   */
  private final int packetIDClient;
  private final int packetIDServer;

  public PacketHandlerDefault(int packetIDClient, int packetIDServer) {
    this.packetIDClient = packetIDClient;
    this.packetIDServer = packetIDServer;
  }

  public int getPacketIDClient() {
    return packetIDClient;
  }

  public int getPacketIDServer() {
    return packetIDServer;
  }

  @Override
  public void sendPacket(PacketBarrel packet, EntityPlayerMP player) {
    // The packet object goes over as it is, where the custom payload handler first writes it to
    // bytes.
    player.field_71135_a.func_72567_b(packet);
  }

  @Override
  public void sendPacketToServer(PacketBarrel packet) {
    Minecraft.func_71410_x().field_71439_g.field_71174_a.func_72552_c(packet);
  }

  @Override
  public void init() {
    // Each id is bound to the class that handles packets arriving on that side.
    Packet.func_73285_a(getPacketIDClient(), true, false, PacketBarrelClient.class);
    Packet.func_73285_a(getPacketIDServer(), false, true, PacketBarrelServer.class);
  }
}
