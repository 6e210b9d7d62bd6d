package zalveza.mods.barrels.server.packetHandelers;

import cpw.mods.fml.common.network.IPacketHandler;
import cpw.mods.fml.common.network.Player;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import zalveza.mods.barrels.server.packet.PacketBarrel;
import zalveza.mods.barrels.server.packet.PacketBarrelClient;
import zalveza.mods.barrels.server.packet.PacketBarrelServer;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.INetworkManager;
import net.minecraft.network.packet.Packet250CustomPayload;

/**
 * Sends barrel packets as custom payloads on one channel instead of registering packet IDs.
 */
public class PacketHandlerCustomPayload extends PacketHandler implements IPacketHandler {

  public static final String NETWORK_CHANNEL = "mod_barrels";

  @Override
  public void init() {
    /* Nothing to register for custom payload packets */
  }

  @Override
  public void sendPacket(PacketBarrel packet, EntityPlayerMP player) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try {
      packet.func_73273_a(new DataOutputStream(out));
    } catch (IOException e) { // ignored, whatever was written is sent
    }
    // An IOException during writing is swallowed, so a partly written payload can still go out.
    player.field_71135_a.func_72567_b(new Packet250CustomPayload(NETWORK_CHANNEL, out.toByteArray()));
  }

  @Override
  public void sendPacketToServer(PacketBarrel packet) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try {
      packet.func_73273_a(new DataOutputStream(out));
    } catch (IOException e) { // ignored, whatever was written is sent
    }
    // Client only: goes through the local player's connection.
    Minecraft.func_71410_x().field_71439_g.field_71174_a.func_72552_c(new Packet250CustomPayload(NETWORK_CHANNEL, out.toByteArray()));

  }

  public void onPacketData(INetworkManager manager, Packet250CustomPayload packet, Player player) {
    EntityPlayer pplayer = (EntityPlayer) player;
    // Pick the packet type based on the side we are running on
    PacketBarrel pbarrel;
    // Which class parses the bytes depends only on the receiver's side: client worlds read
    // PacketBarrelClient, servers read PacketBarrelServer.
    if (pplayer.field_70170_p.field_72995_K) {
      pbarrel = new PacketBarrelClient();
    } else {
      pbarrel = new PacketBarrelServer();
    }
    // Populate the packet with the payload data.
    try {
      pbarrel.func_73267_a(new DataInputStream(new ByteArrayInputStream(packet.field_73629_c)));
    } catch (IOException e) { // ignored, the packet is processed with what was read
    }
    // Processing still happens after a failed read, so fields not yet read keep their defaults.
    pbarrel.processPacket(pplayer);
  }
}
