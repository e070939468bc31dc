/*
 * Plugin entry point that prepares the configuration file holding five join-gating profiles,
 * registers the listener that enforces them and answers the /opjoin command. initConfig rereads
 * config.yml from disk, adds default values for every profile key and writes the merged result
 * back. Startup and the reload, rl and enable subcommands all go through it. The listener keeps a
 * reference to this plugin and reads getConfig() at each event, so whatever initConfig leaves in
 * memory is what the next join is judged by.
 */
package de.weltanor.opjoin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class Opjoin extends JavaPlugin {

   
public void onEnable() {
	System.out.println("[Opjoin] Plugin enabled sucsessfully!");
	
	registerEvents();

	initConfig();
    
    
}

private void initConfig() {
	
	// reloadConfig discards the in-memory config and rereads config.yml, so hand edits made while
	// the server runs take effect here.
	reloadConfig();
	getConfig().options().header("Opjoin plugin by Alex_Example (https://profiles.example/alex_example/)");

	
//Profile 1 section:
	
	
	getConfig().addDefault("Opjoin.profile1.enabled", 1);
	// Only profile1 defaults to enabled (1) and profiles 2 to 5 default to 0, so a fresh install
	// gates joins on opjoin.profile1.join alone.
	getConfig().addDefault("Opjoin.profile1.ifenabledwelcomemessage", "&3[Opjoin] &2Welcome! Only players with the permission &c&lopjoin.profile1.join&2 can join at the moment.");
	// Default texts use & colour codes and \n line breaks, and the listener translates the codes
	// when it sends them.
	getConfig().addDefault("Opjoin.profile1.kickmessage", "&3[Opjoin] &4&lYou need the permission opjoin.profile1.join or OP to join!\n&7Change this message in the config.yml-file!\n&r&7Plugin by Alex_Example&r");
	getConfig().addDefault("Opjoin.profile1.sendtrytojoinmessage", 1);
	getConfig().addDefault("Opjoin.profile1.trytojoinmessage", "&r&4 tried to join the game: blocked by Opjoin (profile1)");
	
//Profile 2 section:
	
	getConfig().addDefault("Opjoin.profile2.enabled", 0);
	getConfig().addDefault("Opjoin.profile2.ifenabledwelcomemessage", "&3[Opjoin] &2Welcome! Only players with the permission &c&lopjoin.profile2.join&2 can join at the moment.");
	getConfig().addDefault("Opjoin.profile2.kickmessage", "&3[Opjoin] &4&lYou need the permission opjoin.profile2.join or OP to join!\n&7Change this message in the config.yml-file!\n&r&7Plugin by Alex_Example&r");
	getConfig().addDefault("Opjoin.profile2.sendtrytojoinmessage", 1);
	getConfig().addDefault("Opjoin.profile2.trytojoinmessage", "&r&4 tried to join the game: blocked by Opjoin (profile2)");
	
// Profile 3 section:

	getConfig().addDefault("Opjoin.profile3.enabled", 0);
	getConfig().addDefault("Opjoin.profile3.ifenabledwelcomemessage", "&3[Opjoin] &2Welcome! Only players with the permission &c&lopjoin.profile3.join&2 can join at the moment.");
	getConfig().addDefault("Opjoin.profile3.kickmessage", "&3[Opjoin] &4&lYou need the permission opjoin.profile3.join or OP to join!\n&7Change this message in the config.yml-file!\n&r&7Plugin by Alex_Example&r");
	getConfig().addDefault("Opjoin.profile3.sendtrytojoinmessage", 1);
	getConfig().addDefault("Opjoin.profile3.trytojoinmessage", "&r&4 tried to join the game: blocked by Opjoin (profile3)");
	
// Profile 4 section:

	getConfig().addDefault("Opjoin.profile4.enabled", 0);
	getConfig().addDefault("Opjoin.profile4.ifenabledwelcomemessage", "&3[Opjoin] &2Welcome! Only players with the permission &c&lopjoin.profile4.join&2 can join at the moment.");
	getConfig().addDefault("Opjoin.profile4.kickmessage", "&3[Opjoin] &4&lYou need the permission opjoin.profile4.join or OP to join!\n&7Change this message in the config.yml-file!\n&r&7Plugin by Alex_Example&r");
	getConfig().addDefault("Opjoin.profile4.sendtrytojoinmessage", 1);
	getConfig().addDefault("Opjoin.profile4.trytojoinmessage", "&r&4 tried to join the game: blocked by Opjoin (profile4)");
	
// Profile 5 section:	
	
	getConfig().addDefault("Opjoin.profile5.enabled", 0);
	getConfig().addDefault("Opjoin.profile5.ifenabledwelcomemessage", "&3[Opjoin] &2Welcome! Only players with the permission &c&lopjoin.profile5.join&2 can join at the moment.");
	getConfig().addDefault("Opjoin.profile5.kickmessage", "&3[Opjoin] &4&lYou need the permission opjoin.profile5.join or OP to join!\n&7Change this message in the config.yml-file!\n&r&7Plugin by Alex_Example&r");
	getConfig().addDefault("Opjoin.profile5.sendtrytojoinmessage", 1);
	getConfig().addDefault("Opjoin.profile5.trytojoinmessage", "&r&4 tried to join the game: blocked by Opjoin (profile5)");
	
	// copyDefaults(true) copies any key absent from the file into the live config, so values
	// already set are kept and only missing keys are filled.
	getConfig().options().copyDefaults(true);
	// Writes the merged config and its header back to config.yml, creating the file on first
	// start.
	saveConfig();
	
	System.out.println("[Opjoin] (Re)loaded config.yml sucsessfully!");
	
	
}

	

// Events 

	
	public void registerEvents() {
		// A single Events instance receives this plugin so it can read the configuration at event
		// time.
		getServer().getPluginManager().registerEvents(new Events(this), this);
	}
	
	/**
	 * Handles only the opjoin command; anything else falls through to the return. The argument
	 * count picks the branch. No arguments shows the info banner to any sender, and one or two
	 * arguments run subcommands only for senders holding opjoin.admin. Other counts, and senders
	 * without that permission, get no reply from here.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		
		// Command: /opjoin
		if(cmd.getName().equalsIgnoreCase("opjoin")) {
			if(args.length == 0) {
				
				sender.sendMessage("§b§l§kmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmm§r");
				sender.sendMessage("§2Opjoin plugin by Alex_Example§r");
				sender.sendMessage("§6https://profiles.example/alex_example/§r");
				sender.sendMessage("§cThis plugin is not finished yet! More awesome features are comming soon.§r");
				sender.sendMessage("§cUse §o/opjoin help§c for help!§r");
				sender.sendMessage("§b§l§kmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmm§r");
			
			}
			//Command /opjoin <arg>:
			
			if(args.length == 1 && sender.hasPermission("opjoin.admin")) {
				
				// The subcommand tests are separate if statements, but each compares args[0]
				// case-insensitively against a different word, so at most one matches.
				if (args[0].equalsIgnoreCase("enable")) {
					sender.sendMessage("§3[Opjoin] §cUsage: §i/opjoin enable <profile1|profile10> §cHelp: §i/opjoin help §c Command help: §i/opjoin commands§r");
				}
				
				if(args[0].equalsIgnoreCase("help")) {
					
					sender.sendMessage("§b§l§kmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmm§r");
					sender.sendMessage("§3§l§nOpjoin help");
					sender.sendMessage("§6Use §o/opjoin about§c for information about the plugin.§r");
					sender.sendMessage("§6Use §o/opjoin commands§c for a list of commands.§r");
					sender.sendMessage("§6More help is comming soon! :D§r");
					sender.sendMessage("§b§l§kmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmm§r");
				}
				
				// reload and rl do the same thing: rerun initConfig, which rereads the file and
				// refills missing defaults.
				if(args[0].equalsIgnoreCase("reload")) {
					
					initConfig();
					
					sender.sendMessage("§3[Opjoin] §2(Re)loaded config.yml sucsessfully!");
					System.out.println("[Opjoin] (Re)loaded config.yml sucsessfully by " + sender.getName() + "!");
					
				}
				
				if(args[0].equalsIgnoreCase("rl")) {
					
					initConfig();
					
					sender.sendMessage("§3[Opjoin] §2(Re)loaded config.yml sucsessfully!");
					System.out.println("[Opjoin] (Re)loaded config.yml sucsessfully by " + sender.getName() + "!");
					
				}
				
				if(args[0].equalsIgnoreCase("commands")) {
					
					sender.sendMessage("§b§l§kmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmm§r");
					sender.sendMessage("§3§l§nOpjoin commands");
					sender.sendMessage("§6§o/opjoin about§6 Infos about the plugin.");
					sender.sendMessage("§6§o/opjoin commands§6 A list of all Opjoin commands.");
					sender.sendMessage("§6§o/opjoin disable <profile1|profile5> §6 Disable a profile. §7This command doesnt work at the moment. Enable / disable profiles in the config.yml and type §o/opjoin rl§7!");
					sender.sendMessage("§6§o/opjoin enable <profile1|profile5> §6 Enable a profile. §7This command doesnt work at the moment. Enable / disable profiles in the config.yml and type §o/opjoin rl§7!");
					sender.sendMessage("§6§o/opjoin help§6 Plugin help.");
					sender.sendMessage("§6§o/opjoin reload§6 Reloads the plugin.yml file.");
					sender.sendMessage("§b§l§kmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmm§r");
					
				}
				
				
				
				}
			
			//Command /opjoin <arg> <arg>
			
			if(args.length == 2 && sender.hasPermission("opjoin.admin")) {
				
				if(args[0].equalsIgnoreCase("enable")) {
					
					if(args[1].equalsIgnoreCase("profile1")) {
						
						// The new value is saved to disk first because the initConfig call below
						// begins with reloadConfig, which would otherwise replace the in-memory
						// change with the file's old value.
						getConfig().set("Opjoin.profile1.enabled", 1);
						saveConfig();

						initConfig();
						sender.sendMessage("§3[Opjoin] §2Profile1 has been enabled sucsessfully!");
						System.out.println("[Opjoin] Enabled Profile1 sucsessfully by " + sender.getName() + "!");
					}
				}
			}
			
		}
		
		
		
		// Every path returns false, which Bukkit takes as incorrect usage and answers with the
		// command's usage text from plugin.yml, if one is defined.
		return false;
	}

	
}
