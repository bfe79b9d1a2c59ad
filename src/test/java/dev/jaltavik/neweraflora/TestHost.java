package dev.jaltavik.neweraflora;

import java.nio.file.Path;

import dev.jaltavik.neweraflora.example.HostExample;

/** Boots the mod once for all tests, as the example does, with its game folder in the build folder. */
public final class TestHost {
    private static final Path GAME_DIR = Path.of(System.getProperty("gameDir", "target/test-game"));

    private TestHost() {
    }

    public static HostExample.Host server() {
        return HostExample.boot(GAME_DIR, false);
    }

    public static HostExample.Host client() {
        return HostExample.boot(GAME_DIR, true);
    }
}
