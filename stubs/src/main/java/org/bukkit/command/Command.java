package org.bukkit.command;

// Bukkit API stand-in.
public abstract class Command {
    private final String name;

    protected Command(String name) { this.name = name; }
    public String getName() { return name; }
}
