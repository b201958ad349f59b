package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;

// Bukkit API stand-in.
public final class Bukkit {
    private static Server server;

    public static void setServer(Server server) { Bukkit.server = server; }
    public static ConsoleCommandSender getConsoleSender() { return server.getConsoleSender(); }
}
