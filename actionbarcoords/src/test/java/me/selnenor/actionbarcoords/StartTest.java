/*
 * Checks a full start and stop with PlaceholderAPI present, and a start without it.
 */
package me.selnenor.actionbarcoords;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {

    @TempDir
    Path folder;

    @Test
    void enablingWritesTheConfigsAndRegistersThePlaceholder() throws Exception {
        // With the default format, Steve at 0 64 0 with yaw 0 at tick 20 sees 0 64 0, direction S
        // and time 06:01, since 20 % 1000 * 60 / 1000 is 1.
        String printed = new StandIn(folder).run("join Steve", "tick 20", "stop");
        assertTrue(printed.contains("[ActionbarCoords] Detected server version newer than 1.16 -> Hex is available!"));
        assertTrue(printed.contains("Steve action bar: \u00a7f\u00a76\u00a7lXYZ: \u00a7f\u00a7r0 64 0 \u00a76\u00a7lS 06:01"));
        assertTrue(printed.endsWith("\u00a7c[ActionbarCoords] Plugin closed!\n"));
        String config = Files.readString(folder.resolve("plugins/ActionbarCoords/Config.yml"));
        // A new Config.yml begins with the placeholder header and holds Format, UseHex and
        // SlowUpdate, both flags false.
        assertTrue(config.startsWith("# Available placeholders: \n#  - Any placeholder inside the PLAYER category\n"));
        assertTrue(config.contains("Format: '&6&lXYZ: &f&r%player_x%") && config.contains("\nUseHex: false\nSlowUpdate: false\n"));
        assertTrue(Files.exists(folder.resolve("plugins/ActionbarCoords/PlayerData.yml")));
    }

    @Test
    void withoutPlaceholderApiThePluginDisablesItself() throws Exception {
        StandIn standIn = new StandIn(folder, "1.16.5-R0.1-SNAPSHOT", false);
        // Without PlaceholderAPI the plugin warns and disables itself, so no bar is sent even
        // after 40 ticks, and stop prints nothing more.
        String printed = standIn.run("join Steve", "tick 40");
        assertTrue(printed.contains("\u00a7c[ActionbarCoords] It looks like you don't have PlaceholderAPI installed!"));
        assertTrue(printed.contains("Plugin closed!"));
        assertFalse(printed.contains("action bar"));
        assertEquals("", standIn.run("stop"));
    }
}
