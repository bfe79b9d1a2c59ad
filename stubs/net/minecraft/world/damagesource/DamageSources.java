// Stand-in for Minecraft's damage source factory of a level.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

/**
 * Every method here gives a source with no entity, and thrown keeps only one entity.
 */
public final class DamageSources {
    public DamageSource cactus() {
        return new DamageSource("cactus", null);
    }

    public DamageSource magic() {
        return new DamageSource("magic", null);
    }

    public DamageSource onFire() {
        return new DamageSource("on_fire", null);
    }

    public DamageSource drown() {
        return new DamageSource("drown", null);
    }

    public DamageSource thrown(Entity projectile, Entity owner) {
        // Stores the owner, or the projectile when there is no owner. Minecraft keeps the
        // projectile as the direct entity and the owner apart.
        return new DamageSource("thrown", owner != null ? owner : projectile);
    }
}
