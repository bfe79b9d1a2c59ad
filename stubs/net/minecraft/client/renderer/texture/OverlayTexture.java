// Stand-in for Minecraft's OverlayTexture: the packed overlay coordinate for "no hurt/white flash tint".
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    /** Packed overlay coordinates u = 0, v = 10 (v in the high 16 bits). */
    public static final int NO_OVERLAY = 10 << 16;

    private OverlayTexture() {}
}
