// Stand-in for Minecraft's path navigation: walks its mob straight toward a target.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    private Vec3 target;
    private double speed;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public boolean moveTo(double x, double y, double z, double speed) {
        this.target = new Vec3(x, y, z);
        this.speed = speed;
        return true;
    }

    public boolean isDone() {
        return target == null;
    }

    public Vec3 getTarget() {
        return target;
    }

    /** Steps the mob toward the target; done within half a block of it. */
    public void tick() {
        if (target == null) {
            return;
        }
        Vec3 to = new Vec3(target.x - mob.getX(), 0, target.z - mob.getZ());
        if (to.length() < 0.5D) {
            target = null;
            return;
        }
        Vec3 step = to.normalize().scale(0.25D * speed);
        mob.setDeltaMovement(step.x, mob.getDeltaMovement().y, step.z);
    }
}
