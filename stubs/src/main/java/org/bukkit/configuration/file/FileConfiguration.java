package org.bukkit.configuration.file;

import java.util.*;

// Bukkit API stand-in: top-level keys only.
public class FileConfiguration {
    private final Map<Object, Object> values = new HashMap<>();

    public FileConfiguration(Map<?, ?> defaults, Map<?, ?> file) {
        values.putAll(defaults);
        // A null in the file hides the default, unlike Bukkit.
        values.putAll(file == null ? Map.of() : file);
    }

    public String getString(String path) { return values.get(path) == null ? null : values.get(path).toString(); }
    public List<?> getList(String path) { return values.get(path) instanceof List ? (List<?>) values.get(path) : null; }
    public FileConfigurationOptions options() { return new FileConfigurationOptions(); }
}
