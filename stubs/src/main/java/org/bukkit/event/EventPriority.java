// Stand-in for the Bukkit server API, not the real one: only what the Opjoin plug-ins call.
package org.bukkit.event;

/** Handlers run from the first constant to the last. */
public enum EventPriority {
    /**
     * Bukkit also has LOWEST, LOW, HIGH and MONITOR.
     */
    NORMAL, HIGHEST
}
