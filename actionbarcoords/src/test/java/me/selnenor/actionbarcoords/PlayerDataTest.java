/*
 * Seeds PlayerData.yml before a start and checks two things: joining adds a missing player as true
 * without changing stored ones, and the action bar is withheld only from players stored as false.
 */
package me.selnenor.actionbarcoords;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlayerDataTest {

    @TempDir
    Path folder;

    static String uuid(String name) {
        // A Player built with the same name gives the same UUID key that a join under that name
        // stores, and both tests rely on that.
        return new Player(name, null).getUniqueId().toString();
    }

    @Test
    void aNewPlayerIsStoredAsShownAndAStoredChoiceIsKept() throws Exception {
        Path playerData = StandIn.write(folder, "PlayerData.yml", uuid("Alex") + ": false\n");
        new StandIn(folder).run("join Alex", "join Steve", "stop");
        assertEquals(uuid("Alex") + ": false\n" + uuid("Steve") + ": true\n", Files.readString(playerData));
    }

    @Test
    void theActionBarSkipsOnlyPlayersStoredAsHidden() throws Exception {
        StandIn.write(folder, "PlayerData.yml", uuid("Alex") + ": false\n" + uuid("Steve") + ": true\n");
        String printed = new StandIn(folder).run("join Alex", "join Steve", "tick 20");
        assertFalse(printed.contains("Alex action bar"));
        assertTrue(printed.contains("Steve action bar"));
    }
}
