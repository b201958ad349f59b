package com.eltatro.listapi;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.Callable;

import com.comphenix.protocol.ProtocolLibrary;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.BukkitServer;
import standin.BungeeProxy;

/** The jobs, through the built jar on a stand-in host started as the README does. */
class ListAPIIT {
    @TempDir
    Path plugins;

    @BeforeEach
    void copyJar() throws Exception {
        Path jar = Path.of(System.getProperty("jar"));
        Files.copy(jar, plugins.resolve(jar.getFileName()));
    }

    @Test
    void enableWithoutProtocolLibSavesTheDefaultConfig() throws Exception {
        assertTrue(run(BukkitServer.class, () -> null, "ping 1 2\n").matches(
                "ProtocolLib is not Detected \\(Using MOTD Only.\\)\nListAPI Has Been Enabled!\n     Bukkit Mode\nDone\nMOTD: §eMOTD TEST!\n§6.*\n"));
        assertTrue(Files.readString(plugins.resolve("ListAPI/config.yml")).contains("VersionName: ListAPI"));
    }

    @Test
    void withProtocolLibPingPicksMotdHoverAndVersionAndTheCommandReloadsAnEditedConfig() throws Exception {
        Path config = write("config.yml", "MOTD: ['&a%online%/%max%', 'b%nl%c']\nHover: ['&d%max%', '%online%']\nVersionName: v\n");
        String printed = run(BukkitServer.class, () -> Files.writeString(config, "MOTD: []\nHover: []\nVersionName: ''\n"), "ping 3 20\n".repeat(20)
                + "ListAPI reload\nping 3 20\nlistapi\nlistapi foo\nplayer listapi reload\nplayer listapi a b\nplayer listapi foo\n", "ProtocolLib");
        assertTrue(printed.matches("ProtocolLib is now Hooked with ListAPI! (?s:.*)Done\n(MOTD: (§a3/20|b\nc)\nVersion: v\nSample: (§d20|3)\n){20}"
                + "Successfully reloaded ListAPI's configuration\nMOTD: A Minecraft Server\nVersion: 1.21\nSample: \nInvaild arguments \\(Reload\\)\n"
                + "Successfully reloaded ListAPI's configuration\nInvaild arguments \\(Reload\\)\n"), printed);
        assertTrue(printed.contains("§a3/20") && printed.contains("b\nc") && printed.contains("§d20") && printed.contains("Sample: 3"), printed);
        assertEquals("MOTD: []\nHover: []\nVersionName: ''\n", Files.readString(config));
    }

    @Test
    void onlyADisableAllowsASecondEnableAndPingsKeepOnePacketListener() throws Exception {
        BukkitServer server = new BukkitServer(true);
        JavaPlugin plugin = server.load(plugins.toFile());
        plugin.onEnable();
        assertThrows(IllegalStateException.class, plugin::onEnable);
        plugin.onDisable();
        plugin.onEnable();
        server.type("ping 1 2");
        server.type("ping 1 2");
        assertEquals(1, ProtocolLibrary.getProtocolManager().getPacketListeners().size());
    }

    @Test
    void firstRunWritesTheDefaultsAndUsesThem() throws Exception {
        String printed = run(BungeeProxy.class, () -> null, "ping 3 20\n");
        assertTrue(printed.contains("[ListAPI] ListAPI Has Been Enabled!\nINFO: [ListAPI]      BungeeCord Mode\n"), printed);
        assertEquals("MOTD: §eMOTD TEST!\n§6§lPlugin by ExampleAuthor\nVersion: ListAPI\nSample: §bHover Test!\n", typed(printed));
        assertEquals("MOTD:\n- '&eMOTD TEST!%nl%&6&lPlugin by ExampleAuthor'\nHover:\n- '&bHover Test!'\nVersionName: ListAPI\n",
                Files.readString(plugins.resolve("ListAPI/ListAPI.yml")));
    }

    @Test
    void pingPicksFromAnExistingFileAndTheCommandReloadsItForTheConsoleAndAdmins() throws Exception {
        Path file = write("ListAPI.yml", "{MOTD: ['&a%online%/%max%', 'b%nl%c'], Hover: ['&d%max%', '%online%'], VersionName: 'v%online%'}");
        String typed = typed(run(BungeeProxy.class, () -> {
            assertEquals("MOTD:\n- '&a%online%/%max%'\n- b%nl%c\nHover:\n- '&d%max%'\n- '%online%'\nVersionName: v%online%\n", Files.readString(file));
            return Files.writeString(file, "MOTD: []\nHover: []\nVersionName: ''\n");
        }, "ping 5 100\n".repeat(20) + "ListAPI reload\nping 1 2\nlistapi foo\nlistapi\nlistapi a b\nop listapi reload\nop listapi foo\nplayer listapi reload\n"));
        assertTrue(typed.matches("(MOTD: (§a5/100|b\nc)\nVersion: v5\nSample: (§d100|5)\n){20}Sucessfully Reloaded ListAPI's Configuration\n"
                + "MOTD: Another Bungee server\nVersion: BungeeCord 1.21\nSample: \nInvaild arguments \\(Reload\\)\n"
                + "Sucessfully Reloaded ListAPI's Configuration\nInvaild arguments \\(Reload\\)\n"), typed);
        assertTrue(typed.contains("§a5/100") && typed.contains("b\nc") && typed.contains("§d100") && typed.contains("Sample: 5"), typed);
    }

    @Test
    void aReloadWithoutTheFileWarnsAndKeepsTheOldValues() throws Exception {
        Path file = write("ListAPI.yml", "MOTD: [Old]\nHover: [Old]\nVersionName: Old\n");
        assertEquals("WARNING: Error Has Occured While Trying to reload the configuration\nSucessfully Reloaded ListAPI's Configuration\n"
                + "MOTD: Old\nVersion: Old\nSample: Old\n", typed(run(BungeeProxy.class, () -> Files.deleteIfExists(file), "listapi reload\nping 1 2\n")));
    }

    private Path write(String name, String text) throws Exception {
        return Files.writeString(Files.createDirectories(plugins.resolve("ListAPI")).resolve(name), text);
    }

    /** Once the host is up, takes step and types input; returns all that the host printed. */
    private String run(Class<?> host, Callable<?> step, String input, String... args) throws Exception {
        ProcessBuilder builder = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), host.getName(), plugins.toString());
        builder.command().addAll(List.of(args));
        Process process = builder.redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), UTF_8));
        StringBuilder printed = new StringBuilder();
        for (String line = out.readLine(); line != null; line = out.readLine()) {
            printed.append(line).append('\n');
            if (line.equals("Done")) {
                step.call();
                process.getOutputStream().write(input.getBytes(UTF_8));
                process.getOutputStream().close();
            }
        }
        return printed.toString();
    }

    private static String typed(String printed) {
        return printed.substring(printed.indexOf("Done\n") + 5);
    }
}
