// Stand-in for Minecraft's EntityRenderer: base class that draws one kind of entity into the buffers.
package net.minecraft.client.renderer.entity;

import java.util.Objects;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {

    protected EntityRenderer(EntityRendererProvider.Context ctx) {
        Objects.requireNonNull(ctx, "ctx");
    }

    /** The base draws nothing (no name tag or shadow in this stand-in). */
    public void render(T entity, float entityYaw, float partialTick, PoseStack pose, MultiBufferSource buffers,
            int packedLight) {
    }

    public abstract ResourceLocation getTextureLocation(T entity);
}
