/*
 * Gates player joins by up to five permission profiles stored in the plugin's config.yml, and
 * hides the join and quit messages of players who are turned away. The listener reads the shared
 * configuration through the plugin reference on every event, so values loaded by the reload or
 * enable commands apply to the next join without re-registering. Each profile is checked on its
 * own. An enabled profile whose permission the player lacks clears the join message, may broadcast
 * a notice and kicks the player. On quit, the same test clears the quit message.
 */
package de.weltanor.opjoin;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class Events implements Listener{
	
	/**
	 * Owning plugin, set once by the constructor and used only to reach its live configuration.
	 */
	private Opjoin plugin;
	 
	public Events(Opjoin main){
		this.plugin = main;
		 	}
	

	
	 /**
	  * Runs at HIGHEST priority so the join-message change comes after lower-priority listeners
	  * have run. The five profile blocks are separate if statements rather than else-if, so a
	  * player passes only by holding the join permission of every enabled profile. For example,
	  * with profiles 1 and 2 enabled and only opjoin.profile1.join held, the player gets the
	  * profile1 welcome and then the profile2 kick.
	  */
	 @EventHandler(priority = EventPriority.HIGHEST)
	    public void onLogin(PlayerJoinEvent e){
			  Player p = e.getPlayer();
			
		
			// Permission Profile #1
			
			if (plugin.getConfig().getInt("Opjoin.profile1.enabled")==1) {
			// Reached only when the profile's enabled value is exactly 1. getInt yields 0 for a
			// missing key, and any other number, such as 2, also leaves the profile off.
			if (p.hasPermission("opjoin.profile1.join")) {
			    
			    	 // translateAlternateColorCodes turns the config's &-style codes into real
			    	 // chat colour codes before the message is sent.
			    	 p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Opjoin.profile1.ifenabledwelcomemessage")));

			} else {
			    	
			    	// An empty join message suppresses the server-wide join announcement for a
			    	// player who is about to be kicked.
			    	e.setJoinMessage("");
			    	if(plugin.getConfig().getInt("Opjoin.profile1.sendtrytojoinmessage")==1) {

						// The fixed prefix and the player name are joined directly to the
						// configured tail text, so the tail supplies its own spacing, as the
						// default starting with a reset code and " tried to join" does.
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "§3[Opjoin] §r§4§l" + p.getName() + plugin.getConfig().getString("Opjoin.profile1.trytojoinmessage")));
			    	}
			        // The kick text comes from this profile's own kickmessage key, and the later
			        // profile blocks still run after this call.
			        p.kickPlayer(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Opjoin.profile1.kickmessage")));
			        
			    }
		}
			
			
			// Permission Profile #2
			
			if (plugin.getConfig().getInt("Opjoin.profile2.enabled")==1) {
			if (p.hasPermission("opjoin.profile2.join")) {
			    
			    	 p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Opjoin.profile2.ifenabledwelcomemessage")));

			} else {
			    	
			    	e.setJoinMessage("");
			    	if(plugin.getConfig().getInt("Opjoin.profile2.sendtrytojoinmessage")==1) {

						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "§3[Opjoin] §r§4§l" + p.getName() + plugin.getConfig().getString("Opjoin.profile2.trytojoinmessage")));
			    	}
			        p.kickPlayer(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Opjoin.profile2.kickmessage")));
			        
			    }
		}
			
			
			// Permission Profile #3
			
				if (plugin.getConfig().getInt("Opjoin.profile3.enabled")==1) {
			if (p.hasPermission("opjoin.profile3.join")) {
			    
			    	 p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Opjoin.profile3.ifenabledwelcomemessage")));

			} else {
			    	
			    	e.setJoinMessage("");
			    	if(plugin.getConfig().getInt("Opjoin.profile3.sendtrytojoinmessage")==1) {

						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "§3[Opjoin] §r§4§l" + p.getName() + plugin.getConfig().getString("Opjoin.profile3.trytojoinmessage")));
			    	}
			        p.kickPlayer(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Opjoin.profile3.kickmessage")));
			        
			    }
		}
				
				
			// Permission Profile #4
				
					if (plugin.getConfig().getInt("Opjoin.profile4.enabled")==1) {
			if (p.hasPermission("opjoin.profile4.join")) {
			    
			    	 p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Opjoin.profile4.ifenabledwelcomemessage")));

			} else {
			    	
			    	e.setJoinMessage("");
			    	if(plugin.getConfig().getInt("Opjoin.profile4.sendtrytojoinmessage")==1) {

						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "§3[Opjoin] §r§4§l" + p.getName() + plugin.getConfig().getString("Opjoin.profile4.trytojoinmessage")));
			    	}
			        p.kickPlayer(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Opjoin.profile4.kickmessage")));
			        
			    }
		}
			
					
			// Permission Profile #5
					
					if (plugin.getConfig().getInt("Opjoin.profile5.enabled")==1) {
			if (p.hasPermission("opjoin.profile5.join")) {
			    
			    	 p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Opjoin.profile5.ifenabledwelcomemessage")));

			} else {
			    	
			    	e.setJoinMessage("");
			    	if(plugin.getConfig().getInt("Opjoin.profile5.sendtrytojoinmessage")==1) {

						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', "§3[Opjoin] §r§4§l" + p.getName() + plugin.getConfig().getString("Opjoin.profile5.trytojoinmessage")));
			    	}
			        p.kickPlayer(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Opjoin.profile5.kickmessage")));
			       
		}
			
}

}
	    		/**
	    		 * Mirrors the join check: a player lacking the permission of any enabled profile
	    		 * leaves with an empty quit message, matching the join message cleared in onLogin.
	    		 */
	    		@EventHandler(priority = EventPriority.HIGHEST)
	    		public void onQuit(PlayerQuitEvent e){
	    				Player p = e.getPlayer();
	    		
		
		    				// Permission Profile #1
		
		    				if (plugin.getConfig().getInt("Opjoin.profile1.enabled")==1) {
		    					if (!p.hasPermission("opjoin.profile1.join")) {
		    						e.setQuitMessage("");			    		
		    					}	
		    				}
		
		    				// Permission Profile #2
		
		    				if (plugin.getConfig().getInt("Opjoin.profile2.enabled")==1) {
		    					if (!p.hasPermission("opjoin.profile2.join")) {
		    						e.setQuitMessage("");
		    					}	
		    				}
		
		    				// Permission Profile #3
		
		    				if (plugin.getConfig().getInt("Opjoin.profile3.enabled")==1) {
		    					if (!p.hasPermission("opjoin.profile3.join")) {
		    						e.setQuitMessage("");	    				
		    					}
		    				}
		
		    				// Permission Profile #4
		
		    				if (plugin.getConfig().getInt("Opjoin.profile4.enabled")==1) {
		    					if (!p.hasPermission("opjoin.profile4.join")) {
		    						e.setQuitMessage("");		    	
		    					}
		    				}
		
		    				// Permission Profile #5
		
		    				if (plugin.getConfig().getInt("Opjoin.profile5.enabled")==1) {
		    					if (!p.hasPermission("opjoin.profile5.join")) {
		    						e.setQuitMessage("");	    				
		    					}	    	
		    				}
		    		
	    				}
		
		    	

		
}
