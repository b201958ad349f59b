package org.bukkit.configuration.file;

// Bukkit API stand-in: copyDefaults only matters to saveConfig.
public class FileConfigurationOptions {
    public FileConfigurationOptions copyDefaults(boolean value) { return this; }
}
