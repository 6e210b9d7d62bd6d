/*
 * Checks what Barrels sets up at startup: the saved config lines, the block, item and tile entity
 * registered under id 2700, and each tier's recipe, result and storage. It also checks the packet
 * handler and step sound. A second test restarts with overriding settings and checks that the
 * block id and the default handler's packet ids follow them.
 */
package zalveza.mods.barrels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import zalveza.mods.barrels.client.BarrelStepSound;
import zalveza.mods.barrels.server.packet.PacketBarrelClient;
import zalveza.mods.barrels.server.packet.PacketBarrelServer;
import zalveza.mods.barrels.server.packetHandelers.PacketHandlerCustomPayload;
import zalveza.mods.barrels.server.packetHandelers.PacketHandlerDefault;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.ShapedRecipes;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.packet.Packet;
import net.minecraft.tileentity.TileEntity;

public class BarrelsTest extends SessionTest
{
	@Test
	public void loadingSavesTheSettingsAndRegistersTheBarrelInThreeTiers() throws Exception
	{
		// The file must hold exactly these lines, in this order, with every default written out.
		assertEquals(Arrays.asList("block.barrel=2700", "general.renderOneSide=true", "general.leaveOneItem=false", "general.customPayload=true", "general.packetIDClient=211", "general.packetIDServer=212"), Files.readAllLines(new File(dir, "barrels.cfg").toPath()));
		assertSame(Barrels.getActiveBlock(), Block.field_71973_m[2700]);
		assertTrue(Item.itemsList[2700] instanceof ItemBarrel);
		NBTTagCompound saved = new NBTTagCompound();
		saved.setString("id", "barrel");
		// The tile entity id "barrel" resolves to TileEntityBarrel only through the registration
		// in init.
		assertTrue(TileEntity.createAndLoadEntity(saved) instanceof TileEntityBarrel);
		String[] codes = { "ppppcpppp", "iiiibiiii", "ggggbgggg" };
		int[] storage = { 1024, 4096, 16384 };
		for (int tier = 0; tier < 3; tier++)
		{
			ShapedRecipes recipe = (ShapedRecipes) Barrels.getBarrels()[tier].getRecipe();
			StringBuilder code = new StringBuilder();
			for (ItemStack item : recipe.recipeItems)
			{
				// Each ingredient id maps to a letter by its position in the id list (5 gives p,
				// 2700 gives b), so the letters rebuild the code; an unlisted id gives index -1
				// and charAt throws.
				code.append("pcigb".charAt(Arrays.asList(5, 54, 265, 266, 2700).indexOf(item.field_77993_c)));
				// The barrel ingredient must be the tier below, so its damage is tier - 1.
				if (item.field_77993_c == 2700)
					assertEquals(tier - 1, item.func_77960_j());
			}
			assertEquals(codes[tier], code.toString());
			// The result must be exactly one barrel whose damage is the tier.
			assertTrue(TileEntityBarrel.isSame(new ItemStack(2700, 1, tier), recipe.func_77571_b()));
			assertEquals(storage[tier], Barrels.getBarrels()[tier].getStorageCompacity());
		}
		assertTrue(Barrels.getPacketHandler() instanceof PacketHandlerCustomPayload);
		assertTrue(Barrels.getActiveBlock().field_72020_cn instanceof BarrelStepSound);
	}

	@Test
	public void theSettingsChooseTheBlockIdAndThePacketIds() throws Exception
	{
		// Each line overrides one setting; with customPayload off, packet ids 200 and 201 must
		// create the client and server packet classes.
		start("block.barrel=3000", "general.customPayload=false", "general.packetIDClient=200", "general.packetIDServer=201");
		assertEquals(3000, Barrels.getActiveBlock().field_71990_ca);
		assertTrue(Barrels.getPacketHandler() instanceof PacketHandlerDefault);
		assertTrue(Packet.getNewPacket(200, true) instanceof PacketBarrelClient);
		assertTrue(Packet.getNewPacket(201, false) instanceof PacketBarrelServer);
	}
}
