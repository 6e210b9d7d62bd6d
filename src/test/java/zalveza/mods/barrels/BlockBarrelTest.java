/*
 * Drives the barrel block through session actions (place, use, hit, hold, tick) and checks the
 * outcome in both worlds. assertBoth ticks once first, so the server can send its changes, then
 * compares one inventory slot for each player. assertHolds compares the stored count in each
 * world. The tests cover placing, orientation, storing, taking, upgrading, breaking, comparator
 * signal, rotation, picking, frames and hit effects.
 */
package zalveza.mods.barrels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraftforge.common.ForgeDirection;

public class BlockBarrelTest extends SessionTest
{
	private void assertBoth(int slot, ItemStack expected)
	{
		// Without this tick the client would not yet have what the server changed.
		session.tick(1);
		for (EntityPlayer player : session.players)
			assertTrue(expected == null ? inventory(player, slot) == null : TileEntityBarrel.isSame(expected, inventory(player, slot)), "slot " + slot + ": " + inventory(player, slot));
	}

	private void assertHolds(int count)
	{
		for (World world : session.worlds)
			assertEquals(count, barrel(world).getItem() == null ? 0 : barrel(world).getItem().field_77994_a);
	}

	/** Puts item frames on these sides from slot 7. */
	private void frames(int... sides)
	{
		// Five are given, one use per side; in the frame test, sides 2, 5, 2 and 1 use only two,
		// leaving 3.
		session.give(7, new ItemStack(Item.field_82802_bI, 5, 0));
		session.select(7);
		for (int side : sides)
			session.use(0, 64, 0, side);
		session.select(0);
	}

	@Test
	public void placingTakesTheTierAndFacesThePlayer()
	{
		session.yaw(90.0F);
		place(2);
		for (World world : session.worlds)
		{
			assertEquals(2, world.func_72805_g(0, 64, 0));
			assertEquals(3, barrel(world).getOrientation());
		}
		assertBoth(8, null);
	}

	@Test
	public void anAddedBarrelFacesAnOpenSide()
	{
		// Three sides are blocked, so the barrel takes orientation 1; after the block at 1,64,0 is
		// removed and the barrel set again, it takes 3.
		server.setBlock(0, 64, 1, 1, 0);
		server.setBlock(-1, 64, 0, 54, 0); // a chest is not opaque
		server.setBlock(0, 64, -1, 1, 0);
		server.setBlock(1, 64, 0, 1, 0);
		server.setBlock(0, 64, 0, 2700, 0);
		assertEquals(1, barrel(server).getOrientation());
		server.destroyBlock(1, 64, 0);
		server.setBlock(0, 64, 0, 2700, 0);
		assertEquals(3, barrel(server).getOrientation());
	}

	@Test
	public void rightClickStoresAndASecondClickFillsFromTheInventory()
	{
		place(0, null);
		session.give(0, stack(4, 64));
		session.give(20, stack(4, 30));
		session.give(21, stack(3, 5));
		// Round one stores the 64 in hand. In round two, 64 plus slot 20's 30 gives 158, and slot
		// 21 keeps its other kind. In round three, 64 plus 10 gives 232.
		session.use(0, 64, 0, 2);
		session.tick(10);
		session.use(0, 64, 0, 2); // too late for a double click, and the hand is empty
		assertHolds(64);
		session.give(0, stack(4, 64));
		session.use(0, 64, 0, 2);
		session.tick(9);
		session.use(0, 64, 0, 2);
		assertBoth(20, null);
		assertBoth(21, stack(3, 5));
		assertHolds(158);
		session.give(0, stack(4, 64));
		session.use(0, 64, 0, 2);
		session.give(0, stack(4, 10)); // picked up between the clicks
		session.use(0, 64, 0, 2);
		assertBoth(0, null);
		assertHolds(232);
	}

	@Test
	public void aDoubleClickWithAHigherTierBarrelUpgrades()
	{
		// The tier 2 barrel in hand replaces the tier 0 one: the hand gets the tier 0 barrel back
		// and the 100 items stay.
		place(0, stack(4, 100));
		session.give(0, new ItemStack(2700, 1, 2));
		session.use(0, 64, 0, 2);
		session.use(0, 64, 0, 2);
		assertBoth(0, new ItemStack(2700, 1, 0));
		for (World world : session.worlds)
			assertEquals(2, barrel(world).func_70322_n());
		assertEquals(16384, barrel(server).getInventorySize());
		assertHolds(100);
	}

	@Test
	public void leftClickTakesAStackThenAllThatFitsFromAnotherEmptySlot()
	{
		// Of the 200, the first hit takes 64; the hit from empty slot 1 takes 64, 64 and 8 into
		// slots 1 to 3, leaving 0.
		place(0, stack(4, 200));
		session.hit(0, 64, 0);
		assertBoth(0, stack(4, 64));
		session.select(1);
		session.hit(0, 64, 0);
		assertBoth(1, stack(4, 64));
		assertBoth(2, stack(4, 64));
		assertBoth(3, stack(4, 8));
		assertHolds(0);
	}

	@Test
	public void leaveOneItemKeepsOneUntilTheLastClick() throws Exception
	{
		start("general.leaveOneItem=true");
		// The tick inside assertBoth falls between the second and third hit, so the third counts
		// as a new click and takes the last item.
		place(0, stack(4, 10));
		session.hit(0, 64, 0);
		session.hit(0, 64, 0); // the button was not let go: nothing more
		assertBoth(0, stack(4, 9));
		assertHolds(1);
		session.hit(0, 64, 0);
		assertBoth(0, stack(4, 10));
		assertHolds(0);
	}

	@Test
	public void sneakingTakesOneThenOneATickWhileHeld()
	{
		// 30 minus the 3 taken leaves 27.
		place(0, stack(4, 30));
		session.sneak(true);
		session.hit(0, 64, 0);
		assertBoth(0, stack(4, 1));
		session.hold(15); // the click's counter reaches 5 on the 14th tick of holding
		assertBoth(0, stack(4, 3));
		assertHolds(27);
	}

	@Test
	public void aClickProtectsTheBarrelThenItBreaksWithItsDrops()
	{
		// The hit takes 64 of 200; the remaining 136 drop as 45, 45, 45 and 1, followed by two of
		// id 389 and the tier 1 barrel, in load order.
		place(1, stack(4, 200));
		frames(2, 3);
		session.hit(0, 64, 0);
		session.hold(19);
		assertNotNull(barrel(server));
		session.hold(100);
		assertNull(barrel(server));
		assertNull(barrel(client));
		List<ItemStack> drops = new ArrayList<ItemStack>();
		for (Entity entity : server.loadedEntityList)
			drops.add(((EntityItem) entity).getEntityItem());
		assertEquals("[45 x 4:0, 45 x 4:0, 45 x 4:0, 1 x 4:0, 2 x 389:0, 1 x 2700:1]", drops.toString());
	}

	@Test
	public void theComparatorReadsTheFillLevel()
	{
		place(0);
		// Pairs of stored count and signal for a tier 0 barrel of 1024: one item already gives 1,
		// and only full gives 15.
		int[][] signals = { { 0, 0 }, { 1, 1 }, { 512, 8 }, { 1020, 14 }, { 1024, 15 } };
		for (int[] signal : signals)
		{
			barrel(server).setItem(stack(4, signal[0]));
			assertEquals(signal[1], Barrels.getActiveBlock().func_94328_b_(server, 0, 64, 0, 2), signal[0] + " items");
		}
	}

	@Test
	public void rotatingTurnsTheFrontToAnotherHorizontalSide()
	{
		place(0);
		// UP and NORTH are refused; WEST turns the front, and the client has orientation 1 after
		// one tick.
		assertFalse(Barrels.getActiveBlock().rotateBlock(server, 0, 64, 0, ForgeDirection.UP));
		assertFalse(Barrels.getActiveBlock().rotateBlock(server, 0, 64, 0, ForgeDirection.NORTH));
		assertTrue(Barrels.getActiveBlock().rotateBlock(server, 0, 64, 0, ForgeDirection.WEST));
		session.tick(1);
		assertEquals(1, barrel(client).getOrientation());
	}

	@Test
	public void pickingGivesTheFrameOnlyInsideIt()
	{
		place(1, stack(4, 10));
		frames(2);
		session.tick(1);
		// Each entry is a side and a hit point: the centre of framed side 2 picks the frame's
		// item, while a point near its edge or unframed side 3 picks the tier 1 barrel.
		String[] picks = { "2 0.5 64.5 0.0", "2 0.05 64.5 0.0", "3 0.5 64.5 1.0" };
		String[] expected = { "1 x 389:0", "1 x 2700:1", "1 x 2700:1" };
		for (int i = 0; i < picks.length; i++)
		{
			String[] p = picks[i].split(" ");
			MovingObjectPosition target = new MovingObjectPosition(0, 64, 0, Integer.parseInt(p[0]), new Vec3(Double.parseDouble(p[1]), Double.parseDouble(p[2]), Double.parseDouble(p[3])));
			assertEquals(expected[i], Barrels.getActiveBlock().getPickBlock(target, client, 0, 64, 0).toString(), picks[i]);
		}
	}

	@Test
	public void anItemFrameGoesOnASideThatHasNone()
	{
		place(0, stack(4, 10));
		frames(2, 5, 2, 1);
		session.select(7);
		assertBoth(7, new ItemStack(Item.field_82802_bI, 3, 0));
		for (World world : session.worlds)
		{
			assertNull(barrel(world).getFrames()[0]);
			assertNull(barrel(world).getFrames()[1]);
			assertEquals("1 x 4:0", barrel(world).getFrames()[2].getDisplayedItem().toString());
			assertEquals("1 x 4:0", barrel(world).getFrames()[3].getDisplayedItem().toString());
		}
		assertHolds(10);
	}

	@Test
	public void aProtectingClickHoldsBackTheDigSoundAndHitParticles()
	{
		place(0, stack(4, 10));
		MovingObjectPosition target = new MovingObjectPosition(0, 64, 0, 2, new Vec3(0.5, 64.5, 0.0));
		// The effects are reported as handled only after the hit; the sound's value reads -1.0F
		// once, then 1.0F.
		assertFalse(Barrels.getActiveBlock().addBlockHitEffects(client, target, null));
		session.hit(0, 64, 0);
		assertTrue(Barrels.getActiveBlock().addBlockHitEffects(client, target, null));
		assertEquals(-1.0F, Barrels.getActiveBlock().field_72020_cn.func_72677_b());
		assertEquals(1.0F, Barrels.getActiveBlock().field_72020_cn.func_72677_b());
	}
}
