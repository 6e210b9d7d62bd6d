// Stand-in for Minecraft 1.6 (not the game): a crafting recipe.
package net.minecraft.item.crafting;

import net.minecraft.item.ItemStack;

public interface IRecipe
{
	/**
	 * Minecraft's IRecipe also has matches, getCraftingResult and getRecipeSize.
	 */
	ItemStack func_77571_b();
}
