package zalveza.mods.barrels;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zalveza.mods.barrels.client.BarrelStepSound;
import zalveza.mods.barrels.lib.BarrelType;
import zalveza.mods.barrels.lib.EntityItemFrame;

import net.minecraft.block.Block;
import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.client.particle.EffectRenderer;
import net.minecraft.client.renderer.texture.IconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.Icon;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

/**
 * Barrel block. The tier is the block metadata and indexes Barrels.getBarrels(). The click state
 * (timer, mode, selected slot, last click) lives in the tile entity.
 */
public class BlockBarrel extends BlockContainer
{
	public static final int STARTING_TIME = 20; // the amount of time
												// required between clicks on a
												// barrel before another action
												// is taken. This avoids
												// accidental double clicks.
	public static final int CONTINOUS_TIME = 5; // when the player is clicking a
												// barrel; how often to dump
												// items
	public static final int DOUBLE_CLICK_TIME = 10; // how long a right click
													// waits for a second click
	public static final int FILL_TIME = 20; // when filling up the barrel after
											// a dump, how often to check for
											// items
	public static final int DELAY_PICKUP_TIME = 20; // how long to wait before
													// the items dumped can be
													// picked up
	public static final int EMPLY_BARREL_TIME = 5; // when barrels are emptied,
													// how long to wait on a
													// double click

	public static final boolean RELY_ON_SERVER = true; // should the server
														// control all actions?

	public BlockBarrel(int id)
	{
		super(id, Material.field_76245_d);
		func_71849_a(CreativeTabs.field_78031_c);
		func_71848_c(2.0F);
		func_71864_b("barrel");
	}

	@SideOnly(Side.CLIENT)
	@Override
	public Icon func_71895_b(IBlockAccess world, int x, int y, int z, int side)
	{
		// Top and bottom always use the plain metadata icons, so the content texture and frames
		// can only show on the four sides.
		if (side == 0 || side == 1)
			return func_71858_a(side, world.func_72805_g(x, y, z)); // never
																	// render
																	// frames on
																	// the top
																	// or
																	// bottom
		TileEntityBarrel barrel = getTileEntity(world, x, y, z);
		if (barrel != null)
		{
			// The content texture needs an item and no frame on that side. When only one side is
			// rendered, that side must also be the front.
			if (barrel.getItem() != null && barrel.getFrames()[Direction.field_71579_d[side]] == null && (!Barrels.renderOneSide() || barrel.getOrientation() == Direction.field_71579_d[side]))
				return Barrels.getBarrels()[barrel.func_70322_n()].getTextures()[2]; // if
																						// the
																						// barrel
																						// contains
																						// an
																						// item
			else
				return Barrels.getBarrels()[barrel.func_70322_n()].getTextures()[1]; // otherwise,
																						// render
																						// the
																						// barrel
																						// side
		}
		else
			return func_71858_a(side, world.func_72805_g(x, y, z));
	}

	@Override
	public Icon func_71858_a(int side, int metadata)
	{
		if (side == 0 || side == 1)
			return Barrels.getBarrels()[metadata].getTextures()[0]; // top and
																	// bottom
		else
			return Barrels.getBarrels()[metadata].getTextures()[1]; // sides
	}

	@SideOnly(Side.CLIENT)
	@Override
	public void func_94332_a(IconRegister register)
	{
		for (BarrelType barrel : Barrels.getBarrels())
		{
			Icon[] icons = new Icon[3];
			// Tiers are numbered from 1 in texture names: damage 0 gives "T1Top" and "T1Side".
			String barrelCode = Integer.toString(barrel.getStack().func_77960_j() + 1);
			icons[0] = register.func_94245_a("barrels:" + "T" + barrelCode + "Top");
			icons[1] = register.func_94245_a("barrels:" + "T" + barrelCode + "Side");
			String renderSideName = "T" + barrelCode + "RenderSide";
			// The render-side texture is optional. When its png is not on the classpath the side
			// icon is reused, so index 2 is never null.
			if (getClass().getResource("/assets/barrels/textures/blocks/" + renderSideName + ".png") != null)
				icons[2] = register.func_94245_a("barrels:" + renderSideName);
			else
				icons[2] = icons[1];
			barrel.setTextures(icons);
		}
	}

	public static TileEntityBarrel getTileEntity(IBlockAccess world, int x, int y, int z)
	{
		// Returns null unless the block here is the active barrel block. A missing or foreign tile
		// entity is replaced by a fresh barrel only when the access is a World; a plain
		// IBlockAccess gets null.
		if (world.func_72798_a(x, y, z) == Barrels.getActiveBlock().field_71990_ca)
		{
			TileEntity entity = world.func_72796_p(x, y, z);
			if (entity instanceof TileEntityBarrel)
				return (TileEntityBarrel) entity;
			else if (world instanceof World)
			{
				entity = new TileEntityBarrel();
				entity.func_70308_a((World) world);
				entity.field_70329_l = x;
				entity.field_70330_m = y;
				entity.field_70327_n = z;
				((World) world).func_72837_a(x, y, z, entity);
				return (TileEntityBarrel) entity;
			}
		}
		return null;
	}

	/**
	 * Suppresses the hit particles while the barrel was recently clicked.
	 */
	@SideOnly(Side.CLIENT)
	@Override
	public boolean addBlockHitEffects(World world, MovingObjectPosition target, EffectRenderer effectRenderer)
	{
		TileEntityBarrel barrel = getTileEntity(world, target.field_72311_b, target.field_72312_c, target.field_72309_d);
		return (barrel != null && barrel.getLastClicked() > 0);
	}

	@Override
	public float func_71908_a(EntityPlayer player, World world, int x, int y, int z)
	{
		TileEntityBarrel barrel = getTileEntity(world, x, y, z);
		// Sneaking while the click counter is exactly CONTINOUS_TIME takes a single item.
		// Returning 0 means this hit makes no breaking progress.
		if (barrel != null && player.func_70093_af() && barrel.getLastClicked() == CONTINOUS_TIME)
		{
			barrel.setLastClicked(CONTINOUS_TIME + 1); // ensure no more items
														// are dropped on this
														// double click
			ItemStack item = barrel.getItem();
			if (item != null)
			{
				// With a stack of 1 the remainder stays null, so handing over the last item
				// empties the barrel. The barrel changes only when the single item fully fits.
				ItemStack remainder = null;
				if (item.field_77994_a > 1)
				{
					remainder = item.func_77946_l();
					remainder.field_77994_a--;
				}
				item.field_77994_a = 1;
				List<Integer> changed = new ArrayList<Integer>(1);
				if (spawnItem(player, item, changed) == null)
				{
					barrel.setItem(remainder);
					barrel.addChangedSlots(player, changed.toArray(new Integer[changed.size()]));
				}
			}
			if (world.field_72995_K)
				((BarrelStepSound) field_72020_cn).ignoreNextCall(true);
			return 0.0F;
		}
		else
		{
			float value = super.func_71908_a(player, world, x, y, z);
			// Whenever no progress is made, the client step sound skips its next call, as in the
			// sneaking branch.
			if (value <= 0.0F && world.field_72995_K)
				((BarrelStepSound) field_72020_cn).ignoreNextCall(true);
			return value;
		}
	}

	@Override
	public float func_71934_m(World world, int x, int y, int z)
	{
		TileEntityBarrel barrel = getTileEntity(world, x, y, z);
		if (barrel != null)
		{
			barrel.resetLastClicked();
			if (barrel.getLastClicked() > 0)
				return -1.0F; // unbreakable block if the barrel was recently
								// abrupted
		}
		return super.func_71934_m(world, x, y, z);
	}

	/**
	 * Called when the block is added; turns the barrel towards an open side.
	 */
	@Override
	public void func_71861_g(World world, int x, int y, int z)
	{
		TileEntityBarrel barrel = getTileEntity(world, x, y, z);
		if (barrel != null)
		{
			// The first neighbour that is air wins. Failing that, the last non-opaque one wins,
			// and with four opaque neighbours the side stays 0.
			int side = 0; // the direction the front of barrel is facing
			for (int i = 0; i < 4; i++)
			{
				Block block = Block.field_71973_m[world.func_72798_a(x + Direction.field_71583_a[i], y, z + Direction.field_71581_b[i])];
				if (block == null)
				{
					side = i;
					break;
				}
				else if (!block.func_71926_d()) // if the block is not opaque
				{
					side = i;
				}
			}
			barrel.setOrientation(side);
		}
	}

	/**
	 * Called each time the block is placed. Args: World, x, y, z, entityLiving,
	 * itemStack
	 */
	@Override
	public void func_71860_a(World world, int x, int y, int z, EntityLivingBase player, ItemStack item)
	{

		TileEntityBarrel barrel = getTileEntity(world, x, y, z);
		if (barrel != null)
			barrel.setOrientation(Direction.field_71580_e[Math.round(player.field_70177_z / 90.0F) & 3]);
	}

	/**
	 * Enables the fill-level output below.
	 */
	@Override
	public boolean func_96468_q_()
	{
		return true;
	}

	@Override
	public int func_94328_b_(World world, int x, int y, int z, int side)
	{
		int powerInput = (world.func_72805_g(x + Direction.field_71583_a[side], y, z + Direction.field_71581_b[side]) & 4) == 0 ? 0 : world.func_94577_B(x, y, z); // incoming
																																					// power
																																					// counts
																																					// only
																																					// if
																																					// the
																																					// neighbour's
																																					// metadata
																																					// has
																																					// bit
																																					// 4
																																					// set

		TileEntityBarrel barrel = getTileEntity(world, x, y, z);
		if (barrel != null && barrel.getItem() != null)
		{
			// Maps the fill ratio to 0..15. 32 of 64 gives round(7.5) = 8. 1 of 4096 rounds to 0
			// and is raised to 1. 4090 of 4096 rounds to 15 and is lowered to 14.
			int result = (int) Math.round(((double) barrel.getItem().field_77994_a / barrel.getInventorySize()) * 15);
			if (result == 0)
				result = 1; // a barrel with any items always gives a signal
			if (result == 15 && barrel.getItem().field_77994_a != barrel.getInventorySize())
				result = 14; // only a full barrel gives the full signal
			// The output is the stronger of the fill level and the passed-through input.
			return Math.max(powerInput, result);
		}
		else
			return powerInput;
	}

	@Override
	public boolean func_71903_a(World world, int x, int y, int z, EntityPlayer player, int side, float blockX, float blockY, float blockZ)
	{
		// Inventory changes happen only on the server; the client just reports the click as
		// handled.
		if (world.field_72995_K)
			return true;
		TileEntityBarrel barrel = getTileEntity(world, x, y, z);
		if (barrel == null)
			return false;
		int currentItem = player.field_71071_by.field_70461_c;
		ItemStack playerItem = player.field_71071_by.field_70462_a[currentItem];
		ItemStack item = barrel.getItem();
		List<Integer> changedSlots = new ArrayList<Integer>(1);
		// An item frame on a side without one is attached there, showing the barrel's item, and
		// the click does nothing else.
		int frameSide = Direction.field_71579_d[side];
		if (playerItem != null && playerItem.field_77993_c == Item.field_82802_bI.field_77779_bT && frameSide != -1 && barrel.getFrames()[frameSide] == null)
		{
			barrel.getFrames()[frameSide] = new EntityItemFrame(world, x, y, z, frameSide);
			if (item != null)
				item.field_77994_a = 1;
			barrel.getFrames()[frameSide].func_82334_a(item);
			if (--playerItem.field_77994_a <= 0)
				player.field_71071_by.field_70462_a[currentItem] = null;
			barrel.addChangedSlots(player, new Integer[] { currentItem });
			Barrels.getPacketHandler().sendClientsFrameChange(barrel);
			return true;
		}
		// A second right click inside DOUBLE_CLICK_TIME acts on the mode the first click set: 0
		// upgrades the barrel, 1 pulls matching items from the whole inventory. It counts only
		// from the same hotbar slot and does nothing while the barrel is empty.
		if (barrel.isTimerActive())
		{
			barrel.resetTimer();
			if (item != null)
			{
				if (barrel.getMode() == 0 && barrel.getSelectedSlot() == currentItem)
				{
					if (playerItem != null && playerItem.field_77994_a > 0 && playerItem.func_77973_b().field_77779_bT == field_71990_ca && playerItem.func_77960_j() > barrel.func_70322_n())
					{
						// upgrade with a higher tier barrel
						playerItem = playerItem.func_77946_l();
						if (playerItem.field_77994_a == 1)
							player.field_71071_by.field_70462_a[currentItem] = null; // delete
																						// the
																						// correct
																						// slot
						else
							player.field_71071_by.field_70462_a[currentItem].field_77994_a--;
						if (spawnItem(player, new ItemStack(this, 1, barrel.func_70322_n()), changedSlots) != null) // if
																													// there
																													// was
																													// no
																													// room
																													// for
																													// another
																													// item
							player.field_71071_by.field_70462_a[currentItem] = playerItem;
						else
						{
							// the old barrel went into the inventory
							world.func_72921_c(x, y, z, playerItem.func_77960_j(), 1); // update
																						// the
																						// texture
							barrel.field_70325_p = playerItem.func_77960_j();
							if (world.field_72995_K)
								world.func_72845_h(x, y, z);
							else
								Barrels.getPacketHandler().sendClientsBlockChange(barrel);
							// spawnItem may have put the old barrel into this very slot, so the
							// slot is read again before the final write-back.
							playerItem = player.field_71071_by.field_70462_a[currentItem]; // should
																							// be
																							// null
																							// or
																							// a
																							// new
																							// stack
							changedSlots.add(currentItem); // the upgrade was
															// taken from the
															// current slot
						}
					}
				}
				else if (barrel.getMode() == 1 && barrel.getSelectedSlot() == currentItem && (playerItem == null || barrel.equals(playerItem)))
				{
					// Covers every inventory slot, not just the hotbar. A slot counts as changed
					// only when addItem returns a different stack object.
					for (int slot = 0; slot < player.field_71071_by.field_70462_a.length; slot++)
					{
						ItemStack original = player.field_71071_by.func_70301_a(slot);
						ItemStack newItem = barrel.addItem(original);
						if (newItem != original) // if the slot was modified
							changedSlots.add(slot);
						player.field_71071_by.func_70299_a(slot, newItem);
					}
					// the loop has already written the held slot back
					playerItem = player.field_71071_by.field_70462_a[currentItem];
				}
				else if (playerItem != null)
				{
					// The timer was running but this click did not complete it, so it acts as a
					// new first click.
					if (playerItem.func_77973_b().field_77779_bT == field_71990_ca && playerItem.func_77960_j() > barrel.func_70322_n())
					{
						barrel.setClick(currentItem, 0, DOUBLE_CLICK_TIME);
						playerItem = barrel.addItem(playerItem);
						changedSlots.add(currentItem);
					}
					else if (item == null || barrel.equals(playerItem))
					{
						barrel.setClick(currentItem, 1, DOUBLE_CLICK_TIME);
						playerItem = barrel.addItem(playerItem);
						changedSlots.add(currentItem);
					}
				}
			}
		}
		else if (playerItem != null)
		{
			// First right click. Holding a higher-tier barrel while the barrel holds non-barrel
			// items arms mode 0. A matching item, or an empty barrel, arms mode 1. Either way the
			// held stack is offered to the barrel at once.
			if (playerItem.func_77973_b().field_77779_bT == field_71990_ca && item != null && item.func_77973_b().field_77779_bT != field_71990_ca && playerItem.func_77960_j() > barrel.func_70322_n())
			{
				barrel.setClick(currentItem, 0, DOUBLE_CLICK_TIME); // a second
																	// click may
																	// upgrade
																	// the barrel
				playerItem = barrel.addItem(playerItem);
				changedSlots.add(currentItem);
			}
			else if (barrel.getItem() == null || barrel.equals(playerItem))
			{
				barrel.setClick(currentItem, 1, DOUBLE_CLICK_TIME); // a second
																	// click
																	// fills the
																	// barrel
																	// from the
																	// whole
																	// inventory
				playerItem = barrel.addItem(playerItem);
				changedSlots.add(currentItem);
			}
		}
		if (changedSlots.size() > 0)
		{
			// The held slot is written back only when something changed, so a click that did
			// nothing leaves the inventory alone.
			player.field_71071_by.field_70462_a[currentItem] = playerItem;
			barrel.addChangedSlots(player, changedSlots.toArray(new Integer[changedSlots.size()]));
		}
		return true;
	}

	@Override
	public void func_71921_a(World world, int x, int y, int z, EntityPlayer player)
	{
		TileEntityBarrel barrel = getTileEntity(world, x, y, z);
		if (barrel == null)
			return;
		// Left clicks act only while the barrel reports isAbrupted.
		if (barrel.isAbrupted())
		{
			ItemStack item = barrel.getItem();
			ItemStack playerItem = player.field_71071_by.field_70462_a[player.field_71071_by.field_70461_c];
			List<Integer> changedSlots = new ArrayList<Integer>(1);
			if (item != null)
			{
				// Completes mode 2. This needs the timer running, a different hotbar slot, an
				// empty hand and no sneaking. Everything that fits is handed over; the rest stays
				// in the barrel.
				if (barrel.isTimerActive() && barrel.getSelectedSlot() != player.field_71071_by.field_70461_c && playerItem == null && barrel.getMode() == 2 && !player.func_70093_af())
				{
					barrel.resetTimer();
					barrel.setItem(spawnItem(player, item, changedSlots));
				}
				else
				{
					if (playerItem == null && !player.func_70093_af()) // with an empty hand a second click takes the rest
						barrel.setClick(player.field_71071_by.field_70461_c, 2, STARTING_TIME);
					else
						barrel.resetTimer();
					if (player.func_70093_af())
					{
						// Sneaking takes one item. With one item left the remainder is 0, so a
						// fitted item empties the barrel. An item that did not fit is added back
						// onto the remainder.
						ItemStack remainder = item.func_77946_l();
						remainder.field_77994_a--;
						item.field_77994_a = 1;
						item = spawnItem(player, item, changedSlots);
						if (item == null)
							item = remainder;
						else
							item.field_77994_a += remainder.field_77994_a;
						if (item.field_77994_a <= 0)
							barrel.setItem(null);
						else
							barrel.setItem(item);
					}
					else
					{
						// Takes at most one stack. 100 items with a limit of 64 hands over 64 and
						// keeps 36. With leaveOneItem, 10 items hands over 9 and keeps 1. A single
						// item is always taken.
						int maxStackSize = Math.min(player.field_71071_by.func_70297_j_(), item.func_77976_d());
						ItemStack remainder = item.func_77946_l();
						if (item.field_77994_a > maxStackSize)
						{
							remainder.field_77994_a -= maxStackSize;
							item.field_77994_a = maxStackSize;
						}
						else if (item.field_77994_a != 1 && Barrels.leaveOneItem())
						{
							remainder.field_77994_a = 1;
							item.field_77994_a--;
						}
						else
							remainder = null;
						item = spawnItem(player, item, changedSlots);
						if (remainder != null)
							if (item == null)
								item = remainder;
							else
								item.field_77994_a += remainder.field_77994_a;
						barrel.setItem(item);
					}
					if (barrel.getItem() == null) // no more items in this barrel
						barrel.resetTimer();
				}
				// Every left click on a non-empty barrel sets the counter to STARTING_TIME. The
				// hardness and hit-effect overrides read this counter to block breaking and
				// particles.
				barrel.setLastClicked(STARTING_TIME);
			}
			else
			{
				// empty barrel
				barrel.resetTimer();
				barrel.setLastClicked(EMPLY_BARREL_TIME);
			}
			if (changedSlots.size() > 0)
				barrel.addChangedSlots(player, changedSlots.toArray(new Integer[changedSlots.size()]));
		}
	}

	@Override
	public void func_71852_a(World world, int x, int y, int z, int blockID, int metadata)
	{
		TileEntity entity = world.func_72796_p(x, y, z);
		if (entity != null && entity instanceof TileEntityBarrel)
		{
			TileEntityBarrel tile = (TileEntityBarrel) entity;
			// Contents are always dropped on the server. Frames drop only when the doTileDrops
			// rule is on, as one stack with one item per occupied side.
			if (!world.field_72995_K)
			{
				spawnItem(world, x + 0.5, y + 0.5, z + 0.5, tile.getItem());
				if (world.func_82736_K().func_82766_b("doTileDrops"))
				{
					int frameCount = 0;
					for (int i = 0; i < tile.getFrames().length; i++)
						if (tile.getFrames()[i] != null)
							frameCount++;
					if (frameCount != 0)
						spawnItem(world, x + 0.5, y + 0.5, z + 0.5, new ItemStack(Item.field_82802_bI, frameCount, 0));
				}
			}
			// The tile entity is removed on both client and server.
			world.func_72932_q(x, y, z);
		}
	}

	/**
	 * Determines the damage on the item the block drops.
	 */
	@Override
	public int func_71899_b(int metadata)
	{
		// Drop damage equals metadata, so a broken barrel keeps its tier.
		return metadata;
	}

	/**
	 * Returns the directions the barrel can be turned to.
	 */
	@Override
	public net.minecraftforge.common.ForgeDirection[] getValidRotations(World worldObj, int x, int y, int z)
	{
		return new net.minecraftforge.common.ForgeDirection[] { net.minecraftforge.common.ForgeDirection.NORTH, net.minecraftforge.common.ForgeDirection.SOUTH, net.minecraftforge.common.ForgeDirection.EAST, net.minecraftforge.common.ForgeDirection.WEST };
	}

	/**
	 * Turns the barrel to face the given direction.
	 * 
	 * @param world
	 *            The world
	 * @param x
	 * @param y
	 * @param z
	 * @param axis
	 *            The direction to face
	 * @return True if the rotation was successful, False if rotation failed or
	 *         is unsupported
	 */
	@Override
	public boolean rotateBlock(World world, int x, int y, int z, net.minecraftforge.common.ForgeDirection axis)
	{
		TileEntityBarrel barrel = getTileEntity(world, x, y, z);
		// Only horizontal directions are accepted. Turning to the current facing reports failure.
		if (barrel == null || Arrays.binarySearch(getValidRotations(world, x, y, z), axis) == -1 || barrel.getOrientation() == Direction.field_71579_d[axis.ordinal()])
			return false;
		barrel.setOrientation(Direction.field_71579_d[axis.ordinal()]);
		// The server sends the new orientation to clients; on the client the block is re-rendered
		// locally.
		if (!world.field_72995_K)
			Barrels.getPacketHandler().sendClientsOrientationChange(barrel);
		else
			world.func_72845_h(x, y, z);
		return true;
	}

	/**
	 * Puts as many items as possible from the given stack into the player's
	 * inventory
	 * 
	 * @param player
	 *            The player whose inventory receives the items
	 * @param item
	 *            The item to hand over
	 * @param changedSlots
	 *            Collects the changed slots, may be null
	 * @return The remainder stack that could not fit in the players'inventory
	 *         (returns null if everything fit)
	 */
	public ItemStack spawnItem(EntityPlayer player, ItemStack item, List<Integer> changedSlots)
	{
		// On the client nothing moves and the whole stack comes back as remainder. On the server
		// item must be non-null, since its max stack size is read before the loop.
		if (player.field_70170_p.field_72995_K)
			return item;
		int currentSlot = player.field_71071_by.field_70461_c; // the currently selected item
		int inventorySize = player.field_71071_by.field_70462_a.length;
		int maxStackSize = Math.min(player.field_71071_by.func_70297_j_(), item.func_77976_d());
		// Pass 0 tries only the selected slot (empty or matching), pass 1 tops up matching stacks,
		// and pass 2 fills empty slots. Passes 1 and 2 skip the selected slot. Example: 100 items,
		// limit 64, empty selected slot: 64 go there and pass 1 continues with 36.
		int pass = 0; // 0: current slot, 1: add to existing stacks, 2: add to empty slots
		int slot = 0;
		while (item != null)
		{	
			// determines the current slot to check
			if (pass == 0)
				slot = currentSlot;
			else if (slot == currentSlot)
				slot++;
			ItemStack playerItem = player.field_71071_by.field_70462_a[slot];
			if ((pass == 0 || pass == 2) && (playerItem == null || playerItem.field_77994_a < 1)) // empty slot: put a new stack here
			{
				playerItem = item.func_77946_l();
				if (item.field_77994_a > maxStackSize)
				{
					playerItem.field_77994_a = maxStackSize;
					item.field_77994_a -= playerItem.field_77994_a;
				}
				else
					item = null;
				playerItem.field_77992_b = 5; // make the item 'pop' in to the inventory
				if (changedSlots != null)
					changedSlots.add(slot);
			}
			else if ((pass == 0 || pass == 1) && TileEntityBarrel.equals(playerItem, item)) // add the item to the existing stack
			{
				// Full stacks are skipped.
				if(playerItem.field_77994_a < maxStackSize)
				{
					if (item.field_77994_a + playerItem.field_77994_a > maxStackSize)
					{
						// Example: a stack of 60 with limit 64 and 10 incoming takes 4, and 6
						// carry on.
						int len = Math.min(item.field_77994_a, maxStackSize - playerItem.field_77994_a);
						playerItem.field_77994_a += len;
						item.field_77994_a -= len;
					}
					else
					{
						playerItem.field_77994_a += item.field_77994_a;
						item = null;
					}
					playerItem.field_77992_b = 5;
					if (changedSlots != null)
						changedSlots.add(slot);
				}
			}
			player.field_71071_by.field_70462_a[slot] = playerItem;
			
			if (pass == 0) // finished the current slot, go on to the existing stacks
			{
				pass = 1;
				slot = 0;
				continue;
			}
			
			// The loop stops once the item is placed or every pass has run past the last slot.
			if (slot >= inventorySize - 1) // at the end, move on to the next pass
			{
				if (pass > 2)
					break;
				slot = -1;
				pass++;
			}
			slot++;
		}
		return item;
	}

	/**
	 * Drops item at the specified location
	 */
	public static void spawnItem(World world, double x, double y, double z, ItemStack item)
	{
		if (item == null || world.field_72995_K)
			return;
		// Splits the drop into at most 64 equal entities. 200 items with a max stack of 64 gives
		// ceil(3.125) = 4 entities of 50. 130 gives 3 of 43 plus a leftover entity of 1.
		int stackSize = (int) Math.ceil((float) item.field_77994_a / item.func_77976_d());
		int stacksToSpawn = stackSize < 64 ? stackSize : 64;
		int itemsPerStack = (int) Math.floor((float) item.field_77994_a / stacksToSpawn);
		// Copied so the caller's stack is never reduced.
		item = item.func_77946_l();
		while (item.field_77994_a >= itemsPerStack)
		{
			ItemStack newStack = item.func_77946_l();
			newStack.field_77994_a = itemsPerStack;
			item.field_77994_a -= newStack.field_77994_a;
			EntityItem entity = new EntityItem(world, x, y, z, newStack);
			entity.field_70293_c = DELAY_PICKUP_TIME; // prevent the item from being picked up almost immediately
			world.func_72838_d(entity);
		}
		
		if (item.field_77994_a > 0)
		{
			EntityItem entity = new EntityItem(world, x, y, z, item);
			entity.field_70293_c = DELAY_PICKUP_TIME; // prevent the item from being picked up almost immediately
			world.func_72838_d(entity);
		}
	}

	/**
	 * Returns a new instance of a block's tile entity class. Called on placing
	 * the block.
	 */
	@Override
	public TileEntity func_72274_a(World world)
	{
		return new TileEntityBarrel();
	}

	@Override
	public ItemStack getPickBlock(MovingObjectPosition target, World world, int x, int y, int z)
	{
		boolean pickedItemFrame = false;
		TileEntityBarrel barrel = getTileEntity(world, x, y, z);
		if (barrel != null)
			if (Direction.field_71579_d[target.field_72310_e] != -1 && barrel.getFrames()[Direction.field_71579_d[target.field_72310_e]] != null)
			{
				Vec3 vector = target.field_72307_f;
				// Only the fraction within the block matters. On a face where the x fraction is 0,
				// z is measured instead. The frame spans 1/16 to 13/16 vertically and 2/16 to
				// 14/16 across.
				double xHit = vector.field_72450_a - Math.floor(vector.field_72450_a);
				double yHit = vector.field_72448_b - Math.floor(vector.field_72448_b);
				double zHit = vector.field_72449_c - Math.floor(vector.field_72449_c);
				// the hit lies inside the item frame on this side
				if (yHit > 0.0625 && yHit < 0.8125 && (xHit == 0.0 ? zHit : xHit) > 0.125 && (xHit == 0.0 ? zHit : xHit) < 0.875)
					pickedItemFrame = true;
			}
		// Picking a frame gives a single frame item; anywhere else gives a barrel of this tier.
		if (pickedItemFrame)
			return new ItemStack(Item.field_82802_bI, 1, 0);
		else
			return new ItemStack(this, 1, world.func_72805_g(x, y, z));
	}

	@SideOnly(Side.CLIENT)
	@Override
	public void func_71879_a(int blockID, CreativeTabs tab, List list)
	{
		// Null tier entries are skipped.
		for (BarrelType barrel : Barrels.getBarrels())
			if (barrel != null)
				list.add(barrel.getStack());
	}
}
