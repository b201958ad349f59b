package com.eltatro.listapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import standin.BungeeProxy;

class BungeeCordIT extends HostTest {
    @Test
    void firstRunWritesTheDefaultsAndUsesThem() throws Exception {
        String printed = run(BungeeProxy.class, () -> { }, "ping 3 20\n");
        assertTrue(printed.contains("INFO: [ListAPI] ListAPI Has Been Enabled!\nINFO: [ListAPI]      BungeeCord Mode\n"), printed);
        assertEquals("MOTD: §eMOTD TEST!\n§6§lPlugin by ExampleAuthor\nVersion: ListAPI\nSample: §bHover Test!\n", typed(printed));
        assertEquals("MOTD:\n- '&eMOTD TEST!%nl%&6&lPlugin by ExampleAuthor'\nHover:\n- '&bHover Test!'\nVersionName: ListAPI\n",
                Files.readString(plugins.resolve("ListAPI/ListAPI.yml")));
    }

    @Test
    void pingFillsRandomEntriesOfAnExistingFileRewrittenInTheProvidersLayout() throws Exception {
        Path file = write("ListAPI.yml", "{MOTD: ['&a%online%/%max%', 'b%nl%c'], Hover: ['&d%max%', '%online%'], VersionName: 'v%online%'}");
        String printed = run(BungeeProxy.class, () -> { }, "ping 5 100\n".repeat(20));
        assertPicked(printed, 20, "MOTD: §a5/100\n", "MOTD: b\nc\n");
        assertPicked(printed, 20, "Version: v5\nSample: §d100\n", "Version: v5\nSample: 5\n");
        assertEquals("MOTD:\n- '&a%online%/%max%'\n- b%nl%c\nHover:\n- '&d%max%'\n- '%online%'\nVersionName: v%online%\n", Files.readString(file));
    }

    @Test
    void listApiCommandReloadsForTheConsoleAndAdminsAndEmptyValuesKeepTheProxysOwn() throws Exception {
        Path file = write("ListAPI.yml", "MOTD: [Old]\nHover: [Old]\nVersionName: Old\n");
        assertEquals("Sucessfully Reloaded ListAPI's Configuration\nMOTD: Another Bungee server\nVersion: BungeeCord 1.21\nSample: \n"
                + "Invaild arguments (Reload)\nSucessfully Reloaded ListAPI's Configuration\nInvaild arguments (Reload)\n",
                typed(run(BungeeProxy.class, () -> Files.writeString(file, "MOTD: []\nHover: []\nVersionName: ''\n"),
                        "ListAPI reload\nping 1 2\nlistapi foo\nlistapi\nlistapi a b\nop listapi reload\nop listapi foo\nplayer listapi reload\n")));
    }

    @Test
    void aReloadWithoutTheFileWarnsAndKeepsTheOldValues() throws Exception {
        Path file = write("ListAPI.yml", "MOTD: [Old]\nHover: [Old]\nVersionName: Old\n");
        assertEquals("WARNING: Error Has Occured While Trying to reload the configuration\n"
                + "Sucessfully Reloaded ListAPI's Configuration\nMOTD: Old\nVersion: Old\nSample: Old\n",
                typed(run(BungeeProxy.class, () -> Files.delete(file), "listapi reload\nping 1 2\n")));
    }
}
