// Stand-in for the Bukkit server API, not the real one: only what the Opjoin plug-ins call.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

    private String kickReason;

    public Player(String name, Collection<String> permissions) {
        super(name, permissions.contains("op"), permissions);
    }

    /** Every line a player receives is printed with the player's name in front. */
    @Override
    public void sendMessage(String message) {
        super.sendMessage(getName() + ": " + message);
    }

    /** The server removes the player once the running event is over; the first kick counts. */
    public void kickPlayer(String reason) {
        if (kickReason == null) {
            kickReason = reason;
        }
    }

    public String getKickReason() {
        return kickReason;
    }
}
