/*
 * Four labels, IN, OUT, INOUT and UNUSED, with no fields or behavior attached.
 */
package zalveza.mods.barrels.lib;

public enum InventoryType {
	IN,OUT,INOUT,UNUSED
}
