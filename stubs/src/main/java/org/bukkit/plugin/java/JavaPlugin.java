// Stand-in for the Bukkit server API, not the real one: only what the Opjoin plug-ins call.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {

    private Server server;
    private File configFile;
    private FileConfiguration config;

    /** Called by the server before onEnable. */
    public final void init(Server server, File dataFolder) {
        this.server = server;
        this.configFile = new File(dataFolder, "config.yml");
    }

    public void onEnable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    public Server getServer() {
        return server;
    }

    public FileConfiguration getConfig() {
        // Null until reloadConfig runs, whereas Bukkit's loads the file on first call.
        return config;
    }

    /** Reads config.yml anew: unsaved values and earlier defaults are gone. */
    public void reloadConfig() {
        config = new FileConfiguration(configFile);
    }

    public void saveConfig() {
        config.save();
    }
}
