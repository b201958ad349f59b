/*
 * Rewrites the Bukkit server-list MOTD on each ping, using a random entry from the config's MOTD
 * list. When ProtocolLib is present, it also passes VersionName and Hover to ProtocolHook so the
 * status packet's version name and player sample change too. INSTANCE is set on enable and cleared
 * on disable. ProtocolHook uses it as the owner of its packet listener, so Enable may only run
 * once onEnable has set it.
 */
package com.eltatro.listapi;

import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.java.JavaPlugin;

public final class ListAPIBukkit extends JavaPlugin implements Listener, CommandExecutor {
    /**
     * Holds the running plugin between onEnable and onDisable, and is null otherwise.
     */
    public static ListAPIBukkit INSTANCE;

    @Override
    public void onDisable() {
        INSTANCE = null;
    }

    @Override
    public void onEnable() {
        // A second enable without a disable in between is refused, so INSTANCE refers to one live
        // plugin.
        if (INSTANCE != null) {
            throw new IllegalStateException("The plugins is already started!");
        }
        INSTANCE = this;

        if (getServer().getPluginManager().getPlugin("ProtocolLib") != null){
            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&bProtocolLib&e is now Hooked with ListAPI! &7(Hover text and version are now available!)"));
            // INSTANCE is assigned above first, because the adapter built in ProtocolHook is owned
            // by it.
            ProtocolHook.Enable(getConfig().getString("VersionName"), getConfig().getList("Hover"));
            }
        else{
            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&bProtocolLib&e is not Detected &7(Using MOTD Only.)"));
        }
        // Registering as a listener is what makes onServerListPing receive ping events.
        getServer().getPluginManager().registerEvents(this, this);
        // copyDefaults merges default keys into the loaded config; saveDefaultConfig writes the
        // bundled config.yml only if none exists on disk.
        getConfig().options().copyDefaults(true);
        saveDefaultConfig();
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',"&aListAPI Has Been Enabled!"));
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',"     &eBukkit Mode"));
    }
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("ListAPI")) {
            // Only exactly one argument equal to reload, ignoring case, reloads; both branches
            // differ only in where the reply is sent.
            if (!(sender instanceof Player)) {
                if (args.length == 1 && "reload".equalsIgnoreCase(args[0])) {
                    reloadConfig();
                    Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&aSuccessfully reloaded ListAPI's configuration"));
                }
                else {
                    Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&cInvaild arguments (Reload)"));
                }
            }
            else {
                if (args.length == 1 && "reload".equalsIgnoreCase(args[0])) {
                        reloadConfig();
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&aSuccessfully reloaded ListAPI's configuration"));
                }
                else {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cInvaild arguments (Reload)"));
                }
            }
        }
        // Returning true in every case keeps Bukkit from printing the command's usage text.
        return true;
    }

    @EventHandler public void onServerListPing(ServerListPingEvent e) {

        List<?> motd = getConfig().getList("MOTD");
        Random rand = new Random();
        if (getServer().getPluginManager().getPlugin("ProtocolLib") != null){
            // Registering the ProtocolLib adapter again on every ping, with the current
            // VersionName and Hover, lets a reload take effect on the next ping; ProtocolHook
            // removes the previous adapter first.
            ProtocolHook.Enable(getConfig().getString("VersionName"), getConfig().getList("Hover"));
        }
        if (!motd.isEmpty()) {
            // Picks a random entry: for a three-line list, nextInt(3) yields 0, 1 or 2.
            Object element = motd.get(rand.nextInt(motd.size()));
            // Placeholders are replaced in order: %online% with the player count, %max% with the
            // event's slot limit, %nl% with a line break, and & with the section sign; with 4 of
            // 20 online, "&a%online%/%max%" becomes "§a4/20".
            e.setMotd(element.toString().replace("%online%", String.valueOf(getServer().getOnlinePlayers().size())).replace("%max%", String.valueOf(e.getMaxPlayers())).replace("%nl%", "\n").replace("&", "\247"));
        }
            }
}
