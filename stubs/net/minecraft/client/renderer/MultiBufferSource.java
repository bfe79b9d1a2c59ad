// Stand-in for Minecraft's MultiBufferSource: hands out one vertex buffer per render layer.
package net.minecraft.client.renderer;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.mojang.blaze3d.vertex.RecordingVertexConsumer;
import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {

    VertexConsumer getBuffer(RenderType type);

    /** Keeps, for each render layer asked for, a buffer that records its vertices. */
    class Recording implements MultiBufferSource {
        private final Map<RenderType, RecordingVertexConsumer> buffers = new LinkedHashMap<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            return buffers.computeIfAbsent(type, t -> new RecordingVertexConsumer());
        }

        /** The layers requested so far, in first-request order. */
        public Set<RenderType> types() {
            return Collections.unmodifiableSet(buffers.keySet());
        }

        /** The vertices recorded into the layer, or an empty list if it was never requested. */
        public List<RecordingVertexConsumer.Vertex> vertices(RenderType type) {
            RecordingVertexConsumer buffer = buffers.get(type);
            return buffer == null ? List.of() : buffer.vertices();
        }
    }
}
