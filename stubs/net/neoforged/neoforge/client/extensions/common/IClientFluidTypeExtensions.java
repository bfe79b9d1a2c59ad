// Stand-in for NeoForge's IClientFluidTypeExtensions: client-side textures and fog for a fluid type.
package net.neoforged.neoforge.client.extensions.common;

import org.joml.Vector3f;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;

public interface IClientFluidTypeExtensions {

    /** Sprite id of the still fluid; null when not provided. */
    default ResourceLocation getStillTexture() {
        return null;
    }

    /** Sprite id of the flowing fluid; null when not provided. */
    default ResourceLocation getFlowingTexture() {
        return null;
    }

    /** Full texture path drawn over the screen while the camera is inside the fluid; null for none. */
    default ResourceLocation getRenderOverlayTexture(Minecraft mc) {
        return null;
    }

    /** Fog colour while the camera is inside the fluid; by default the incoming colour unchanged. */
    default Vector3f modifyFogColor(Camera camera, float partialTick, ClientLevel level, int renderDistance,
            float darkenWorldAmount, Vector3f fluidFogColor) {
        return fluidFogColor;
    }
}
