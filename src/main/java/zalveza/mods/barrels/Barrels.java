/*
 * Sets up the barrel mod in two steps that FML calls in order: preInit reads the settings from the
 * config file into static fields, and init uses them to register the block under the configured
 * id, build one BarrelType per tier with its shaped recipe, and pick the packet handler. Other
 * classes read the results through the static getters, which return null or defaults until init
 * has run. Lang files are read lazily and cached per language.
 */
package zalveza.mods.barrels;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.relauncher.Side;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import zalveza.mods.barrels.client.BarrelStepSound;
import zalveza.mods.barrels.lib.BarrelType;
import zalveza.mods.barrels.lib.LanguagePreSuf;
import zalveza.mods.barrels.server.packetHandelers.PacketHandler;
import zalveza.mods.barrels.server.packetHandelers.PacketHandlerCustomPayload;
import zalveza.mods.barrels.server.packetHandelers.PacketHandlerDefault;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.common.Configuration;

/**
 * The mod class FML loads. Pre-init reads the settings; init registers the barrel block with its
 * item and tile entity, makes the tiers with their recipes and sets up the packet handler.
 */
@Mod(modid = "barrels", name = "Barrels", version = "1.0")
public class Barrels
{
	// Per tier, index = metadata: the items it holds and its recipe code, the crafting grid row by
	// row (p planks, c chest, i iron ingot, g gold ingot, b the barrel of the tier below).
	private static final int[] STORAGE = { 1024, 4096, 16384 };
	/**
	 * The number of recipe codes sets the tier count in init; STORAGE is read by the same index,
	 * so it needs at least as many entries. Each code has 9 letters, three per grid row.
	 */
	private static final String[] RECIPES = { "ppppcpppp", "iiiibiiii", "ggggbgggg" };

	private static int blockID;
	private static boolean renderOneSide;
	private static boolean leaveOneItem;
	private static boolean customPayload;
	private static int packetIDClient;
	private static int packetIDServer;
	private static BlockBarrel activeBlock;
	private static BarrelType[] barrels;
	private static PacketHandler packetHandler;
	private static final Map<String, LanguagePreSuf> languages = new HashMap<String, LanguagePreSuf>();

	@Mod.EventHandler
	public void preInit(FMLPreInitializationEvent event)
	{
		Configuration config = new Configuration(event.getSuggestedConfigurationFile());
		config.load();
		blockID = config.getBlock("barrel", 2700).getInt();
		renderOneSide = config.get(Configuration.CATEGORY_GENERAL, "renderOneSide", true).getBoolean(true);
		leaveOneItem = config.get(Configuration.CATEGORY_GENERAL, "leaveOneItem", false).getBoolean(false);
		customPayload = config.get(Configuration.CATEGORY_GENERAL, "customPayload", true).getBoolean(true);
		packetIDClient = config.get(Configuration.CATEGORY_GENERAL, "packetIDClient", 211).getInt();
		packetIDServer = config.get(Configuration.CATEGORY_GENERAL, "packetIDServer", 212).getInt();
		// Saving writes every key with its value, defaults included, so the file always lists all
		// six settings.
		config.save();
	}

	@Mod.EventHandler
	public void init(FMLInitializationEvent event)
	{
		// Depends on preInit having already set blockID.
		activeBlock = new BlockBarrel(blockID);
		GameRegistry.registerBlock(activeBlock, ItemBarrel.class, "barrel");
		GameRegistry.registerTileEntity(TileEntityBarrel.class, "barrel");
		barrels = new BarrelType[RECIPES.length];
		for (int i = 0; i < barrels.length; i++)
		{
			barrels[i] = new BarrelType(activeBlock, i, STORAGE[i], RECIPES[i]);
			String code = barrels[i].getRecipeCode();
			// Tier 1's code "iiiibiiii" becomes the rows "iii", "ibi", "iii", with the tier 0
			// barrel in the centre. For tier 0, 'b' maps to null, but its code has no 'b'.
			barrels[i].setRecipe(GameRegistry.addShapedRecipe(barrels[i].getStack(), code.substring(0, 3), code.substring(3, 6), code.substring(6, 9), 'p', Block.field_71988_x, 'c', Block.field_72077_au, 'i', Item.field_77703_o, 'g', Item.field_77717_p, 'b', i > 0 ? barrels[i - 1].getStack() : null));
		}
		// The step sound is set only on the client side.
		if (event.getSide() == Side.CLIENT)
			activeBlock.func_71884_a(new BarrelStepSound(Block.field_71967_e));
		// The two packet ids are used only when customPayload is off.
		if (customPayload)
		{
			PacketHandlerCustomPayload handler = new PacketHandlerCustomPayload();
			NetworkRegistry.instance().registerChannel(handler, PacketHandlerCustomPayload.NETWORK_CHANNEL);
			packetHandler = handler;
		}
		else
			packetHandler = new PacketHandlerDefault(packetIDClient, packetIDServer);
		packetHandler.init();
	}

	public static BarrelType[] getBarrels()
	{
		return barrels;
	}

	public static BlockBarrel getActiveBlock()
	{
		return activeBlock;
	}

	public static boolean renderOneSide()
	{
		return renderOneSide;
	}

	public static boolean leaveOneItem()
	{
		return leaveOneItem;
	}

	public static PacketHandler getPacketHandler()
	{
		return packetHandler;
	}

	/**
	 * The tooltip's prefix and suffix in this language, read once from its lang file and kept;
	 * null when the language has no lang file.
	 */
	public static LanguagePreSuf getPrefixAndSuffix(String language)
	{
		// A language with no lang file is also stored, as null, so containsKey rather than a null
		// check keeps the file from being looked up again.
		if (!languages.containsKey(language))
		{
			LanguagePreSuf lang = null;
			InputStream in = Barrels.class.getResourceAsStream("/assets/barrels/lang/" + language + ".lang");
			if (in != null)
			{
				Properties values = new Properties();
				try
				{
					values.load(new InputStreamReader(in, "UTF-8"));
					in.close();
				}
				catch (IOException e)
				{
					// After a read error the LanguagePreSuf is still built from whatever was
					// loaded, so prefix and suffix may be null.
					e.printStackTrace();
				}
				lang = new LanguagePreSuf(language, values.getProperty("barrels.prefix"), values.getProperty("barrels.suffix"));
			}
			languages.put(language, lang);
		}
		return languages.get(language);
	}
}
