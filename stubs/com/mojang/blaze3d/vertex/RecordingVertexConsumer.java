// Stand-in for a GPU vertex buffer: keeps every vertex in a list so it can be inspected.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joml.Vector3f;
import org.joml.Vector4f;

public class RecordingVertexConsumer implements VertexConsumer {
    private final List<Vertex> vertices = new ArrayList<>();

    @Override
    public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
        Vector4f p = pose.pose().transform(new Vector4f(x, y, z, 1.0F));
        Vertex v = new Vertex();
        v.position = new Vector3f(p.x, p.y, p.z);
        vertices.add(v);
        return this;
    }

    @Override
    public VertexConsumer setColor(int red, int green, int blue, int alpha) {
        Vertex v = current();
        v.red = red;
        v.green = green;
        v.blue = blue;
        v.alpha = alpha;
        return this;
    }

    @Override
    public VertexConsumer setUv(float u, float v) {
        Vertex cur = current();
        cur.u = u;
        cur.v = v;
        return this;
    }

    @Override
    public VertexConsumer setOverlay(int packedOverlay) {
        current().overlay = packedOverlay;
        return this;
    }

    @Override
    public VertexConsumer setLight(int packedLight) {
        current().light = packedLight;
        return this;
    }

    @Override
    public VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) {
        Vector3f n = pose.normal().transform(new Vector3f(x, y, z));
        if (n.lengthSquared() > 0.0F) {
            n.normalize();
        }
        current().normal = n;
        return this;
    }

    /** The vertices recorded so far, in order. */
    public List<Vertex> vertices() {
        return Collections.unmodifiableList(vertices);
    }

    private Vertex current() {
        if (vertices.isEmpty()) {
            throw new IllegalStateException("addVertex must be called before setting vertex attributes");
        }
        return vertices.get(vertices.size() - 1);
    }

    /** One recorded vertex; attributes never set keep their zero/null value. */
    public static final class Vertex {
        private Vector3f position;
        private int red;
        private int green;
        private int blue;
        private int alpha;
        private float u;
        private float v;
        private int overlay;
        private int light;
        private Vector3f normal;

        public int light() {
            return light;
        }

        @Override
        public String toString() {
            return "Vertex[pos=" + position + ", rgba=" + red + "," + green + "," + blue + "," + alpha
                    + ", uv=" + u + "," + v + ", overlay=" + overlay + ", light=" + light + ", normal=" + normal + "]";
        }
    }
}
