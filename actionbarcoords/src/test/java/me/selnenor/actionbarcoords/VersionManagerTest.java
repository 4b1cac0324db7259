/*
 * Runs a local HTTP server in place of the update endpoint and points the update URL property at
 * it. It then starts the plugin three times: with a matching version, with a newer one, and with
 * the server stopped.
 */
package me.selnenor.actionbarcoords;

import static org.junit.jupiter.api.Assertions.*;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import com.sun.net.httpserver.HttpServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VersionManagerTest {

    @TempDir
    Path folder;

    String latest;

    @Test
    void theStartComparesTheNewestVersion() throws Exception {
        HttpServer spigot = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        spigot.createContext("/update", exchange -> {
            // Only resource 100799 gets the version text; any other id gets an empty body, where
            // Scanner finds no line and the check reports failure.
            byte[] body = (exchange.getRequestURI().getQuery().equals("resource=100799") ? latest : "").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        spigot.start();
        // set is needed because StandIn only uses putIfAbsent; the finally block clears it so
        // later tests get the unreachable default again.
        System.setProperty("actionbarcoords.updateUrl", "http://127.0.0.1:" + spigot.getAddress().getPort() + "/update?resource=");
        try {
            latest = "1.0";
            assertTrue(new StandIn(folder).run().contains("\u00a7a[ActionbarCoords] The plugin is up to date!\n"));
            latest = "1.1";
            assertTrue(new StandIn(folder).run().contains("\u00a7c[ActionbarCoords] A new version is out: 1.1!\n"));
            spigot.stop(0);
            String printed = new StandIn(folder).run();
            // With the server stopped the connection fails, yet the start still reaches the hex
            // message.
            assertTrue(printed.contains("\u00a7c[ActionbarCoords] The update check failed!\n") && printed.contains("Hex is available"));
        } finally {
            System.clearProperty("actionbarcoords.updateUrl");
        }
    }
}
