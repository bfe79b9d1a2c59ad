// Stand-in for Minecraft's VertexConsumer: receives vertices one attribute at a time, chained.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {

    /** Starts a vertex at the given model-space position, transformed by the pose matrix. */
    VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z);

    VertexConsumer setColor(int red, int green, int blue, int alpha);

    VertexConsumer setUv(float u, float v);

    VertexConsumer setOverlay(int packedOverlay);

    VertexConsumer setLight(int packedLight);

    /** Sets the normal of the current vertex, transformed by the pose's normal matrix. */
    VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z);
}
