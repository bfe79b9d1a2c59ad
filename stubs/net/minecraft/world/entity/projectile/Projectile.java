// Stand-in for Minecraft's projectile: flies along its motion under gravity, faces its flight,
// and reports the first entity or block in its path.
package net.minecraft.world.entity.projectile;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
        noPhysics = true;
    }

    /** Sets the motion along (x, y, z) at {@code velocity}, spread by {@code inaccuracy}. */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        RandomSource random = level().random;
        Vec3 dir = new Vec3(x, y, z).normalize().add(random.nextGaussian() * 0.0075D * inaccuracy,
                random.nextGaussian() * 0.0075D * inaccuracy, random.nextGaussian() * 0.0075D * inaccuracy).scale(velocity);
        setDeltaMovement(dir);
        faceMotion();
        yRotO = getYRot();
        xRotO = getXRot();
    }

    private void faceMotion() {
        Vec3 m = getDeltaMovement();
        setYRot((float) Math.toDegrees(Math.atan2(m.x, m.z)));
        setXRot((float) Math.toDegrees(Math.atan2(m.y, m.horizontalDistance())));
    }

    protected float getGravity() {
        return 0.05F;
    }

    @Override
    public void tick() {
        super.tick();
        Vec3 from = position();
        Vec3 to = from.add(getDeltaMovement());
        HitResult hit = level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (hit.getType() != HitResult.Type.MISS) {
            to = hit.getLocation();
        }
        EntityHitResult entityHit = findHitEntity(from, to);
        if (entityHit != null) {
            hit = entityHit;
        }
        if (hit.getType() != HitResult.Type.MISS) {
            onHit(hit);
        }
        if (isRemoved()) {
            return;
        }
        setPos(to.x, to.y, to.z);
        setDeltaMovement(getDeltaMovement().scale(0.99D).add(0, -getGravity(), 0));
        faceMotion();
    }

    private EntityHitResult findHitEntity(Vec3 from, Vec3 to) {
        EntityHitResult best = null;
        double bestDist = Double.MAX_VALUE;
        AABB sweep = getBoundingBox().expandTowards(to.subtract(from)).inflate(1.0D);
        for (Entity e : level().getEntitiesOfClass(Entity.class, sweep, e -> e != this && canHitEntity(e))) {
            var at = e.getBoundingBox().inflate(0.3D).clip(from, to);
            if (at.isPresent() && from.distanceToSqr(at.get()) < bestDist) {
                bestDist = from.distanceToSqr(at.get());
                best = new EntityHitResult(e, at.get());
            }
        }
        return best;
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
