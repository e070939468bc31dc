// Stand-in for the Bukkit server API, not the real one: only what the Opjoin plug-ins call.
package org.bukkit;

public final class Bukkit {

    static Server server;

    public static void broadcastMessage(String message) {
        server.broadcastMessage(message);
    }
}
