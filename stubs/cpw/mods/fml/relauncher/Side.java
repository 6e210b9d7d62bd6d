// Stand-in for FML (not FML itself): the two sides of the game.
package cpw.mods.fml.relauncher;

public enum Side
{
	CLIENT, SERVER
}
