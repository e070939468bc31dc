// Stand-in for the Bukkit server API, not the real one: a console program that loads plug-in jars
// and plays the server's part. Start: java -jar stubs/target/stubs-1.0.jar PLUGIN-JAR...
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private record PluginCommand(JavaPlugin plugin, Command command, String usage) {
    }

    private final File folder;
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final CommandSender console = new CommandSender("CONSOLE", true, List.of());

    /** A server whose plug-ins keep their data under folder/plugins. */
    public Server(File folder) {
        this.folder = folder;
        Bukkit.server = this;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * Reaches the console and every player with no permission check and returns nothing, whereas
     * Bukkit's broadcastMessage goes only to senders holding bukkit.broadcast.user and returns how
     * many it reached.
     */
    public void broadcastMessage(String message) {
        console.sendMessage(message);
        players.values().forEach(player -> player.sendMessage(message));
    }

    /** Loads a plug-in jar or classes folder through its plugin.yml and enables it. */
    @SuppressWarnings("unchecked")
    public void load(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        plugin.init(this, new File(folder, "plugins/" + description.get("name")));
        ((Map<String, Map<String, String>>) description.get("commands")).forEach((name, command) ->
                commands.put(name, new PluginCommand(plugin, new Command(name), command.get("usage"))));
        // Only onEnable runs here; Bukkit calls a plug-in's onLoad before enabling it.
        plugin.onEnable();
    }

    /** Runs one console line: join, quit, as, or else a command typed by the console. */
    public void line(String line) throws ReflectiveOperationException {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "join" -> join(new Player(words[1], List.of(words).subList(2, words.length)));
            case "quit" -> quit(players.get(words[1]));
            case "as" -> dispatch(players.get(words[1]), Arrays.copyOfRange(words, 2, words.length));
            default -> dispatch(console, words);
        }
    }

    private void join(Player player) throws ReflectiveOperationException {
        players.put(player.getName(), player);
        PlayerJoinEvent event = new PlayerJoinEvent(player, player.getName() + " joined the game");
        pluginManager.callEvent(event);
        broadcastIfAny(event.getJoinMessage());
        if (player.getKickReason() != null) {
            console.sendMessage(player.getName() + " was kicked: " + player.getKickReason());
            quit(player);
        }
    }

    private void quit(Player player) throws ReflectiveOperationException {
        PlayerQuitEvent event = new PlayerQuitEvent(player, player.getName() + " left the game");
        pluginManager.callEvent(event);
        players.remove(player.getName());
        broadcastIfAny(event.getQuitMessage());
    }

    private void broadcastIfAny(String message) {
        if (message != null && !message.isEmpty()) {
            broadcastMessage(message);
        }
    }

    /** Hands LABEL ARGS... to the plug-in that declares the command; false sends its usage. */
    private void dispatch(CommandSender sender, String[] words) {
        // Only the command's own name is matched and no declared permission is tested, unlike
        // Bukkit, which also matches aliases and refuses senders lacking the command's permission.
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
        } else if (!command.plugin().onCommand(sender, command.command(), words[0],
                Arrays.copyOfRange(words, 1, words.length))) {
            sender.sendMessage(command.usage().replace("<command>", words[0]));
        }
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        for (String jar : args) {
            server.load(new File(jar));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
            try {
                server.line(line);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
