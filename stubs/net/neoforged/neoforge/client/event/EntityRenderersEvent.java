// Stand-in for NeoForge's EntityRenderersEvent: client events for setting up entity renderers.
package net.neoforged.neoforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.neoforged.bus.api.Event;

public abstract class EntityRenderersEvent extends Event {

    protected EntityRenderersEvent() {}

    /** Fired so mods can attach a renderer provider to each of their entity types. */
    public static class RegisterRenderers extends EntityRenderersEvent {
        private final Map<EntityType<?>, EntityRendererProvider<?>> providers = new LinkedHashMap<>();

        public RegisterRenderers() {}

        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> type,
                EntityRendererProvider<T> provider) {
            providers.put(Objects.requireNonNull(type, "type"), Objects.requireNonNull(provider, "provider"));
        }

        /** The provider registered for the type, or null. */
        public EntityRendererProvider<?> getProvider(EntityType<?> type) {
            return providers.get(type);
        }
    }
}
