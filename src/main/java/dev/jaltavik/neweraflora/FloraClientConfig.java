package dev.jaltavik.neweraflora;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

/**
 * CLIENT-only registration of this mod's config GUI factory, so that
 * {@code NewerafloraConfigScreen}'s client-only references are never
 * loaded on a dedicated server.
 */
@Mod(value = "neweraflora", dist = Dist.CLIENT)
public class FloraClientConfig {

    /**
     * The loader constructs this only on the client dist. parent is the screen shown again when
     * the config screen closes.
     */
    public FloraClientConfig(ModContainer container) {
        container.registerExtensionPoint(
                IConfigScreenFactory.class,
                (modContainer, parent) -> new NewerafloraConfigScreen(parent));
    }
}
