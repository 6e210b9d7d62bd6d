package zalveza.mods.barrels;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import zalveza.mods.barrels.lib.EntityItemFrame;
import zalveza.mods.barrels.lib.Slot;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;

/**
 * Barrel tile entity: the stored stack, the front, the frames on the sides and the click state.
 * The server tells the clients what changed on its next tick; a client asks the server for the
 * contents on its first tick.
 */
public class TileEntityBarrel extends TileEntity
{
	private ItemStack item;
	private ItemStack sentItem; // what the clients were told on the last tick (server)
	private int orientation;
	private final EntityItemFrame[] frames = new EntityItemFrame[4];
	private int selectedSlot;
	private int mode;
	private int timer;
	private int lastClicked;
	private boolean hitGoesOn; // a hit went on since the last tick
	private boolean requested; // the client asked the server for the contents
	/**
	 * LinkedHashMap keeps players in the order they were first recorded. TreeSet keeps each
	 * player's slots sorted and without duplicates.
	 */
	private final Map<EntityPlayer, Set<Integer>> changedSlots = new LinkedHashMap<EntityPlayer, Set<Integer>>();

	/**
	 * A copy of the stored stack, null when empty. Callers change the copy, then call setItem.
	 */
	public ItemStack getItem()
	{
		return item == null ? null : item.func_77946_l();
	}

	/**
	 * The stored stack itself. Changing it skips setItem, so the frames are not refreshed.
	 */
	public ItemStack getRawItem()
	{
		return item;
	}

	/**
	 * Null or a size of 0 or less empties the barrel. The server tells the clients on its next
	 * tick; a client re-renders the block.
	 */
	public void setItem(ItemStack item)
	{
		// An empty barrel is always null, never a stack of size 0.
		this.item = (item == null || item.field_77994_a <= 0) ? null : item;
		showOnFrames();
		if (field_70331_k.field_72995_K)
			field_70331_k.func_72845_h(field_70329_l, field_70330_m, field_70327_n);
	}

	/**
	 * Returns what is left: the same stack when nothing was taken (another kind, or full), else a
	 * new stack of the rest, or null when all fit. An empty barrel takes the stack's kind.
	 */
	public ItemStack addItem(ItemStack stack)
	{
		// A stack of another kind comes back unchanged, as the same object.
		if (stack == null || (item != null && !equals(stack)))
			return stack;
		int stored = item == null ? 0 : item.field_77994_a;
		// Example for tier 0 (1024 items): 1000 stored plus a stack of 64 takes 24, fills the
		// barrel to 1024 and returns 40.
		int taken = Math.min(stack.field_77994_a, getInventorySize() - stored);
		if (taken <= 0)
			return stack;
		// Copying the added stack carries its damage and tag into the barrel.
		ItemStack newItem = stack.func_77946_l();
		newItem.field_77994_a = stored + taken;
		setItem(newItem);
		if (taken == stack.field_77994_a)
			return null;
		ItemStack rest = stack.func_77946_l();
		rest.field_77994_a -= taken;
		return rest;
	}

	/**
	 * The stack is of the stored kind.
	 */
	public boolean equals(ItemStack stack)
	{
		return equals(item, stack);
	}

	/**
	 * Same kind: item id, damage and tag; sizes are ignored. Two nulls are alike.
	 */
	public static boolean equals(ItemStack a, ItemStack b)
	{
		if (a == null || b == null)
			return a == b;
		return a.field_77993_c == b.field_77993_c && a.func_77960_j() == b.func_77960_j() && (a.func_77978_p() == null ? b.func_77978_p() == null : a.func_77978_p().equals(b.func_77978_p()));
	}

	/**
	 * Both stacks exist and are of the same kind and size.
	 */
	public static boolean isSame(ItemStack a, ItemStack b)
	{
		return a != null && b != null && equals(a, b) && a.field_77994_a == b.field_77994_a;
	}

	public int getInventorySize()
	{
		// Metadata indexes the tier array. A value outside 0 to 2 throws
		// ArrayIndexOutOfBoundsException.
		return Barrels.getBarrels()[func_70322_n()].getStorageCompacity();
	}

	public int getOrientation()
	{
		return orientation;
	}

	public void setOrientation(int orientation)
	{
		this.orientation = orientation;
	}

	/**
	 * The frames by Direction index, null where a side has none.
	 */
	public EntityItemFrame[] getFrames()
	{
		// The array itself, not a copy; writes to it change the barrel.
		return frames;
	}

	public void setClick(int slot, int mode, int time)
	{
		selectedSlot = slot;
		this.mode = mode;
		timer = time;
	}

	public boolean isTimerActive()
	{
		return timer > 0;
	}

	public void resetTimer()
	{
		timer = 0;
	}

	public int getMode()
	{
		return mode;
	}

	public int getSelectedSlot()
	{
		return selectedSlot;
	}

	public void setLastClicked(int lastClicked)
	{
		this.lastClicked = lastClicked;
	}

	public int getLastClicked()
	{
		return lastClicked;
	}

	/**
	 * Called on every tick that a player keeps hitting the barrel.
	 */
	public void resetLastClicked()
	{
		hitGoesOn = true;
	}

	/**
	 * No hit went on since the last tick: the button was let go, or never pressed.
	 */
	public boolean isAbrupted()
	{
		return !hitGoesOn;
	}

	public void addChangedSlots(EntityPlayer player, Integer[] slots)
	{
		if (!changedSlots.containsKey(player))
			changedSlots.put(player, new TreeSet<Integer>());
		changedSlots.get(player).addAll(Arrays.asList(slots));
	}

	public int[] getChangedSlots(EntityPlayer player)
	{
		Set<Integer> slots = changedSlots.get(player);
		// Null, not an empty array, for a player with nothing recorded.
		if (slots == null)
			return null;
		int[] result = new int[slots.size()];
		int i = 0;
		for (int slot : slots)
			result[i++] = slot;
		return result;
	}

	public void clearChangedSlots()
	{
		changedSlots.clear();
	}

	@Override
	public void func_70316_g()
	{
		if (timer > 0)
			timer--;
		if (lastClicked > 0)
			lastClicked--;
		// Cleared on every call. A hit sets it again, so isAbrupted stays false only while hits
		// keep coming.
		hitGoesOn = false;
		if (field_70331_k.field_72995_K)
		{
			// The client asks once, then returns before the server-side sync below.
			if (!requested)
				Barrels.getPacketHandler().sendServerRequestForItem(field_70329_l, field_70330_m, field_70327_n);
			requested = true;
			return;
		}
		// Two nulls count as the same kind, so a barrel that stays empty sends nothing.
		boolean sameKind = equals(sentItem);
		// Skipped when no slots changed and the kind and count match what was sent last.
		if (changedSlots.isEmpty() && sameKind && (item == null || item.field_77994_a == sentItem.field_77994_a))
			return;
		// Only the count went out when the kind stayed and the barrel is not empty.
		boolean countOnly = sameKind && item != null;
		// The keys are copied, since getChangedSlots is called inside the loop.
		EntityPlayer[] recorded = changedSlots.keySet().toArray(new EntityPlayer[changedSlots.size()]);
		for (EntityPlayer player : recorded)
		{
			int[] slots = getChangedSlots(player);
			Slot[] playerSlots = new Slot[slots.length];
			for (int i = 0; i < slots.length; i++)
				playerSlots[i] = new Slot(slots[i], player.field_71071_by.field_70462_a[slots[i]]);
			if (countOnly)
				Barrels.getPacketHandler().updateClientItemCount((EntityPlayerMP) player, this, playerSlots);
			else
				Barrels.getPacketHandler().updateClient((EntityPlayerMP) player, this, false, playerSlots);
		}
		if (countOnly)
			Barrels.getPacketHandler().updateClientsItemCount(this, recorded);
		else
			Barrels.getPacketHandler().updateClients(this, false, recorded);
		// A copy, so later changes to item still compare against what was really sent.
		sentItem = getItem();
		// Cleared only after every player has been sent their slots.
		clearChangedSlots();
	}

	@Override
	public void func_70310_b(NBTTagCompound tag)
	{
		super.func_70310_b(tag);
		// An empty barrel writes no itemID. Reading treats a missing itemID as empty.
		if (item != null)
		{
			tag.func_74768_a("itemID", item.field_77993_c);
			tag.func_74768_a("itemDamage", item.func_77960_j());
			tag.func_74768_a("itemCount", item.field_77994_a);
			if (item.func_77978_p() != null)
				tag.func_74766_a("itemTag", item.func_77978_p());
		}
		tag.func_74768_a("orientation", orientation);
		// Frames are saved as a bit mask, bit i for index i. For example, frames at 2 and 3 give
		// 12.
		int sides = 0;
		for (int i = 0; i < frames.length; i++)
			if (frames[i] != null)
				sides |= 1 << i;
		tag.func_74768_a("frames", sides);
	}

	@Override
	public void func_70307_a(NBTTagCompound tag)
	{
		super.func_70307_a(tag);
		// Reset first, so a tag with no item leaves the barrel empty instead of keeping the old
		// stack.
		item = null;
		if (tag.func_74764_b("itemID"))
		{
			item = new ItemStack(tag.func_74762_e("itemID"), tag.func_74762_e("itemCount"), tag.func_74762_e("itemDamage"));
			if (tag.func_74764_b("itemTag"))
				item.func_77982_d(tag.func_74775_l("itemTag"));
		}
		orientation = tag.func_74762_e("orientation");
		int sides = tag.func_74762_e("frames");
		for (int i = 0; i < frames.length; i++)
			frames[i] = (sides & 1 << i) == 0 ? null : new EntityItemFrame(field_70331_k, field_70329_l, field_70330_m, field_70327_n, i);
		showOnFrames();
	}

	/**
	 * Each frame shows a one-item copy of the stored stack, or nothing.
	 */
	private void showOnFrames()
	{
		for (EntityItemFrame frame : frames)
			if (frame != null)
			{
				// A fresh copy for each frame, so no frame shares a stack with the barrel or
				// another frame.
				ItemStack shown = getItem();
				if (shown != null)
					shown.field_77994_a = 1;
				frame.func_82334_a(shown);
			}
	}
}
