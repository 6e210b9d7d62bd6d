// Stand-in for FML (not FML itself): hands each custom payload to the handler of its channel.
package cpw.mods.fml.common.network;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.packet.NetHandler;
import net.minecraft.network.packet.Packet250CustomPayload;

public class NetworkRegistry
{
	private static final NetworkRegistry INSTANCE = new NetworkRegistry();
	private final Map<String, IPacketHandler> channels = new HashMap<String, IPacketHandler>();

	public static NetworkRegistry instance()
	{
		return INSTANCE;
	}

	public void registerChannel(IPacketHandler handler, String channel)
	{
		// Keeps one handler per channel and replaces any earlier one, whereas FML keeps every
		// registered handler.
		channels.put(channel, handler);
	}

	public void handleCustomPayload(NetHandler handler, Packet250CustomPayload packet)
	{
		IPacketHandler channel = channels.get(packet.field_73630_a);
		if (channel != null)
			channel.onPacketData(handler.netManager, packet, handler.getPlayer());
	}
}
