/*
 * Turns a barrel tier into a placeable item whose damage value picks the tier. That damage value
 * is passed straight through as block metadata and selects the tooltip's capacity from the same
 * barrel table the block uses. Right-clicking in the air returns the stack unchanged, so barrels
 * are only used by placing them.
 */
package zalveza.mods.barrels;

import java.util.List;

import zalveza.mods.barrels.lib.LanguagePreSuf;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class ItemBarrel extends ItemBlock
{
	public ItemBarrel(int blockID)
	{
		super(blockID);
		func_77627_a(true);
		func_77655_b("barrel");
	}
	
	@Override
	public int func_77647_b(int metadata)
	{
		return metadata;
	}
	
	@Override
	public String func_77667_c(ItemStack item)
	{
		// Damage 0 gives the base name followed by "T1", matching the "T" plus damage-plus-one
		// codes the block uses for its textures.
		return func_77658_a() + "T" + Integer.toString(item.func_77960_j() + 1);
	}
	
	@Override
	public ItemStack func_77659_a(ItemStack item, World world, EntityPlayer player)
	{
		return item;
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void func_77624_a(ItemStack stack, EntityPlayer player, List info, boolean advanced)
	{
		int compacity = Barrels.getBarrels()[stack.func_77960_j()].getStorageCompacity();
		String language = Minecraft.func_71410_x().field_71474_y.field_74363_ab;
		LanguagePreSuf lang = Barrels.getPrefixAndSuffix(language);
		// Falls back to the en_US prefix and suffix when the client's language has none.
		if (lang == null)
			lang = Barrels.getPrefixAndSuffix("en_US");
		info.add(lang.getPrefix() + " " + Integer.toString(compacity) + " " + lang.getSuffix());
	}
}
