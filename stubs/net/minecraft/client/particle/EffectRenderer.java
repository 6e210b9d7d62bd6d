// Stand-in for Minecraft 1.6 (not the game): the particle renderer. Nothing is rendered here.
package net.minecraft.client.particle;

public class EffectRenderer
{
}
