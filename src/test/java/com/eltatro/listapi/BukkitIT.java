package com.eltatro.listapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import com.comphenix.protocol.ProtocolLibrary;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;
import standin.BukkitServer;

class BukkitIT extends HostTest {
    @Test
    void enableSavesTheDefaultConfigOnceAndHooksProtocolLibWhenPresent() throws Exception {
        assertTrue(run(BukkitServer.class, () -> { }, "").startsWith(
                "ProtocolLib is not Detected (Using MOTD Only.)\nListAPI Has Been Enabled!\n     Bukkit Mode\n"));
        Path config = plugins.resolve("ListAPI/config.yml");
        assertTrue(Files.readString(config).contains("VersionName: ListAPI"));
        Files.writeString(config, "VersionName: Edited\n");
        assertTrue(run(BukkitServer.class, () -> { }, "", "ProtocolLib").startsWith("ProtocolLib is now Hooked with ListAPI!"));
        assertEquals("VersionName: Edited\n", Files.readString(config));
    }

    @Test
    void pingShowsARandomMotdWithItsPlaceholdersFilled() throws Exception {
        write("config.yml", "MOTD: ['&a%online%/%max%', '&b%online% of %max%%nl%two']\n");
        assertPicked(run(BukkitServer.class, () -> { }, "ping 3 20\n".repeat(20)), 20, "MOTD: §a3/20\n", "MOTD: §b3 of 20\ntwo\n");
    }

    @Test
    void protocolLibSetsVersionAndHoverAndAReloadedEmptyOneKeepsTheServersOwn() throws Exception {
        Path config = write("config.yml", "VersionName: Custom\nHover: ['&d%online%/%max%', 'one%nl%two']\n");
        String printed = run(BukkitServer.class, () -> Files.writeString(config, "MOTD: []\nVersionName: ''\nHover: []\n"),
                "ping 3 20\n".repeat(20) + "listapi reload\nping 4 30\n", "ProtocolLib");
        assertPicked(printed, 20, "Version: Custom\nSample: §d3/20\n", "Version: Custom\nSample: one\ntwo\n");
        assertTrue(printed.endsWith("configuration\nMOTD: A Minecraft Server\nVersion: 1.21\nSample: \n"), printed);
    }

    @Test
    void listApiCommandReloadsAtTheConsoleAndForPlayers() throws Exception {
        Path config = write("config.yml", "MOTD: [Old]\n");
        assertEquals("MOTD: Old\nSuccessfully reloaded ListAPI's configuration\nMOTD: New\nInvaild arguments (Reload)\n"
                + "Successfully reloaded ListAPI's configuration\nInvaild arguments (Reload)\n",
                typed(run(BukkitServer.class, () -> Files.writeString(config, "MOTD: [New]\n"), "ping 1 2\nListAPI reload\n"
                        + "ping 1 2\nlistapi\nlistapi foo\nplayer listapi reload\nplayer listapi a b\nplayer listapi foo\n")));
    }

    @Test
    void aSecondEnableWithoutADisableThrows() throws Exception {
        JavaPlugin plugin = new BukkitServer(false).load(plugins.toFile());
        plugin.onEnable();
        assertThrows(IllegalStateException.class, plugin::onEnable);
        plugin.onDisable();
        plugin.onEnable();
    }

    @Test
    void pingsKeepOnePacketListener() throws Exception {
        BukkitServer server = new BukkitServer(true);
        server.load(plugins.toFile()).onEnable();
        server.type("ping 1 2");
        server.type("ping 1 2");
        assertEquals(1, ProtocolLibrary.getProtocolManager().getPacketListeners().size());
    }
}
