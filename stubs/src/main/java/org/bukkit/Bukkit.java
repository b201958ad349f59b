package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;

// Bukkit API stand-in: the console prints without colour codes.
public final class Bukkit {
    public static ConsoleCommandSender getConsoleSender() { return message -> System.out.println(message.replaceAll("\u00a7.", "")); }
}
