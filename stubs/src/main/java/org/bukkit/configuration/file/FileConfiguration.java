package org.bukkit.configuration.file;

import java.util.List;
import java.util.Map;

// Bukkit API stand-in: the top-level keys of a YAML file, falling back to the defaults.
public class FileConfiguration {
    private final Map<?, ?> values;
    private final Map<?, ?> defaults;

    public FileConfiguration(Map<?, ?> values, Map<?, ?> defaults) {
        this.values = values == null ? Map.of() : values;
        this.defaults = defaults;
    }

    public String getString(String path) {
        Object value = values.get(path) != null ? values.get(path) : defaults.get(path);
        return value == null ? null : value.toString();
    }

    public List<?> getList(String path) {
        Object value = values.get(path) instanceof List ? values.get(path) : defaults.get(path);
        return value instanceof List ? (List<?>) value : null;
    }

    public FileConfigurationOptions options() { return new FileConfigurationOptions(); }
}
