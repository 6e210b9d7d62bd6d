// Stand-in for FML (not FML itself): registers blocks with their item, tile entities and recipes.
package cpw.mods.fml.common.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.ShapedRecipes;
import net.minecraft.tileentity.TileEntity;

public class GameRegistry
{
	public static final List<IRecipe> recipes = new ArrayList<IRecipe>();

	/** Makes the block's item as FML does: the item class built with the block id less 256. */
	public static void registerBlock(Block block, Class<? extends ItemBlock> itemClass, String name)
	{
		try
		{
			// Unlike FML, which also registers the block and item under the name, this only builds
			// the item.
			itemClass.getConstructor(int.class).newInstance(block.field_71990_ca - 256);
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException("Can't make the item of block " + name, e);
		}
	}

	public static void registerTileEntity(Class<? extends TileEntity> tileEntityClass, String id)
	{
		TileEntity.addMapping(tileEntityClass, id);
	}

	/** The rows of the grid first, then pairs of a key and a Block, Item or ItemStack. */
	public static IRecipe addShapedRecipe(ItemStack output, Object... params)
	{
		List<String> rows = new ArrayList<String>();
		int i = 0;
		while (params[i] instanceof String)
			rows.add((String) params[i++]);
		Map<Character, ItemStack> keys = new HashMap<Character, ItemStack>();
		for (; i < params.length; i += 2)
		{
			Object value = params[i + 1];
			if (value instanceof Block)
				keys.put((Character) params[i], new ItemStack((Block) value, 1, 0));
			else if (value instanceof Item)
				keys.put((Character) params[i], new ItemStack((Item) value, 1, 0));
			else if (value instanceof ItemStack)
				keys.put((Character) params[i], (ItemStack) value);
		}
		int width = rows.get(0).length();
		ItemStack[] items = new ItemStack[width * rows.size()];
		for (int j = 0; j < items.length; j++)
			items[j] = keys.get(rows.get(j / width).charAt(j % width));
		IRecipe recipe = new ShapedRecipes(width, rows.size(), items, output);
		recipes.add(recipe);
		return recipe;
	}
}
