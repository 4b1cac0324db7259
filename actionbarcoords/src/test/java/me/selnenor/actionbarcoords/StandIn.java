package me.selnenor.actionbarcoords;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;

/** The stand-in server with the plug-in loaded through its plugin.yml, as the start does; the update check asks this machine. */
class StandIn {

    final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    final Server server;

    StandIn(Path folder, String version, boolean placeholderApi) throws Exception {
        // putIfAbsent keeps an address a test set before; otherwise the check asks this machine.
        System.getProperties().putIfAbsent("actionbarcoords.updateUrl", "http://127.0.0.1:9/");
        server = new Server(folder.toFile(), version, placeholderApi, new PrintStream(printed, true, "UTF-8"));
        // Loads the compiled main classes, so they must be built before the tests run.
        server.load(new File("target/classes"));
    }

    StandIn(Path folder) throws Exception {
        this(folder, "1.16.5-R0.1-SNAPSHOT", true);
    }

    /** Writes a file of the plug-in's data folder before a start. */
    static Path write(Path folder, String name, String text) throws Exception {
        Path file = folder.resolve("plugins/ActionbarCoords/" + name);
        Files.createDirectories(file.getParent());
        return Files.writeString(file, text);
    }

    /** Takes the lines and returns what they printed, with what was printed before them. */
    String run(String... lines) throws Exception {
        for (String line : lines) {
            server.handle(line);
        }
        String text = printed.toString(StandardCharsets.UTF_8);
        // Reset so the next run returns only newer output.
        printed.reset();
        return text;
    }
}
