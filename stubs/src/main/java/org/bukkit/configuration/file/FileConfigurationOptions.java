package org.bukkit.configuration.file;

// Bukkit API stand-in: copyDefaults matters only to saving a config, which the plugin never does.
public class FileConfigurationOptions {
    public FileConfigurationOptions copyDefaults(boolean value) { return this; }
}
