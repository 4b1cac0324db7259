/*
 * Starts the test server with chosen Config.yml contents and checks what the action bar task
 * sends: when it begins, how often it repeats, how & and hex codes become § codes, and which
 * letter each yaw gives.
 */
package me.selnenor.actionbarcoords;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ActionBarTest {

    @TempDir
    Path folder;

    @Test
    void everyPlayerGetsTheFormatEveryTickAfterTwenty() throws Exception {
        StandIn.write(folder, "Config.yml", "Format: '&6X %player_x% #ff0000red %unknown_x%'\n");
        StandIn standIn = new StandIn(folder);
        // Nothing is sent in ticks 1 to 19; ticks 20 and 21 then each send to both players in join
        // order, four lines in all.
        assertFalse(standIn.run("join Steve", "join Alex", "tick 19").contains("action bar"));
        // Each bar starts with §f, &6 turns into §6, #ff0000 becomes §x with § before each digit,
        // and %unknown_x% stays as typed.
        String bar = "action bar: \u00a7f\u00a76X 0 \u00a7x\u00a7f\u00a7f\u00a70\u00a70\u00a70\u00a70red %unknown_x%\n";
        assertEquals("Steve " + bar + "Alex " + bar + "Steve " + bar + "Alex " + bar, standIn.run("tick 2"));
    }

    @Test
    void slowUpdateSendsEveryFourthTick() throws Exception {
        StandIn.write(folder, "Config.yml", "SlowUpdate: true\n");
        StandIn standIn = new StandIn(folder);
        assertTrue(standIn.run("join Steve", "tick 20").contains("action bar"));
        // With SlowUpdate, the bar sent at tick 20 is not repeated in ticks 21 to 23 and comes
        // again at tick 24.
        assertEquals("", standIn.run("tick 3"));
        assertTrue(standIn.run("tick 1").contains("action bar"));
    }

    @Test
    void useHexBuildsOneComponentForEachHexCodeFrom116() throws Exception {
        StandIn.write(folder, "Config.yml", "Format: '&6gold&#ff0000Red #00ff00Green'\nUseHex: true\n");
        assertTrue(new StandIn(folder).run("join Steve", "tick 20").endsWith("Steve action bar: \u00a7f6gold"
                + "\u00a7x\u00a7f\u00a7f\u00a70\u00a70\u00a70\u00a70Red \u00a7x\u00a70\u00a70\u00a7f\u00a7f\u00a70\u00a70Green\n"));
        StandIn.write(folder, "Config.yml", "Format: '&6gold'\nUseHex: true\n");
        // A 1.12.2 server is reported as too old for hex at start, and only the & codes are
        // translated.
        String printed = new StandIn(folder, "1.12.2-R0.1-SNAPSHOT", true).run("join Steve", "tick 20");
        assertTrue(printed.contains("Detected server version older than 1.16 -> Hex is not available!"));
        assertTrue(printed.endsWith("Steve action bar: \u00a7f\u00a76gold\n"));
    }

    @Test
    void fourWayDirectionFollowsTheYaw() throws Exception {
        StandIn.write(folder, "Config.yml", "Format: '%ActionbarCoords_4WayDirection%'\n");
        StandIn standIn = new StandIn(folder);
        standIn.run("join Steve", "tick 19");
        // After the first 19 ticks each single tick sends; yaw 0 gives S, 90 W, 180 N, -90 E and
        // 45 still S, while -180.5 and 200 leave the placeholder as typed.
        String[][] yawsAndDirections = {{"0", "S"}, {"90", "W"}, {"180", "N"}, {"-90", "E"}, {"45", "S"},
                {"-180.5", "%ActionbarCoords_4WayDirection%"}, {"200", "%ActionbarCoords_4WayDirection%"}};
        for (String[] yawAndDirection : yawsAndDirections) {
            assertEquals("Steve action bar: \u00a7f" + yawAndDirection[1] + "\n",
                    standIn.run("move Steve 0 64 0 " + yawAndDirection[0], "tick 1"));
        }
    }
}
