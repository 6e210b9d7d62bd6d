// Stand-in for Minecraft 1.6 (not the game): gives a named icon for each block texture. Nothing is
// drawn; a texture missing from the classpath is reported on stderr.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.Icon;

public class IconRegister
{
	/** Takes "domain:name", the texture assets/domain/textures/blocks/name.png. */
	public Icon func_94245_a(String name)
	{
		String path = "/assets/" + name.replace(":", "/textures/blocks/") + ".png";
		if (IconRegister.class.getResource(path) == null)
			System.err.println("Missing texture " + path);
		return new Icon(name);
	}
}
