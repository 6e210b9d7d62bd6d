/*
 * Names each barrel packet kind and the side it is meant for: the four REQUEST_ kinds are flagged
 * for the server only, and every other kind for the client only.
 */
package zalveza.mods.barrels.server;

public enum PacketType {


	REQUEST_ITEM(false, true), REQUEST_ITEM_PLAYER(false, true), REQUEST_PLAYER(
			false, true), REQUEST_MAP(false, true), ITEM(true, false), ITEM_ALL(
			true, false), ITEM_PLAYER(true, false), ITEM_PLAYER_ALL(true, false), PLAYER(
			true, false), METADATA(true, false), FRAME(true, false), COUNT(
			true, false), COUNT_PLAYER(true, false), ORIENTATION(true, false), MAP(
			true, false);

	private boolean server;
	private boolean client;

	/**
	 * Arguments come in client-then-server order, the reverse of the field declarations above.
	 */
	private PacketType(boolean client, boolean server) {
		this.client = client;
		this.server = server;
	}

	public boolean forClient() {
		return client;
	}

	public boolean forServer() {
		return server;
	}
}
