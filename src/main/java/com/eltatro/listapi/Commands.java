/*
 * Handles the proxy's ListAPI command, whose only action is reloading ListAPI.yml through the
 * ListAPIBungeeCord instance given at construction; the console and players holding ListAPI.Admin
 * get the same one-argument handling.
 */
package com.eltatro.listapi;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

/**
 * The Bungeecord Command.
 */
public class Commands extends Command {
    private final ListAPIBungeeCord mainClass;

    public Commands(ListAPIBungeeCord main) {
        // The command is registered under the name ListAPI with no permission, so players are
        // checked inside execute instead.
        super("ListAPI");
        mainClass = main;
    }

    // Command handler
    @Override
    public void execute(CommandSender sender, String[] args) {
        // A sender that is not a player, such as the console, skips the permission check; with
        // zero or several arguments neither branch replies.
        if (!(sender instanceof ProxiedPlayer)) {
            if (args.length == 1) {
                // Allow Executing reload Command
                if (args[0].equalsIgnoreCase("reload")) {
                    // reloadConfig catches its own IO errors, so this success message is sent in
                    // either case.
                    mainClass.reloadConfig();
                    sender.sendMessage(new TextComponent(ChatColor.GREEN + "Sucessfully Reloaded ListAPI's Configuration"));
                } else {
                    sender.sendMessage(new TextComponent(ChatColor.RED + "Invaild arguments (Reload)"));
                }
            }
        } else {
            // Players without ListAPI.Admin get no reply at all.
            if (sender.hasPermission("ListAPI.Admin")) {
                if (args.length == 1) {
                    // Allow Executing reload Command
                    if (args[0].equalsIgnoreCase("reload")) {
                        mainClass.reloadConfig();
                        sender.sendMessage(new TextComponent(ChatColor.GREEN + "Sucessfully Reloaded ListAPI's Configuration"));
                    } else {
                        sender.sendMessage(new TextComponent(ChatColor.RED + "Invaild arguments (Reload)"));
                    }
                }
            }
        }
    }
}
