package org.bukkit.configuration.file;

// Bukkit API stand-in: copyDefaults matters only to saveConfig, which the plugin never calls.
public class FileConfigurationOptions {
    public FileConfigurationOptions copyDefaults(boolean value) { return this; }
}
