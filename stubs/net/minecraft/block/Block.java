// Stand-in for Minecraft 1.6 (not the game): a block type, kept in the blocks list under its id.
// The vanilla blocks here are the ones the mod names and a few plain ones to store.
package net.minecraft.block;

import java.util.List;

import net.minecraft.block.material.Material;
import net.minecraft.client.particle.EffectRenderer;
import net.minecraft.client.renderer.texture.IconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Icon;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.common.ForgeDirection;

public class Block
{
	public static final Block[] field_71973_m = new Block[4096];
	public static final StepSound field_71967_e = new StepSound("wood", 1.0F, 1.0F);
	public static final Block stone = new Block(1, Material.rock);
	public static final Block dirt = new Block(3, Material.rock);
	public static final Block cobblestone = new Block(4, Material.rock);
	public static final Block field_71988_x = new Block(5, Material.field_76245_d);
	public static final Block field_72077_au = new Block(54, Material.field_76245_d)
	{
		@Override
		public boolean func_71926_d()
		{
			return false; // a chest is smaller than a full block
		}
	};

	public final int field_71990_ca;
	public StepSound field_72020_cn = new StepSound("stone", 1.0F, 1.0F);
	public CreativeTabs creativeTab;
	private String unlocalizedName;
	private float hardness;

	public Block(int id, Material material)
	{
		field_71990_ca = id;
		// Overwrites an occupied id, unlike Minecraft, which throws IllegalArgumentException.
		field_71973_m[id] = this;
	}

	public Block func_71849_a(CreativeTabs tab)
	{
		creativeTab = tab;
		return this;
	}

	public Block func_71848_c(float hardness)
	{
		this.hardness = hardness;
		return this;
	}

	public Block func_71864_b(String name)
	{
		unlocalizedName = name;
		return this;
	}

	public Block func_71884_a(StepSound sound)
	{
		field_72020_cn = sound;
		return this;
	}

	public String getUnlocalizedName()
	{
		return "tile." + unlocalizedName;
	}

	public float func_71934_m(World world, int x, int y, int z)
	{
		return hardness;
	}

	/** The breaking progress that one tick of hitting makes; nothing for a negative hardness. */
	public float func_71908_a(EntityPlayer player, World world, int x, int y, int z)
	{
		float hardness = func_71934_m(world, x, y, z);
		// Ignores the player's tool and ability to harvest, unlike Minecraft, which scales by tool
		// strength and divides by 100 when the block can't be harvested.
		return hardness < 0.0F ? 0.0F : 1.0F / hardness / 30.0F;
	}

	public boolean func_71926_d()
	{
		return true;
	}

	public Icon func_71858_a(int side, int metadata)
	{
		// Returns null here, unlike Minecraft, which returns the block's registered icon.
		return null;
	}

	public Icon func_71895_b(IBlockAccess world, int x, int y, int z, int side)
	{
		return func_71858_a(side, world.func_72805_g(x, y, z));
	}

	public void func_94332_a(IconRegister register)
	{
	}

	public void func_71861_g(World world, int x, int y, int z)
	{
	}

	public void func_71860_a(World world, int x, int y, int z, EntityLivingBase entity, ItemStack stack)
	{
	}

	public void func_71852_a(World world, int x, int y, int z, int blockID, int metadata)
	{
	}

	public int func_71899_b(int metadata)
	{
		return 0;
	}

	public boolean func_96468_q_()
	{
		return false;
	}

	public int func_94328_b_(World world, int x, int y, int z, int side)
	{
		return 0;
	}

	public boolean func_71903_a(World world, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ)
	{
		return false;
	}

	public void func_71921_a(World world, int x, int y, int z, EntityPlayer player)
	{
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void func_71879_a(int blockID, CreativeTabs tab, List list)
	{
		list.add(new ItemStack(this, 1, 0));
	}

	public boolean addBlockHitEffects(World world, MovingObjectPosition target, EffectRenderer effectRenderer)
	{
		return false;
	}

	public ForgeDirection[] getValidRotations(World world, int x, int y, int z)
	{
		return new ForgeDirection[0];
	}

	public boolean rotateBlock(World world, int x, int y, int z, ForgeDirection axis)
	{
		return false;
	}

	public ItemStack getPickBlock(MovingObjectPosition target, World world, int x, int y, int z)
	{
		return new ItemStack(this, 1, func_71899_b(world.func_72805_g(x, y, z)));
	}
}
