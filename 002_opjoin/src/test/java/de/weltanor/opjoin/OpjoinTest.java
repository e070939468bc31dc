/*
 * Starts the plug-in from target/classes in the org.bukkit Server inside a fresh JUnit temporary
 * folder and checks what console lines make it print. The config holds five profiles, each with
 * its own enabled flag, messages and sendtrytojoinmessage switch, and a join permission of the
 * form opjoin.profileN.join. edit only rewrites config.yml: a test either lets the running server
 * read it through opjoin reload or rl, or sets server to null so the next run starts anew. A first
 * run creates the file, so it must come before any edit.
 */
package de.weltanor.opjoin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Set;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

/** Drives the plug-in through the stand-in server, loaded from this module's plugin.yml. */
class OpjoinTest {

    /**
     * Matches the plugin.yml usage that the server's dispatch sends when onCommand returns false.
     */
    private static final String USAGE = "/opjoin [help|commands|reload|rl|enable <profile>]\n";
    private static final String RELOADED = "§3[Opjoin] §2(Re)loaded config.yml sucsessfully!\n";

    @TempDir
    Path dir;
    private Server server;

    /** Runs console lines, first starting the server on dir when none runs; returns what it printed. */
    private String run(String... lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            if (server == null) {
                server = new Server(dir.toFile());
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

    private Path config() {
        return dir.resolve("plugins/Opjoin/config.yml");
    }

    /** Edits config.yml; the running server reads it at a reload, a new one at its start. */
    private void edit(String from, String to) throws Exception {
        Files.writeString(config(), Files.readString(config()).replace(from, to));
    }

    @Test
    void startWritesHeaderAndEveryProfileAndKeepsEditedValues() throws Exception {
        assertTrue(run().startsWith("[Opjoin] Plugin enabled sucsessfully!\n"));
        String text = Files.readString(config());
        assertTrue(text.startsWith("# Opjoin plugin by Alex_Example (https://profiles.example/alex_example/)\n"));
        Map<String, Map<String, Map<String, Object>>> config = new Yaml().load(text);
        for (int n = 1; n <= 5; n++) {
            Map<String, Object> profile = config.get("Opjoin").get("profile" + n);
            // Set equality demands exactly these five keys, so an extra or a missing key fails.
            assertEquals(Set.of("enabled", "ifenabledwelcomemessage", "kickmessage", "sendtrytojoinmessage",
                    "trytojoinmessage"), profile.keySet());
            assertEquals(n == 1 ? 1 : 0, profile.get("enabled"));
            assertEquals(1, profile.get("sendtrytojoinmessage"));
        }
        // Restarting after the edit checks that the plug-in keeps a value already present instead
        // of writing its default back.
        edit("(profile3)", "(third)");
        server = null;
        run();
        assertTrue(Files.readString(config()).contains("blocked by Opjoin (third)"));
    }

    @Test
    void enabledProfileWelcomesHolderAndAnnouncesAndKicksOthers() throws Exception {
        String out = run("join Alice opjoin.profile1.join", "join Bob");
        assertTrue(out.contains("Alice: §3[Opjoin] §2Welcome! Only players with the permission §c§lopjoin.profile1.join§2"));
        String announcement = "§3[Opjoin] §r§4§lBob§r§4 tried to join the game: blocked by Opjoin (profile1)\n";
        assertTrue(out.contains("\n" + announcement));
        assertTrue(out.contains("Alice: " + announcement));
        assertTrue(out.contains("\nBob was kicked: §3[Opjoin] §4§lYou need the permission opjoin.profile1.join or OP"));
        assertFalse(out.contains("Bob joined"));
    }

    @Test
    void blockedPlayerQuitsSilentlyAndPermittedPlayerKeepsQuitMessage() throws Exception {
        // Bob, holding no permission and not op, is kicked, and no quit message appears either,
        // though the server still runs quit for that player.
        assertFalse(run("join Bob").contains("left the game"));
        run("join Alice opjoin.profile1.join");
        assertEquals("Alice left the game\n", run("quit Alice"));
    }

    @Test
    void opjoinShowsInfoThenUsageToAnyoneAndTheConsole() throws Exception {
        run("join Bob opjoin.profile1.join");
        String help = "§cUse §o/opjoin help§c for help!§r\n";
        String line = "§b§l§kmmmmmmmmmmmmmmmmmmmmmmmmmmmmmmm§r\n";
        // With no arguments: a help hint, a formatted line and the usage, each prefixed with the
        // name for a player and bare for the console.
        assertTrue(run("as Bob opjoin").endsWith("Bob: " + help + "Bob: " + line + "Bob: " + USAGE));
        assertTrue(run("opjoin").endsWith(help + line + USAGE));
    }

    @Test
    void helpAndCommandsAnswerOnlyAdmins() throws Exception {
        run("join Admin opjoin.admin opjoin.profile1.join", "join Bob opjoin.profile1.join");
        assertTrue(run("as Admin opjoin help").contains("Admin: §3§l§nOpjoin help\n"));
        assertTrue(run("as Admin opjoin commands").contains("Admin: §6§o/opjoin reload§6 Reloads the plugin.yml file.\n"));
        // Exact: a player without opjoin.admin gets only the usage and nothing from the help.
        assertEquals("Bob: " + USAGE, run("as Bob opjoin help"));
    }

    @Test
    void reloadAndRlReadTheFileAgainForPlayerAndConsole() throws Exception {
        run("join Admin opjoin.admin opjoin.profile1.join");
        edit("(profile1)", "(reloaded)");
        // Exact order: console log, the reply to the sender, a console log naming the sender, then
        // the usage.
        assertEquals("[Opjoin] (Re)loaded config.yml sucsessfully!\nAdmin: " + RELOADED
                + "[Opjoin] (Re)loaded config.yml sucsessfully by Admin!\nAdmin: " + USAGE, run("as Admin opjoin reload"));
        assertTrue(run("join Bob").contains("blocked by Opjoin (reloaded)"));
        // Only profile1 holds enabled: 1, so this disables it alone; after rl from the console no
        // profile blocks a player without permissions.
        edit("enabled: 1", "enabled: 0");
        assertTrue(run("opjoin rl").endsWith(RELOADED + "[Opjoin] (Re)loaded config.yml sucsessfully by CONSOLE!\n" + USAGE));
        assertFalse(run("join Carl").contains("kicked"));
    }

    @Test
    void enableProfile1WritesTheFileBeforeTheReload() throws Exception {
        run();
        edit("enabled: 1", "enabled: 0");
        server = null;
        run("join Admin opjoin.admin");
        // Without a profile name the plug-in answers with its own usage text and enables nothing.
        assertTrue(run("as Admin opjoin enable").startsWith("Admin: §3[Opjoin] §cUsage: §i/opjoin enable <profile1|profile10>"));
        assertTrue(run("as Admin opjoin enable profile1").contains(
                "Admin: §3[Opjoin] §2Profile1 has been enabled sucsessfully!\n[Opjoin] Enabled Profile1 sucsessfully by Admin!\n"));
        // Two nesting levels under Opjoin give the four-space indent of the written key.
        assertTrue(Files.readString(config()).contains("profile1:\n    enabled: 1\n"));
        assertTrue(run("join Bob").contains("\nBob was kicked: "));
    }

    @Test
    void sendTryToJoinMessageZeroKicksWithoutAnnouncement() throws Exception {
        run();
        // replace hits all five profiles, turning the announcement off everywhere.
        edit("sendtrytojoinmessage: 1", "sendtrytojoinmessage: 0");
        server = null;
        String out = run("join Bob");
        assertFalse(out.contains("tried to join"));
        assertTrue(out.contains("\nBob was kicked: "));
    }

    @Test
    void twoEnabledProfilesKickAPlayerHoldingOnlyOne() throws Exception {
        run();
        // Matching the key with its indented line picks profile2 alone; enabled: 0 by itself would
        // also hit profiles 3 to 5.
        edit("profile2:\n    enabled: 0", "profile2:\n    enabled: 1");
        server = null;
        // Bob holds only profile1's permission, Carl both; each enabled profile is checked on its
        // own.
        String out = run("join Bob opjoin.profile1.join", "join Carl opjoin.profile1.join opjoin.profile2.join");
        assertTrue(out.contains("Bob: §3[Opjoin] §2Welcome! Only players with the permission §c§lopjoin.profile1.join"));
        assertTrue(out.contains("\nBob was kicked: §3[Opjoin] §4§lYou need the permission opjoin.profile2.join or OP"));
        // Server.join puts the player in the map before the join event, so Bob also receives the
        // announcement about Bob.
        assertTrue(out.contains("Bob: §3[Opjoin] §r§4§lBob§r§4 tried to join the game: blocked by Opjoin (profile2)\n"));
        assertTrue(out.contains("Carl joined the game\n"));
    }
}
