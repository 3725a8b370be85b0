// Bukkit API stand-in, with setServer for StubServer.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public class Bukkit {

	private static Server server;

	public static void setServer(Server server) {
		// Unlike Bukkit, setting the server twice does not throw.
		Bukkit.server = server;
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}

	public static int broadcastMessage(String message) {
		return server.broadcastMessage(message);
	}
}
