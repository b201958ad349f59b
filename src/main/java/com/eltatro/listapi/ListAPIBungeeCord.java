/*
 * Customizes the BungeeCord proxy's ping response. On each ProxyPingEvent it fills the player
 * sample with a random Hover line, the description with a random MOTD line, and the version name,
 * each after placeholder substitution. The values come from ListAPI.yml in the data folder, which
 * is written with defaults on first start; reloadConfig, called by Commands, reads them again.
 * onProxyPing reads the fields directly, so they must be loaded by onEnable before any ping.
 */
package com.eltatro.listapi;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.ServerPing;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.event.ProxyPingEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;
import net.md_5.bungee.event.EventHandler;

public final class ListAPIBungeeCord extends Plugin implements Listener{

    /**
     * Read by onProxyPing on every ping; onEnable and reloadConfig assign all three from ListAPI.yml
     * together.
     */
    public List motd;
    public List hover;
    public String version;
    public static ListAPIBungeeCord INSTANCE;

    @Override
    public void onEnable() {
        getLogger().info(ChatColor.translateAlternateColorCodes('&',"&aListAPI Has Been Enabled!"));
        getLogger().info(ChatColor.translateAlternateColorCodes('&',"     &eBungeeCord Mode"));
        this.getProxy().getPluginManager().registerListener(this, this);
        // Commands receives this instance so its reload argument can call reloadConfig.
        ProxyServer.getInstance().getPluginManager().registerCommand(this, new Commands(this));
        // Config and such
        try {
            // The data folder must exist before ListAPI.yml can be created inside it.
            if (!getDataFolder().exists())
                getDataFolder().mkdir();
            // ListAPI.yml
            File file = new File(getDataFolder().getPath(), "ListAPI.yml");
            // check if the file exists
            if (getDataFolder().exists() && file.exists() ) {
                Configuration config = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
                // Saving right after loading rewrites the file from the parsed configuration
                // before the values are read.
                ConfigurationProvider.getProvider(YamlConfiguration.class).save(config, file);
                motd = config.getList("MOTD");
                hover = config.getList("Hover");
                version = config.getString("VersionName");
            }
            else {
                // The empty new file is loaded, filled with one sample MOTD (split into two lines
                // by %nl%), one hover line and the version name ListAPI, then saved, so later
                // starts take the branch above.
                file.createNewFile();
                Configuration config = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
                config.set("MOTD", List.of("&eMOTD TEST!%nl%&6&lPlugin by ExampleAuthor"));
                config.set("Hover", List.of("&bHover Test!"));
                config.set("VersionName", "ListAPI");
                ConfigurationProvider.getProvider(YamlConfiguration.class).save(config, file);
                motd = config.getList("MOTD");
                version = config.getString("VersionName");
                hover = config.getList("Hover");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDisable() {

    }
    @EventHandler public void onProxyPing(ProxyPingEvent e) {
        ServerPing ping = e.getResponse();
        // The whole player sample is replaced by one entry whose name is the hover text and whose
        // UUID is random, so clients show that text when hovering over the player count.
        if (!hover.isEmpty()) {
            Random rand = new Random();
            Object element = hover.get(rand.nextInt(hover.size()));
            // %online% and %max% are taken from the response's own player counts, so the text
            // matches the numbers the client displays.
            ping.getPlayers().setSample(new ServerPing.PlayerInfo[]{new ServerPing.PlayerInfo(element.toString().replace("%online%", String.valueOf(e.getResponse().getPlayers().getOnline())).replace("%max%", String.valueOf(e.getResponse().getPlayers().getMax())).replace("%nl%", "\n").replace("&", "\247"), UUID.randomUUID())});
        }
        if (!motd.isEmpty()) {
            Random rand = new Random();
            Object element = motd.get(rand.nextInt(motd.size()));
            // After & becomes §, the description is a TextComponent carrying legacy colour codes.
            ping.setDescriptionComponent(new TextComponent(element.toString().replace("%online%", String.valueOf(e.getResponse().getPlayers().getOnline())).replace("%max%", String.valueOf(e.getResponse().getPlayers().getMax())).replace("%nl%", "\n").replace("&", "\247")));
        }
        // An empty VersionName leaves the proxy's own version name in the response.
        if (!version.isEmpty()) {
            ping.getVersion().setName(version.replace("%online%", String.valueOf(e.getResponse().getPlayers().getOnline())).replace("%max%", String.valueOf(e.getResponse().getPlayers().getMax())).replace("%nl%", "\n").replace("&", "\247"));
        }
    }
    /**
     * If ListAPI.yml is missing or unreadable, load throws, only a warning is logged and the three
     * fields keep their previous values, because the assignments come after load and save.
     */
    public void reloadConfig(){
        File file = new File(getDataFolder().getPath(), "ListAPI.yml");
        try {
            Configuration config = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
            ConfigurationProvider.getProvider(YamlConfiguration.class).save(config, file);
            motd = config.getList("MOTD");
            hover = config.getList("Hover");
            version = config.getString("VersionName");

        } catch (IOException e) {
            getProxy().getLogger().warning(ChatColor.translateAlternateColorCodes('&', "&cError Has Occured While Trying to reload the configuration") );
        }
    }
}
