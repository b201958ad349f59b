/*
 * Runs the plugin jar named by the jar system property inside a child JVM that starts BukkitServer
 * or BungeeProxy on a temporary plugins folder, then checks what the host printed and the config
 * files it left behind. A test may first seed a config file under ListAPI. run then waits for the
 * host's Done line, performs one step such as rewriting or deleting that file, and types console
 * lines. It then closes the host's input so the host's read loop ends.
 */
package com.eltatro.listapi;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.BukkitServer;
import standin.BungeeProxy;

/** The jobs, on the built jar and the stand-in hosts. */
class ListAPIIT {
    /**
     * A fresh folder for each test, passed to the host as its plugins folder, so config files
     * never carry over between tests.
     */
    @TempDir
    Path plugins;

    @BeforeEach
    void copyJar() throws Exception {
        // The build must set the jar property; System.getProperty gives null when it is unset, and
        // Path.of then throws, failing every test.
        Path jar = Path.of(System.getProperty("jar"));
        // Keeps the jar's own file name, since BukkitServer loads each file ending in .jar from
        // this folder.
        Files.copy(jar, plugins.resolve(jar.getFileName()));
    }

    @Test
    void bukkitWithoutProtocolLibSavesTheDefaultConfigAndUsesIt() throws Exception {
        // Empty input closes the host's stdin right after Done, and the exact match shows that
        // nothing was printed after Done.
        assertEquals("ProtocolLib is not Detected (Using MOTD Only.)\nListAPI Has Been Enabled!\n     Bukkit Mode\nDone\n",
                run(BukkitServer.class, () -> null, ""));
        // In this setup only saveDefaultConfig writes this file, and only when it was absent.
        assertTrue(Files.readString(plugins.resolve("ListAPI/config.yml")).contains("VersionName: ListAPI"));
    }

    @Test
    void bukkitWithProtocolLibPicksMotdHoverAndVersionAndReloadsAnEditedConfig() throws Exception {
        // With ping 3 20, '&a%online%/%max%' is expected to become §a3/20 and 'b%nl%c' to become
        // b, a line break, then c.
        Path config = write("config.yml", "MOTD: ['&a%online%/%max%', 'b%nl%c']\nHover: ['&d%max%', '%online%']\nVersionName: v\n");
        // The ProtocolLib argument makes getPlugin find ProtocolLib and run packet listeners on
        // every ping; the step empties the lists before any command, so the reload after twenty
        // pings reads empty values.
        String printed = run(BukkitServer.class, () -> Files.writeString(config, "MOTD: []\nHover: []\nVersionName: ''\n"), "ping 3 20\n".repeat(20)
                + "ListAPI reload\nping 3 20\nlistapi\nlistapi foo\nplayer listapi reload\nplayer listapi a b\nplayer listapi foo\n", "ProtocolLib");
        // MOTD lines keep §a because ping prints them with System.out, while plugin messages go
        // through the console, which strips codes; after the reload the host's own MOTD, version
        // and empty sample pass through, and the player's reload succeeds like the console's.
        assertTrue(printed.matches("ProtocolLib is now Hooked with ListAPI! (?s:.*)Done\n(MOTD: (§a3/20|b\nc)\nVersion: v\nSample: (§d20|3)\n){20}"
                + "Successfully reloaded ListAPI's configuration\nMOTD: A Minecraft Server\nVersion: 1.21\nSample: \n(Invaild arguments \\(Reload\\)\n){2}"
                + "Successfully reloaded ListAPI's configuration\n(Invaild arguments \\(Reload\\)\n){2}"), printed);
        // The regex accepts either entry per ping; this also requires the second MOTD and the
        // second hover entry to have each shown up at least once.
        assertTrue(printed.contains("b\nc") && printed.contains("Sample: 3"), printed);
        // The reload read the file but left its text as the step wrote it.
        assertEquals("MOTD: []\nHover: []\nVersionName: ''\n", Files.readString(config));
    }

    @Test
    void proxyWritesTheDefaultsOnTheFirstRunAndKeepsThemWhenTheFileIsGoneAtAReload() throws Exception {
        // No file is seeded, so the plugin must create its own config on this first run.
        String printed = run(BungeeProxy.class, () -> null, "ping 3 20\n");
        // The MOTD spans two lines because %nl% became a real line break.
        String defaults = "MOTD: §eMOTD TEST!\n§6§lPlugin by ExampleAuthor\nVersion: ListAPI\nSample: §bHover Test!\n";
        assertTrue(printed.contains("[ListAPI] §aListAPI Has Been Enabled!\nINFO: [ListAPI]      §eBungeeCord Mode\n"), printed);
        // typed drops the startup lines, leaving exactly one ping's output.
        assertEquals(defaults, typed(printed));
        // A second host run on the same folder: deleting the file after startup makes reload log a
        // warning, yet the next ping still shows the defaults.
        assertEquals("WARNING: §cError Has Occured While Trying to reload the configuration\nSucessfully Reloaded ListAPI's Configuration\n" + defaults,
                typed(run(BungeeProxy.class, () -> Files.deleteIfExists(plugins.resolve("ListAPI/ListAPI.yml")), "listapi reload\nping 1 2\n")));
    }

    @Test
    void proxyPicksFromAnExistingFileAndReloadsItForTheConsoleAndAdmins() throws Exception {
        // Flow-style YAML; the step's check below shows the plugin rewrote it in block style on
        // startup and kept its values.
        Path file = write("ListAPI.yml", "{MOTD: ['&a%online%/%max%', 'b%nl%c'], Hover: ['&d%max%', '%online%'], VersionName: 'v%online%'}");
        String typed = typed(run(BungeeProxy.class, () -> {
            // The step runs after Done, so it sees the file as the plugin saved it while enabling.
            assertEquals("MOTD:\n- '&a%online%/%max%'\n- b%nl%c\nHover:\n- '&d%max%'\n- '%online%'\nVersionName: v%online%\n", Files.readString(file));
            return Files.writeString(file, "MOTD: []\nHover: []\nVersionName: ''\n");
        }, "ping 5 100\n".repeat(20) + "ListAPI reload\nping 1 2\nlistapi foo\nlistapi\nlistapi a b\nop listapi reload\nop listapi foo\nplayer listapi reload\n"));
        // ping 5 100 means 5 online and 100 maximum, so v%online% becomes v5. After the empty
        // reload the proxy's own response passes through. Of the three console commands only one
        // prints a line, the op's reload succeeds and its unknown argument is refused, and the
        // plain player's reload prints nothing.
        assertTrue(typed.matches("(MOTD: (§a5/100|b\nc)\nVersion: v5\nSample: (§d100|5)\n){20}Sucessfully Reloaded ListAPI's Configuration\n"
                + "MOTD: Another Bungee server\nVersion: BungeeCord 1.21\nSample: \nInvaild arguments \\(Reload\\)\n"
                + "Sucessfully Reloaded ListAPI's Configuration\nInvaild arguments \\(Reload\\)\n"), typed);
        assertTrue(typed.contains("b\nc") && typed.contains("Sample: 5"), typed);
    }

    /**
     * Creates the plugin's data folder if needed and returns the file's path for later edits.
     */
    private Path write(String name, String text) throws Exception {
        return Files.writeString(Files.createDirectories(plugins.resolve("ListAPI")).resolve(name), text);
    }

    /** Once the host is up, takes step and types input. */
    private String run(Class<?> host, Callable<?> step, String input, String... args) throws Exception {
        // Starts the host class by name on this JVM's classpath with the plugins folder as
        // args[0]; extra args follow it, such as ProtocolLib for BukkitServer.
        ProcessBuilder builder = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), host.getName(), plugins.toString());
        builder.command().addAll(List.of(args));
        // Merging stderr into stdout keeps any error output in printed, in the order it occurred.
        Process process = builder.redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), UTF_8));
        StringBuilder printed = new StringBuilder();
        // The loop ends only once the host exits, which needs its input to have been closed after
        // Done.
        for (String line = out.readLine(); line != null; line = out.readLine()) {
            printed.append(line).append('\n');
            if (line.equals("Done")) {
                // Runs after the plugin's startup load and before any typed line, so edits land
                // between enabling and the commands.
                step.call();
                process.getOutputStream().write(input.getBytes(UTF_8));
                // Closing stdin makes the host's readLine return null, ending its loop.
                process.getOutputStream().close();
            }
        }
        return printed.toString();
    }

    private static String typed(String printed) {
        // For "Done\nMOTD: x\n", indexOf gives 0 and substring(5) leaves "MOTD: x\n"; the 5 skips
        // "Done\n" itself.
        return printed.substring(printed.indexOf("Done\n") + 5);
    }
}
