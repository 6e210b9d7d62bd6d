// Stand-in for Minecraft 1.6 (not the game): the four horizontal directions and their tables.
package net.minecraft.util;

public class Direction
{
	public static final int[] field_71583_a = { 0, -1, 0, 1 };
	public static final int[] field_71581_b = { 1, 0, -1, 0 };
	public static final int[] field_71579_d = { -1, -1, 2, 0, 1, 3 };
	public static final int[] field_71580_e = { 2, 3, 0, 1 };
}
