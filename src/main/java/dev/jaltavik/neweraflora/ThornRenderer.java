/*
 * Draws the thorn projectile. render blends the last and current yaw and pitch by the partial
 * tick, rotates the pose, and emits four quads through quad, which writes each vertex through v.
 * The pose is pushed and popped around the geometry, so the rotation never reaches the base
 * renderer called afterwards.
 */
package dev.jaltavik.neweraflora;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * The thorn projectile: a short rigid shard made of two crossed, double-sided planes (4 quads),
 * drawn full-bright. Fire thorns use their own texture. Laid along the flight direction by
 * rotating with the entity's yaw/pitch.
 */
public class ThornRenderer extends EntityRenderer<ThornProjectile> {

    private static final ResourceLocation TEX = FloraRegistry.id("textures/entity/thorn.png");
    private static final ResourceLocation TEX_FIRE = FloraRegistry.id("textures/entity/thorn_fire.png");
    private static final int FULL_BRIGHT = 0xF000F0;

    public ThornRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @Override
    public void render(ThornProjectile e, float yaw, float pt, PoseStack pose, MultiBufferSource buf, int light) {
        pose.pushPose();
        // Subtracting 90 degrees turns the shard's long local X axis to the heading. At yaw 90,
        // for example, no Y rotation is applied.
        pose.mulPose(Axis.YP.rotationDegrees(Mth.lerp(pt, e.yRotO, e.getYRot()) - 90.0F));
        // Pitch comes after yaw, so it tilts the long axis within the frame that yaw has already
        // turned.
        pose.mulPose(Axis.ZP.rotationDegrees(Mth.lerp(pt, e.xRotO, e.getXRot())));

        var vc = buf.getBuffer(RenderType.entityCutoutNoCull(getTextureLocation(e)));
        PoseStack.Pose last = pose.last();
        float hx = 0.55F, hy = 0.11F;
        // Two crossed planes; each emits a front and a back quad.
        // Plane X-Y.
        quad(vc, last, -hx, -hy, 0, hx, -hy, 0, hx, hy, 0, -hx, hy, 0, 0, 0, 1);
        // quad assigns UVs by argument slot. This back face therefore puts v=1 on its top edge,
        // which mirrors the texture vertically against the front.
        quad(vc, last, -hx, hy, 0, hx, hy, 0, hx, -hy, 0, -hx, -hy, 0, 0, 0, -1);
        // Plane X-Z.
        quad(vc, last, -hx, 0, -hy, hx, 0, -hy, hx, 0, hy, -hx, 0, hy, 0, 1, 0);
        quad(vc, last, -hx, 0, hy, hx, 0, hy, hx, 0, -hy, -hx, 0, -hy, 0, -1, 0);

        pose.popPose();
        super.render(e, yaw, pt, pose, buf, light);
    }

    /**
     * Corners a, b, c and d get UVs (0,1), (1,1), (1,0) and (0,0). The whole texture covers the
     * quad once, with a-b as its bottom row.
     */
    private static void quad(VertexConsumer vc, PoseStack.Pose p, float ax, float ay, float az,
                              float bx, float by, float bz, float cx, float cy, float cz,
                              float dx, float dy, float dz, float nx, float ny, float nz) {
        v(vc, p, ax, ay, az, 0, 1, nx, ny, nz);
        v(vc, p, bx, by, bz, 1, 1, nx, ny, nz);
        v(vc, p, cx, cy, cz, 1, 0, nx, ny, nz);
        v(vc, p, dx, dy, dz, 0, 0, nx, ny, nz);
    }

    private static void v(VertexConsumer vc, PoseStack.Pose p, float x, float y, float z,
                           float u, float vv, float nx, float ny, float nz) {
        // Position and normal both go through p. Opaque white and NO_OVERLAY leave the texture's
        // colours unchanged.
        vc.addVertex(p, x, y, z).setColor(255, 255, 255, 255).setUv(u, vv)
                .setOverlay(OverlayTexture.NO_OVERLAY).setLight(FULL_BRIGHT).setNormal(p, nx, ny, nz);
    }

    @Override
    public ResourceLocation getTextureLocation(ThornProjectile e) {
        return e.isFire() ? TEX_FIRE : TEX;
    }
}
