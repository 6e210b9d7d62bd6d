// Stand-in for Minecraft 1.6 (not the game): the sound of stepping on and digging a block.
package net.minecraft.block;

public class StepSound
{
	public final String field_72681_a;
	private final float volume;
	private final float pitch;

	public StepSound(String name, float volume, float pitch)
	{
		field_72681_a = name;
		this.volume = volume;
		this.pitch = pitch;
	}

	public float func_72677_b()
	{
		return volume;
	}

	public float func_72678_c()
	{
		return pitch;
	}
}
