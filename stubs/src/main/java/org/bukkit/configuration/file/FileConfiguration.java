package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Bukkit API, not the real one: top-level keys and their values, saved to a file.
 */
public abstract class FileConfiguration {
    protected final Map<String, Object> values = new LinkedHashMap<String, Object>();

    /** The value as a string, or null. */
    public String getString(String path) {
        Object value = values.get(path);
        return value == null ? null : value.toString();
    }

    public void set(String path, Object value) {
        values.put(path, value);
    }

    public abstract void save(File file) throws IOException;
}
