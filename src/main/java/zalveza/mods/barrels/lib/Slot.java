/*
 * Pairs an inventory slot index with an optional item stack. Two slots are equal when their
 * indices match and TileEntityBarrel.equals accepts their stacks; toString prints only the index.
 */
package zalveza.mods.barrels.lib;

import zalveza.mods.barrels.TileEntityBarrel;

import net.minecraft.item.ItemStack;

public class Slot {
	private final int slot;
	private final ItemStack item;
	
	public Slot(int slot,ItemStack item) {
		this.slot=slot;
		this.item=item;
	}
	
	public Slot(int slot) {
		this.slot=slot;
		this.item=null;
	}
	
	public int getSlot() {
		return slot;
	}
	
	public ItemStack getItem() {
		return this.item;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this==obj) {
			return true;
		}
		if (obj instanceof Slot) {
			Slot s=(Slot)obj;
			return slot==s.slot && TileEntityBarrel.equals(s.item, this.item);
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		if (item==null) {
			return slot;
		}
		// Slot 3 with no item hashes to 3; with an item, the index is XORed with three of the
		// stack's fields.
		return slot ^ item.field_77993_c ^ item.func_77960_j() ^ item.field_77994_a; 
	}
	
	@Override
	public String toString() {
		return Integer.toString(slot);
	}
}
