/*
 * Stateless helpers for vine blocks. drip now and then spawns a sap or lava drip at a random point
 * near the bottom of a block, and touch sets a living entity on fire for a lava vine.
 */
package dev.jaltavik.neweraflora;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.joml.Vector3f;

/** Vine effects: drip particles (dark red sap or lava) and setting entities alight on lava vines. */
final class VineFx {
    private VineFx() {
    }

    static void drip(Level level, BlockPos pos, RandomSource r, boolean lava, boolean bottom) {
        // Random gate: a bottom segment drips on 1 call in 12, and any other segment on 1 in 45.
        if (r.nextInt(bottom ? 12 : 45) != 0) {
            return;
        }
        // x and z land between 0.3 and 0.7 into the block, which keeps drips away from the edges.
        double x = pos.getX() + 0.3 + r.nextDouble() * 0.4;
        double y = pos.getY() + (bottom ? 0.12 : 0.0);
        double z = pos.getZ() + 0.3 + r.nextDouble() * 0.4;
        if (lava) {
            level.addParticle(ParticleTypes.DRIPPING_LAVA, x, y, z, 0, 0, 0);
        } else {
            // Two dust blobs stacked so they elongate into a falling streak of sap.
            level.addParticle(new DustParticleOptions(new Vector3f(0.55f, 0.020f, 0.060f), 1.1f),
                    x, y, z, 0, -0.12, 0);
            level.addParticle(new DustParticleOptions(new Vector3f(0.40f, 0.000f, 0.040f), 0.9f),
                    x, y - 0.25, z, 0, -0.14, 0);
        }
    }

    static void touch(boolean lava, Level level, Entity entity) {
        // This runs only on the server side and skips fire-immune entities.
        if (lava && !level.isClientSide && entity instanceof LivingEntity living && !living.fireImmune()) {
            living.igniteForSeconds(3.0f);
        }
    }
}
