// Stand-in for the Bukkit server API, not the real one: only what the Opjoin plug-ins call.
package org.bukkit.command;

import java.util.Collection;

/** The console, and the base of every player: an operator holds every permission. */
public class CommandSender {

    private final String name;
    private final boolean op;
    private final Collection<String> permissions;

    public CommandSender(String name, boolean op, Collection<String> permissions) {
        this.name = name;
        this.op = op;
        this.permissions = permissions;
    }

    public String getName() {
        return name;
    }

    public boolean hasPermission(String permission) {
        return op || permissions.contains(permission);
    }

    public void sendMessage(String message) {
        System.out.println(message);
    }
}
