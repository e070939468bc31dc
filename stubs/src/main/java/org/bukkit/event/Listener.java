// Stand-in for the Bukkit server API, not the real one: only what the Opjoin plug-ins call.
package org.bukkit.event;

public interface Listener {
}
