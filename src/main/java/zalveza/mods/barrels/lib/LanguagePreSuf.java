/*
 * Pairs a language string with a prefix and suffix string; all three are set once in the
 * constructor and only read afterwards.
 */
package zalveza.mods.barrels.lib;

public class LanguagePreSuf {
	private final String language;
	private final String prefix;
	private final String suffix;
	
	public LanguagePreSuf(String language,String prefix,String suffix) {
		this.language=language;
		this.suffix=suffix;
		this.prefix=prefix;
	}
	
	public String getLanguage() {
		return this.language;
	}
	public String getSuffix() {
		return this.suffix;
	}
	public String getPrefix() {
		return this.prefix;
	}
	
}
