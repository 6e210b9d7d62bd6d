/*
 * Checks the barrel's item and block in a loaded session: the name and held-item text for each
 * tier, the stacks listed for the creative tab, that a right-click in the air leaves the held
 * stack alone in both worlds, and the icon for each tier and side.
 */
package zalveza.mods.barrels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class ItemBarrelTest extends SessionTest
{
	@Test
	public void theItemNamesItsTierAndSaysWhatItHoldsInTheClientsLanguage()
	{
		Item item = Item.itemsList[2700];
		assertEquals("tile.barrelT3", item.func_77667_c(new ItemStack(2700, 1, 2)));
		List<String> info = new ArrayList<String>();
		item.func_77624_a(new ItemStack(2700, 1, 1), clientPlayer, info, false);
		Minecraft.func_71410_x().field_71474_y.field_74363_ab = "xx_XX"; // no lang file: en_US
		item.func_77624_a(new ItemStack(2700, 1, 2), clientPlayer, info, false);
		// Both calls append to one list. Capacity grows fourfold per tier: 1024 at tier 0, 4096 at
		// tier 1 and 16384 at tier 2.
		assertEquals(Arrays.asList("Holds 4096 items", "Holds 16384 items"), info);
		List<ItemStack> creative = new ArrayList<ItemStack>();
		Barrels.getActiveBlock().func_71879_a(2700, CreativeTabs.field_78031_c, creative);
		assertEquals("[1 x 2700:0, 1 x 2700:1, 1 x 2700:2]", creative.toString());
		session.give(0, new ItemStack(2700, 3, 1));
		session.select(0);
		session.use(5, 64, 5, 1); // in the air
		// Slot 0 still holds 3 of tier 1 in each world, so using the item in the air changes
		// nothing.
		for (EntityPlayer player : session.players)
			assertTrue(TileEntityBarrel.isSame(new ItemStack(2700, 3, 1), inventory(player, 0)));
	}

	@Test
	public void eachTierHasItsIconsAndEachSideItsIcon()
	{
		place(1, stack(4, 10));
		String[] icons = new String[6];
		for (int side = 0; side < icons.length; side++)
			icons[side] = Barrels.getActiveBlock().func_71895_b(client, 0, 64, 0, side).getIconName();
		// Sides 0 and 1 get the top icon and sides 2 to 5 the side icon. Icon names count tiers
		// from one, so metadata 1 gives T2.
		assertEquals("[barrels:T2Top, barrels:T2Top, barrels:T2Side, barrels:T2Side, barrels:T2Side, barrels:T2Side]", Arrays.toString(icons));
		assertEquals("barrels:T3Top", Barrels.getActiveBlock().func_71858_a(0, 2).getIconName());
		assertEquals("barrels:T1Side", Barrels.getActiveBlock().func_71858_a(4, 0).getIconName());
	}
}
