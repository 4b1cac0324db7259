/*
 * Runs /coords through the test server as a player and from the console, checking the toggle
 * reply, the saved PlayerData.yml entry, a reload of a Config.yml written after the start, the
 * usage reply and tab completion.
 */
package me.selnenor.actionbarcoords;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandsTest {

    @TempDir
    Path folder;

    @Test
    void coordsTogglesThePlayersActionBar() throws Exception {
        StandIn standIn = new StandIn(folder);
        // The join stores Steve as shown, so this first coords hides the bar and tick 20 sends him
        // nothing.
        String printed = standIn.run("join Steve", "as Steve coords", "tick 20");
        assertTrue(printed.endsWith("Steve chat: \u00a7c[ActionbarCoords] Coordinates are now hidden!\n"));
        assertTrue(Files.readString(folder.resolve("plugins/ActionbarCoords/PlayerData.yml")).endsWith(": false\n"));
        printed = standIn.run("as Steve coords", "tick 1");
        assertTrue(printed.startsWith("Steve chat: \u00a7a[ActionbarCoords] Coordinates are now shown!\nSteve action bar: "));
    }

    @Test
    void reloadShowsTheFormatFromTheFile() throws Exception {
        StandIn standIn = new StandIn(folder);
        standIn.run("join Steve");
        StandIn.write(folder, "Config.yml", "Format: '&6Y %player_y%'\n");
        // The first reply comes from the reload itself and the second from Commands; tick 20 then
        // uses the new format.
        assertEquals("\u00a7a[ActionbarCoords] Config.yml reloaded!\n\u00a7a[ActionbarCoords] Config reloaded!\n"
                + "Steve action bar: \u00a7f\u00a76Y 64\n", standIn.run("coords reload", "tick 20"));
    }

    @Test
    void wrongUsesAreAnsweredAndReloadIsCompleted() throws Exception {
        StandIn standIn = new StandIn(folder);
        standIn.run("join Steve");
        assertEquals("\u00a7c[ActionbarCoords] Only a player can do that!\n", standIn.run("coords"));
        // An unknown argument makes onCommand return false, so the player gets the usage line.
        assertEquals("Steve chat: /coords [reload]\n", standIn.run("as Steve coords update"));
        // The trailing space in the third case adds an empty second argument, which gets no
        // completion.
        assertEquals("Steve completions: [reload]\nSteve completions: []\nSteve completions: []\n",
                standIn.run("tab Steve coords r", "tab Steve coords x", "tab Steve coords reload "));
    }
}
