// Stand-in for Forge (not Forge itself): the six directions, then UNKNOWN.
package net.minecraftforge.common;

/**
 * Unlike Forge's enum, this stub has no direction offsets or opposites.
 */
public enum ForgeDirection
{
	DOWN, UP, NORTH, SOUTH, WEST, EAST, UNKNOWN
}
