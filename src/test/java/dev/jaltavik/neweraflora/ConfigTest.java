/*
 * Tests of the common config file and screen. One checks that the server writes the config file
 * with its sections and that an edited file is read back. The other checks that the client config
 * screen saves a toggle to disk and returns to its parent. Each test sets the changed value back
 * and saves it in a finally block, so the file returns to its defaults for later tests.
 */
package dev.jaltavik.neweraflora;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import dev.jaltavik.neweraflora.example.HostExample;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

class ConfigTest {
    private static Path file() {
        // Path of the common config under the game directory, shared by both tests.
        return FMLPaths.GAMEDIR.get().resolve("config/neweraflora-common.toml");
    }

    @Test
    void fileIsWrittenAndAnEditIsReadAtTheNextStart() throws IOException {
        // Starting the server host writes the config file that the next line reads.
        TestHost.server();
        String text = Files.readString(file(), StandardCharsets.UTF_8);
        assertTrue(text.contains("[harvest]") && text.contains("[worldgen]"));
        assertTrue(text.contains("#Включить сбор урожая правым кликом") && text.contains("enableStructures = true"));
        try {
            Files.writeString(file(), text.replace("enableStructures = true", "enableStructures = false"), StandardCharsets.UTF_8);
            // Reloading from disk makes the edited value replace the one in memory.
            FloraConfig.SPEC.load(file());
            assertFalse(FloraConfig.ENABLE_STRUCTURES.get());
        } finally {
            // Set back and saved even when an assert above fails.
            FloraConfig.ENABLE_STRUCTURES.set(true);
            FloraConfig.ENABLE_STRUCTURES.save();
        }
    }

    @Test
    void screenSwitchSavesAndDoneReturnsToTheParent() throws IOException {
        HostExample.Host host = TestHost.client();
        // A 427 × 300 client; the click points below are in this frame's coordinates and depend on
        // that size.
        Minecraft mc = Minecraft.start(FMLPaths.GAMEDIR.get().toFile(), 427, 300);
        Screen parent = new Screen(Component.literal("Mods")) {
        };
        mc.setScreen(host.container().getCustomExtension(IConfigScreenFactory.class).orElseThrow()
                .createScreen(host.container(), parent));
        // The background is drawn once, under the dimming: the footer shows the header's colour.
        BufferedImage frame = mc.renderFrame(0, 0);
        assertEquals(frame.getRGB(2, 2), frame.getRGB(2, 298));
        try {
            // The asserts after this click show that this point turns right-click harvest off and
            // writes the change to the file at once.
            mc.click(364, 116);
            assertFalse(FloraConfig.ENABLE_RIGHT_CLICK_HARVEST.get());
            assertTrue(Files.readString(file(), StandardCharsets.UTF_8).contains("enableRightClickHarvest = false"));
        } finally {
            FloraConfig.ENABLE_RIGHT_CLICK_HARVEST.set(true);
            FloraConfig.ENABLE_RIGHT_CLICK_HARVEST.save();
        }
        // This point must hit the control that closes the screen, after which the parent must be
        // the current screen.
        mc.click(280, 268);
        assertSame(parent, mc.screen);
    }
}
