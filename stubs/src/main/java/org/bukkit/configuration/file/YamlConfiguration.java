// Stand-in for Bukkit's YamlConfiguration: loads a YAML file with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try (InputStream in = Files.newInputStream(file.toPath())) {
            // Bad YAML throws here; Bukkit logs it instead.
            Map<?, ?> map = new Yaml().load(in);
            if (map != null) {
                for (Map.Entry<?, ?> entry : map.entrySet()) {
                    config.values.put(String.valueOf(entry.getKey()), entry.getValue());
                }
            }
        } catch (IOException e) {
            // A missing file gives an empty configuration.
        }
        return config;
    }
}
