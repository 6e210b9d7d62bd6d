/*
 * Describes one barrel variant by its block, metadata, storage capacity and recipe code, fixed at
 * construction. The recipe, and on the client the localized name and texture array, are filled in
 * later through setters and stay null until then. getStack builds its stack lazily and keeps it.
 */
package zalveza.mods.barrels.lib;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.block.Block;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.util.Icon;

public class BarrelType {
	
	private final Block block;
	private final int metadata;
	private ItemStack stack;
	private final int storageCompacity;
	private String recipeCode;
	private IRecipe recipe;
	@SideOnly(Side.CLIENT)
	private String locolizedName;
	@SideOnly(Side.CLIENT)
	private Icon[] textures;
	
	public BarrelType(Block parentBlock, int metadata,int storageCompacity,String recipeCode) {
		this.block=parentBlock;
		this.metadata=metadata;
		this.storageCompacity=storageCompacity;
		this.recipeCode=recipeCode;
	}
	
	@SideOnly(Side.CLIENT)
	public void setTextures(Icon[] textures) {
		this.textures=textures;
	}
	
	@SideOnly(Side.CLIENT)
	public Icon[] getTextures() {
		return this.textures;
	}
	
	public void setRecipe(IRecipe recipe) {
		this.recipe=recipe;
	}
	
	/**
	 * The stack of size 1 is built from block and metadata on the first call; every later call
	 * returns that same instance, so changes made by one caller are seen by all.
	 */
	public ItemStack getStack() {
		if (stack==null) {
			this.stack=new ItemStack(block,1,metadata);
		}
		return stack;
	}
	
	public String getRecipeCode() {
		return recipeCode;
	}
	
	public IRecipe getRecipe() {
		return recipe;
	}
	
	public int getStorageCompacity() {
		return storageCompacity;
	}
	@SideOnly(Side.CLIENT)
	public void setLocolizedName(String locolizedName) {
		this.locolizedName=locolizedName;
	}
	@SideOnly(Side.CLIENT)
	public String getLocolizedName() {
		return this.locolizedName;
	}
	
}
