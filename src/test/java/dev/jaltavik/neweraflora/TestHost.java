package dev.jaltavik.neweraflora;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import javax.imageio.ImageIO;

import dev.jaltavik.neweraflora.example.HostExample;
import net.minecraft.resources.ResourceLocation;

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

    /** The size of the texture at {@code assets/<namespace>/<path>} in the mod's resources, as "16x16". */
    public static String textureSize(ResourceLocation texture) throws IOException {
        try (InputStream in = TestHost.class.getResourceAsStream(
                "/assets/" + texture.getNamespace() + "/" + texture.getPath())) {
            if (in == null) {
                return "missing";
            }
            BufferedImage image = ImageIO.read(in);
            return image.getWidth() + "x" + image.getHeight();
        }
    }
}
