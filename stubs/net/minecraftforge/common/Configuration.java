// Stand-in for Forge (not Forge itself): a settings file of "category.key=value" lines.
package net.minecraftforge.common;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Configuration
{
	public static final String CATEGORY_GENERAL = "general";
	public static final String CATEGORY_BLOCK = "block";
	private final File file;
	private final Map<String, String> values = new LinkedHashMap<String, String>();

	public Configuration(File file)
	{
		this.file = file;
	}

	public void load()
	{
		if (!file.exists())
			return;
		try
		{
			for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8))
				if (line.indexOf('=') > 0)
					values.put(line.substring(0, line.indexOf('=')).trim(), line.substring(line.indexOf('=') + 1).trim());
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Takes the default id as it is; Forge instead searches for a free block id when none is
	 * configured and the default is already taken.
	 */
	public Property getBlock(String key, int defaultID)
	{
		return get(CATEGORY_BLOCK, key, Integer.toString(defaultID));
	}

	public Property get(String category, String key, int defaultValue)
	{
		return get(category, key, Integer.toString(defaultValue));
	}

	public Property get(String category, String key, boolean defaultValue)
	{
		return get(category, key, Boolean.toString(defaultValue));
	}

	private Property get(String category, String key, String defaultValue)
	{
		String name = category + "." + key;
		if (!values.containsKey(name))
			values.put(name, defaultValue);
		return new Property(values.get(name));
	}

	public void save()
	{
		List<String> lines = new ArrayList<String>();
		for (Map.Entry<String, String> value : values.entrySet())
			lines.add(value.getKey() + "=" + value.getValue());
		try
		{
			if (file.getAbsoluteFile().getParentFile() != null)
				file.getAbsoluteFile().getParentFile().mkdirs();
			Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
}
