/*
 * Starts the plug-in from target/classes in the org.bukkit Server, rooted in a fresh JUnit
 * temporary folder, feeds it console lines and checks what it prints. run starts a server only
 * while the server field is null, so later calls in one test share its players and settings. edit
 * rewrites config.yml and drops the server, so the next run starts a new one that reads the edit.
 * Tests run once before editing because a start is what creates the file.
 */
package de.weltanor.opjoin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/** Drives the plug-in through the stand-in server, loaded from this module's plugin.yml. */
class OpjoinTest {

    @TempDir
    Path dir;
    private Server server;

    /** Runs console lines, first starting the server on dir when none runs; returns what it printed. */
    private String run(String... lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // Player and console messages are all printed with System.out.println, so swapping
        // System.out catches both; the finally block puts the real stream back even when a line
        // throws.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            if (server == null) {
                server = new Server(dir.toFile());
                // Reads plugin.yml and the classes from the build output, so the module must be
                // compiled first.
                server.load(new File("target/classes"));
            }
            for (String line : lines) {
                server.line(line);
            }
        } finally {
            System.setOut(console);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /** Edits config.yml, to be read by the next start. */
    private void edit(String from, String to) throws Exception {
        Path config = dir.resolve("plugins/Opjoin/config.yml");
        // String.replace changes every match, so from must occur only where the edit is meant.
        Files.writeString(config, Files.readString(config).replace(from, to));
        server = null;
    }

    @Test
    void startWritesHeaderAndDefaultsAndKeepsEditedValues() throws Exception {
        assertTrue(run().startsWith("[Opjoin] Plugin enabled sucsessfully!\n"));
        String text = Files.readString(dir.resolve("plugins/Opjoin/config.yml"));
        assertTrue(text.startsWith("# Opjoin plugin by Sample_Dev (plugins.sample.example)\n"));
        Map<String, Map<String, Object>> config = new Yaml().load(text);
        assertEquals(1, config.get("Opjoin").get("enabled"));
        for (String key : List.of("ifenabledwelcomemessage", "kickmessage", "trytojoinmessage")) {
            assertNotNull(((Map<?, ?>) config.get("Opjoin").get(key)).get("m1"), key);
        }
        // After the restart the edited text must still be in the file, so the plug-in's save has
        // to fill in only absent keys and keep present ones.
        edit("tried to join", "knocked");
        run();
        assertTrue(Files.readString(dir.resolve("plugins/Opjoin/config.yml")).contains("&r&4 knocked the game"));
    }

    @Test
    void joinGateWelcomesPermittedAndKicksOthers() throws Exception {
        String out = run("join Alice opjoin.join", "join Bob");
        assertTrue(out.contains("Alice: &[Opjoin] §2Welcome! Only players with the permission §c§lopjoin.join§2 can"));
        // The leading newline pins this to a console line, which Server.join prints after the join
        // event when the player was kicked.
        assertTrue(out.contains("\nBob was kicked: §4§lYou need the permission opjoin.join to join! §r§4Plugin"));
        assertFalse(out.contains("Bob joined"));
        assertTrue(out.contains("Alice: Bob left the game"));
    }

    @Test
    void blockedPlayersQuitIsAnnouncedToEveryoneOnline() throws Exception {
        String announcement = "§4§lBob§r§4 tried to join the game: needs the permission §copjoin.join§4 to join\n";
        String out = run("join Alice opjoin.join", "join Bob");
        assertTrue(out.contains("\n" + announcement));
        assertTrue(out.contains("Alice: " + announcement));
        // Exact: quit removes Alice from the player map before broadcasting, so only the console
        // copy appears and the plug-in adds nothing.
        assertEquals("Alice left the game\n", run("quit Alice"));
    }

    @Test
    void opjoinShowsInfoThenUsageToPlayerAndConsole() throws Exception {
        run("join Alice opjoin.join");
        // The final /opjoin line matches the plugin.yml usage that the server sends when onCommand
        // returns false.
        assertTrue(run("as Alice opjoin").endsWith("Alice: §2Opjoin plugin by Sample_Dev§r\nAlice: §6plugins.sample.example§r\n"
                + "Alice: §cThis plugin is not finished yet! More awesome features are comming soon.§r\nAlice: \nAlice: /opjoin\n"));
        assertTrue(run("opjoin").endsWith("§6plugins.sample.example§r\n"
                + "§cThis plugin is not finished yet! More awesome features are comming soon.§r\n\n/opjoin\n"));
    }

    @Test
    void disabledGateLetsEveryoneInWithoutWelcomeOrAnnouncement() throws Exception {
        run();
        edit("enabled: 1", "enabled: 0");
        // The regex cuts from each [Opjoin] to its line end, leaving join and quit lines: the
        // console and Bob get the join message, but Bob has left the player map before the quit
        // message goes out, so it prints once.
        assertEquals("Bob joined the game\nBob: Bob joined the game\nBob left the game\n",
                run("join Bob", "quit Bob").replaceAll("\\[Opjoin\\].*\n", ""));
        assertFalse(run("join Alice opjoin.join").contains("Welcome"));
    }
}
