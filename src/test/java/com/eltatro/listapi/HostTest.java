package com.eltatro.listapi;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Starts a stand-in host as the README does, on a plugins folder holding the built jar, and reads what it prints. */
abstract class HostTest {
    interface Step {
        void run() throws IOException;
    }

    @TempDir
    Path plugins;

    @BeforeEach
    void copyJar() throws IOException {
        Path jar = Path.of(System.getProperty("jar"));
        Files.copy(jar, plugins.resolve(jar.getFileName()));
    }

    Path write(String name, String text) throws IOException {
        return Files.writeString(Files.createDirectories(plugins.resolve("ListAPI")).resolve(name), text);
    }

    /** Starts host; once it is up, takes step and types input. Returns all that the host printed. */
    String run(Class<?> host, Step step, String input, String... args) throws IOException {
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), host.getName(), plugins.toString()));
        command.addAll(List.of(args));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), UTF_8));
        StringBuilder printed = new StringBuilder();
        for (String line = out.readLine(); line != null; line = out.readLine()) {
            printed.append(line).append('\n');
            if (line.equals("Done")) {
                step.run();
                process.getOutputStream().write(input.getBytes(UTF_8));
                process.getOutputStream().close();
            }
        }
        return printed.toString();
    }

    /** What the host printed once it was up. */
    static String typed(String printed) {
        return printed.substring(printed.indexOf("Done\n") + 5);
    }

    /** Every entry was picked at least once, and one of them on each ping. */
    static void assertPicked(String printed, int pings, String... entries) {
        int total = 0;
        for (String entry : entries) {
            int picked = printed.split(java.util.regex.Pattern.quote(entry), -1).length - 1;
            assertTrue(picked > 0, entry + " never picked in " + printed);
            total += picked;
        }
        assertEquals(pings, total, printed);
    }
}
