/*
 * Starts one server for every test class, after clearing the plugins folder and copying the
 * example files into the working directory, and captures everything printed to standard output.
 * run hands console lines to the server and returns only what they printed.
 */
package ru.fennovio.elephantitems;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;

import stubserver.StubServer;

/**
 * Starts the stand-in server once, in the working directory target/test-server, with the example
 * item and rarity files of src/test/resources/server; tests then type console lines at it.
 */
abstract class ServerTest {
    static StubServer server;
    static String startLog;
    private static final ByteArrayOutputStream output = new ByteArrayOutputStream();

    @BeforeAll
    static void startServer() throws Exception {
        // The server field is static, so later classes reuse the running server.
        if (server != null) return;
        Path plugins = Path.of("plugins");
        if (Files.exists(plugins)) {
            try (Stream<Path> old = Files.walk(plugins)) {
                // Reverse order deletes files before their directories, which must be empty to
                // delete.
                old.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
        Path examples = Path.of("../test-classes/server");
        try (Stream<Path> files = Files.walk(examples)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                // Files keep their relative paths; Files.copy fails on an existing target, hence
                // the clearing above.
                if (Files.isRegularFile(file)) copy(file, Path.of(examples.relativize(file).toString()));
            }
        }
        // Output is redirected before starting so the start-up log lands in the buffer.
        System.setOut(new PrintStream(output, true, StandardCharsets.UTF_8));
        server = new StubServer();
        server.start();
        startLog = printed(0);
    }

    private static void copy(Path from, Path to) throws IOException {
        Files.createDirectories(to.getParent());
        Files.copy(from, to);
    }

    private static String printed(int from) {
        return output.toString(StandardCharsets.UTF_8).substring(from);
    }

    /** Types the lines at the console and returns what was printed meanwhile. */
    static String run(String... lines) {
        // The offset is taken before the lines run, so only their output is returned.
        int from = output.toString(StandardCharsets.UTF_8).length();
        for (String line : lines) server.handle(line);
        return printed(from);
    }

    /** Lore lines without colour codes. */
    static List<String> lore(ItemStack item) {
        // Removes each § together with the character after it.
        return item.getItemMeta().getLore().stream().map(line -> line.replaceAll("\u00a7.", "")).toList();
    }
}
