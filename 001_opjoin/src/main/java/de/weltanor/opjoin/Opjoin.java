/*
 * Main class of a Bukkit plugin that gates joining on the opjoin.join permission: on enable it
 * registers the join/quit listener, then loads config.yml, fills in any missing settings and saves
 * them, and the opjoin command prints info lines.
 */
package de.weltanor.opjoin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class Opjoin extends JavaPlugin {
	
	public void onEnable() {
		System.out.println("[Opjoin] Plugin enabled sucsessfully!");
		// The listener reads the config only when an event fires, so registering it before the
		// config is set up works.
		registerEvents();
		initConfig();
		
	}
	
	private void initConfig() {
		
		// Reading the file first keeps values already edited there; defaults only fill missing
		// keys.
		reloadConfig();
		getConfig().options().header
        ("Opjoin plugin by Sample_Dev (plugins.sample.example)");
		// The listener acts only when this value equals 1; any other number turns the gate off.
		getConfig().addDefault("Opjoin.enabled", 1);
		getConfig().addDefault("Opjoin.ifenabledwelcomemessage.m1", "&[Opjoin] &2Welcome! Only players with the permission &c&lopjoin.join&2 can join at the moment.");
		getConfig().addDefault("Opjoin.kickmessage.m1", "&4&lYou need the permission opjoin.join to join! &r&4Plugin by Sample_Dev (plugins.sample.example). Change this message in the config.yml-file.&r");
		getConfig().addDefault("Opjoin.trytojoinmessage.m1", "&r&4 tried to join the game: needs the permission &copjoin.join&4 to join");

		// Without this, saveConfig would not write the defaults into the file.
		getConfig().options().copyDefaults(true);
		 
            saveConfig();
		
            System.out.println("[Opjoin] (Re)loaded config.yml sucsessfuly!");
	}

	public void registerEvents() {
		getServer().getPluginManager().registerEvents(new Events(this), this);
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if(cmd.getName().equalsIgnoreCase("opjoin")) {
			sender.sendMessage(" ");
			sender.sendMessage("\u00a72Opjoin plugin by Sample_Dev\u00a7r");
			sender.sendMessage("\u00a76plugins.sample.example\u00a7r");
			sender.sendMessage("\u00a7cThis plugin is not finished yet! More awesome features are comming soon.\u00a7r");
			sender.sendMessage("");
			
			
		}
		
		return false;
	}
}
