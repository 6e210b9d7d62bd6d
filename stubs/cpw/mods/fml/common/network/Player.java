// Stand-in for FML (not FML itself): what a packet handler is told about the receiving player.
package cpw.mods.fml.common.network;

public interface Player
{
}
