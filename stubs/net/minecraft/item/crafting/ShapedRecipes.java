// Stand-in for Minecraft 1.6 (not the game): a shaped recipe, its grid row by row. Nothing is crafted here.
package net.minecraft.item.crafting;

import net.minecraft.item.ItemStack;

public class ShapedRecipes implements IRecipe
{
	public final int recipeWidth;
	public final int recipeHeight;
	public final ItemStack[] recipeItems;
	private final ItemStack output;

	public ShapedRecipes(int width, int height, ItemStack[] items, ItemStack output)
	{
		recipeWidth = width;
		recipeHeight = height;
		recipeItems = items;
		this.output = output;
	}

	@Override
	public ItemStack func_77571_b()
	{
		return output;
	}
}
