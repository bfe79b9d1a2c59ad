/*
 * Client-side setup on the mod event bus for the Ender Water fluid and the thorn entity. It binds
 * ThornRenderer to the THORN entity type and attaches textures and a fixed fog tint to the Ender
 * Water fluid type. During client setup it also marks both the still and the flowing fluid for
 * translucent rendering.
 */
package dev.jaltavik.neweraflora;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;

@EventBusSubscriber(modid = "neweraflora", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class FloraClient {

    private FloraClient() {}

    /**
     * The still and flowing ids are block-atlas sprite names with no textures/ prefix or file
     * extension, while the overlay below is a full texture file path.
     */
    private static final ResourceLocation ENDER_STILL =
            ResourceLocation.fromNamespaceAndPath("neweraflora", "block/ender_water_still");
    private static final ResourceLocation ENDER_FLOW =
            ResourceLocation.fromNamespaceAndPath("neweraflora", "block/ender_water_flow");
    private static final ResourceLocation ENDER_OVERLAY =
            ResourceLocation.fromNamespaceAndPath("neweraflora", "textures/misc/ender_underwater.png");

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(FloraRegistry.THORN.get(), ThornRenderer::new);
    }

    @SubscribeEvent
    public static void registerFluidExtensions(RegisterClientExtensionsEvent event) {
        event.registerFluidType(new IClientFluidTypeExtensions() {
            @Override
            public ResourceLocation getStillTexture() {
                return ENDER_STILL;
            }

            @Override
            public ResourceLocation getFlowingTexture() {
                return ENDER_FLOW;
            }

            @Override
            public ResourceLocation getRenderOverlayTexture(net.minecraft.client.Minecraft mc) {
                return ENDER_OVERLAY;
            }

            // Ignores the camera, the level and the incoming fog color, and always returns the
            // same RGB components in the 0 to 1 range.
            @Override
            @SuppressWarnings("null")
            public org.joml.Vector3f modifyFogColor(net.minecraft.client.Camera camera, float partialTick,
                    net.minecraft.client.multiplayer.ClientLevel level, int renderDistance, float darkenWorldAmount,
                    org.joml.Vector3f fluidFogColor) {
                // deep sky-blue underwater tint
                return new org.joml.Vector3f(0.17f, 0.38f, 0.66f);
            }
        }, FloraFluids.ENDER_WATER_TYPE.get());
    }

    @SubscribeEvent
    public static void clientSetup(FMLClientSetupEvent event) {
        // enqueueWork runs the body on the main thread instead of on the parallel setup worker.
        event.enqueueWork(() -> {
            try {
                // The method is looked up by name and parameter types at runtime, so if it is
                // absent or the call throws, the catch logs a warning and setup continues.
                java.lang.reflect.Method m = ItemBlockRenderTypes.class.getMethod(
                        "setRenderLayer", net.minecraft.world.level.material.Fluid.class, RenderType.class);
                // The method is static, so the receiver is null; the source fluid and the flowing
                // fluid are each set separately.
                m.invoke(null, FloraFluids.ENDER_WATER.get(), RenderType.translucent());
                m.invoke(null, FloraFluids.FLOWING_ENDER_WATER.get(), RenderType.translucent());
            } catch (Throwable t) {
                NewerafloraMod.LOGGER.warn(
                        "[NewEraFlora] Could not set translucent render layer for Ender Water: {}", t.toString());
            }
        });
    }
}
