// Stand-in for Minecraft's damage source: the kind of harm.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public record DamageSource(String type, Entity causingEntity) {
    public boolean is(String other) {
        return type.equals(other);
    }
}
