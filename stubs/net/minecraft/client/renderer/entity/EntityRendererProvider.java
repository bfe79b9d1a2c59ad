// Stand-in for Minecraft's EntityRendererProvider: builds an entity's renderer from the shared context.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {

    EntityRenderer<T> create(Context ctx);

    /** What a renderer is built with; carries nothing here. */
    class Context {
        public Context() {}
    }
}
