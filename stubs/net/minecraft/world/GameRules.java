// Stand-in for Minecraft 1.6 (not the game): the world's game rules; doTileDrops is on.
package net.minecraft.world;

import java.util.HashMap;
import java.util.Map;

public class GameRules
{
	private final Map<String, String> rules = new HashMap<String, String>();

	public GameRules()
	{
		// Any other rule reads false here; Minecraft starts most rules, such as mobGriefing, true.
		rules.put("doTileDrops", "true");
	}

	public boolean func_82766_b(String rule)
	{
		return Boolean.parseBoolean(rules.get(rule));
	}
}
