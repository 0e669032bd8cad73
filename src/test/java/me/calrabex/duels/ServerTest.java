package me.calrabex.duels;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Starts the stand-in server in a new folder, with the plug-in that plugin.yml names, and runs
 * console lines on it as a person would type them.
 */
abstract class ServerTest {

    @TempDir
    Path folder;
    final ByteArrayOutputStream output = new ByteArrayOutputStream();
    StandInServer server;

    @BeforeEach
    void start() throws ReflectiveOperationException {
        server = new StandInServer(folder.toFile(), new PrintStream(output, true));
        server.load();
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    /** Runs the lines, each followed by one tick, and returns what they printed. */
    String run(String... lines) {
        output.reset();
        for (String line : lines) server.run(line);
        return output.toString();
    }

    Player player(String name) {
        return server.getPlayer(name);
    }

    double balance(String name) {
        return Main.econ.getBalance(player(name));
    }
}
