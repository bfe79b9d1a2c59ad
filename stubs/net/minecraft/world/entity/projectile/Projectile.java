// Stand-in for Minecraft's projectile: shot along a direction, facing its motion, with the hit
// dispatch; it moves nothing by itself (ThrowableProjectile flies).
package net.minecraft.world.entity.projectile;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
        // The game's projectiles do not set noPhysics when they are built, but this stub sets it
        // for every projectile.
        noPhysics = true;
    }

    /** Sets the motion along (x, y, z) at {@code velocity}, spread by {@code inaccuracy}. */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        RandomSource random = level().random;
        Vec3 dir = new Vec3(x, y, z).normalize().add(random.nextGaussian() * 0.0075D * inaccuracy,
                random.nextGaussian() * 0.0075D * inaccuracy, random.nextGaussian() * 0.0075D * inaccuracy).scale(velocity);
        setDeltaMovement(dir);
        updateRotation();
        yRotO = getYRot();
        xRotO = getXRot();
    }

    /**
     * Rotation is set straight from the motion, while the game eases it from the previous
     * rotation.
     */
    protected void updateRotation() {
        Vec3 m = getDeltaMovement();
        setYRot((float) Math.toDegrees(Math.atan2(m.x, m.z)));
        setXRot((float) Math.toDegrees(Math.atan2(m.y, m.horizontalDistance())));
    }

    protected boolean canHitEntity(Entity entity) {
        return entity.isAlive() && !(entity instanceof Projectile);
    }

    protected void onHit(HitResult result) {
        if (result instanceof EntityHitResult e) {
            onHitEntity(e);
        } else if (result instanceof BlockHitResult b) {
            onHitBlock(b);
        }
    }

    protected void onHitEntity(EntityHitResult result) {
    }

    protected void onHitBlock(BlockHitResult result) {
    }
}
