package dev.jaltavik.neweraflora;

import java.nio.file.Path;

import dev.jaltavik.neweraflora.example.HostExample;

/** Boots the mod once for all tests, as the example does, with its game folder under target/. */
public final class TestHost {
    private TestHost() {
    }

    public static HostExample.Host server() {
        return HostExample.boot(Path.of("target", "test-game"), false);
    }

    public static HostExample.Host client() {
        return HostExample.boot(Path.of("target", "test-game"), true);
    }
}
