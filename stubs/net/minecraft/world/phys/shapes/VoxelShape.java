// Stand-in for Minecraft's block shape: a union of boxes in block-local coordinates (0..1).
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.world.phys.AABB;

public final class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    public List<AABB> toAabbs() {
        return boxes;
    }

    public boolean isEmpty() {
        return boxes.isEmpty();
    }

    public double max(net.minecraft.core.Direction.Axis axis) {
        double m = 0;
        for (AABB b : boxes) {
            m = Math.max(m, axis == net.minecraft.core.Direction.Axis.X ? b.maxX
                    : axis == net.minecraft.core.Direction.Axis.Y ? b.maxY : b.maxZ);
        }
        return m;
    }

    /** True when the boxes fill the whole unit cube. */
    public boolean isFullBlock() {
        for (AABB b : boxes) {
            if (b.minX <= 0 && b.minY <= 0 && b.minZ <= 0 && b.maxX >= 1 && b.maxY >= 1 && b.maxZ >= 1) {
                return true;
            }
        }
        return false;
    }
}
