// Stand-in for Bukkit's FileConfiguration: top-level keys only, written as YAML by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

    protected final Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private final Options options = new Options();
    private String header = "";
    private boolean copyDefaults;

    public String getString(String path) {
        Object value = values.containsKey(path) ? values.get(path) : defaults.get(path);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String path, boolean def) {
        Object value = values.get(path);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    public boolean contains(String path) {
        return values.containsKey(path);
    }

    /**
     * In this stub a null value stays as a key and dots do not split a path, unlike Bukkit, where
     * set with null removes the key and a dot opens a section.
     */
    public void set(String path, Object value) {
        values.put(path, value);
    }

    public void addDefault(String path, Object value) {
        defaults.put(path, value);
    }

    public Options options() {
        return options;
    }

    public void save(File file) throws IOException {
        Map<String, Object> written = new LinkedHashMap<>(values);
        if (copyDefaults) {
            for (Map.Entry<String, Object> entry : defaults.entrySet()) {
                written.putIfAbsent(entry.getKey(), entry.getValue());
            }
        }
        StringBuilder text = new StringBuilder();
        for (String line : header.isEmpty() ? new String[0] : header.split("\n")) {
            text.append("# ").append(line).append('\n');
        }
        if (!written.isEmpty()) {
            DumperOptions dumperOptions = new DumperOptions();
            dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
            text.append(new Yaml(dumperOptions).dump(written));
        }
        Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
    }

    public class Options {

        public Options header(String value) {
            header = value;
            return this;
        }

        public Options copyDefaults(boolean value) {
            copyDefaults = value;
            return this;
        }
    }
}
