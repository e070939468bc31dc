package de.weltanor.opjoin;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Listener that, while Opjoin.enabled is 1, kicks every joining player without opjoin.join and
 * announces the attempt when they leave.
 */
public class Events implements Listener {

    //INITIALIZE
    private Opjoin plugin;


    public Events(Opjoin main) {
        this.plugin = main;
    }

    @EventHandler(priority= EventPriority.HIGHEST)
    public void onLogin(PlayerJoinEvent e) {
        Player p = e.getPlayer();

        //IF PLUGIN ENABLED
        if (plugin.getConfig().getInt("Opjoin.enabled") == 1) {

            //IF PLAYER HAS THE OPJOIN.JOIN PERMISSION
            if (p.hasPermission("opjoin.join")) {
                //SEND THE CUSTOM WELCOME MESSAGE
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Opjoin.ifenabledwelcomemessage.m1")));

            } else {
                //SET JOIN-MESAGE AND KICK PLAYER
                e.setJoinMessage("");
                p.kickPlayer(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Opjoin.kickmessage.m1")));




            }
        }
    }
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onQuit(PlayerQuitEvent e) {

        Player p = e.getPlayer();
        //IF OPJOIN ENABLED
        if (plugin.getConfig().getInt("Opjoin.enabled") == 1) {

            //IF PLAYER DON'T HAS THE OPJOIN.JOIN PERMISSION
            if(!p.hasPermission("opjoin.join")) {

                //SEND THE MESSAGE THAT THE PLAYER TRIED TO JOIN
                Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "&4&l" + p.getName() + plugin.getConfig().getString("Opjoin.trytojoinmessage.m1")));
            }
        }
    }
}
