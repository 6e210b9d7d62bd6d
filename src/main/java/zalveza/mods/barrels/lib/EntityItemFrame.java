package zalveza.mods.barrels.lib;

import net.minecraft.world.World;

/**
 * An item frame held by a barrel on one of its sides; it is never spawned in the world.
 */
public class EntityItemFrame extends net.minecraft.entity.item.EntityItemFrame {
	
	/**
	 * side is passed on unchanged; it is the index in the barrel's four-entry frame array.
	 */
	public EntityItemFrame(World world, int x, int y, int z, int side) {
		super(world, x, y, z, side);
	}
}
