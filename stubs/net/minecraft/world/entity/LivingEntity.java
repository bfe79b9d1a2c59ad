// Stand-in for Minecraft's living entity: health, damage with a short invulnerability, status
// effects counting down, drowning, gravity and random teleports.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.fluids.FluidType;

public abstract class LivingEntity extends Entity {
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health;
    public int invulnerableTime;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        health = getMaxHealth();
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    public float getMaxHealth() {
        return 20.0F;
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(getMaxHealth(), health));
    }

    @Override
    public boolean isAlive() {
        return !isRemoved() && health > 0.0F;
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (!isAlive() || level().isClientSide || invulnerableTime > 0 || isInvulnerableTo(source)) {
            return false;
        }
        // Any hit is blocked for ten ticks. Minecraft sets twenty, and in the first ten it still
        // lets a stronger hit deal the difference.
        invulnerableTime = 10;
        setHealth(health - amount);
        if (health <= 0.0F) {
            // Removes the entity at once, where Minecraft runs die() and keeps the body for a
            // death animation.
            discard();
        }
        return true;
    }

    protected boolean isInvulnerableTo(DamageSource source) {
        return source.is("on_fire") && fireImmune();
    }

    public boolean addEffect(MobEffectInstance instance) {
        MobEffectInstance current = effects.get(instance.getEffect());
        if (current == null) {
            effects.put(instance.getEffect(), instance);
            return true;
        }
        return current.update(instance);
    }

    public MobEffectInstance getEffect(MobEffect effect) {
        return effects.get(effect);
    }

    public boolean hasEffect(MobEffect effect) {
        return effects.containsKey(effect);
    }

    public boolean removeEffect(MobEffect effect) {
        return effects.remove(effect) != null;
    }

    public boolean canBreatheUnderwater() {
        return false;
    }

    @Override
    public void baseTick() {
        super.baseTick();
        if (invulnerableTime > 0) {
            invulnerableTime--;
        }
        FluidType eyes = getEyeInFluidType();
        if (eyes.canDrownIn(this) && !canBreatheUnderwater()) {
            setAirSupply(getAirSupply() - 1);
            if (getAirSupply() <= -20) {
                setAirSupply(0);
                hurt(level().damageSources().drown(), 2.0F);
            }
        } else if (getAirSupply() < getMaxAirSupply()) {
            setAirSupply(Math.min(getAirSupply() + 4, getMaxAirSupply()));
        }
        // Effects only count down here: poison, regeneration and the rest do nothing, unlike in
        // Minecraft.
        effects.values().removeIf(e -> !e.tick());
    }

    @Override
    public void tick() {
        super.tick();
        Vec3 motion = getDeltaMovement();
        double fall = onGround() && motion.y <= 0 ? 0.0D : motion.y - 0.08D;
        // Damps sideways motion by 0.6 on the ground and in the air alike. Minecraft uses 0.91 in
        // air and 0.91 times block friction on the ground.
        setDeltaMovement(motion.x * 0.6D, fall * 0.98D, motion.z * 0.6D);
    }

    /**
     * Drops from (x, y, z) to the first block below that stops motion and stands there, if the
     * spot is free of blocks and liquid; otherwise stays put.
     */
    public boolean randomTeleport(double x, double y, double z, boolean particles) {
        Level level = level();
        BlockPos p = BlockPos.containing(x, y, z);
        while (p.getY() > level.getMinBuildHeight() && !level.getBlockState(p.below()).blocksMotion()) {
            p = p.below();
        }
        if (p.getY() <= level.getMinBuildHeight()) {
            return false;
        }
        double oldX = getX(), oldY = getY(), oldZ = getZ();
        setPos(x, p.getY(), z);
        if (!level.getBlockCollisions(getBoundingBox()).isEmpty() || level.containsAnyLiquid(getBoundingBox())) {
            setPos(oldX, oldY, oldZ);
            return false;
        }
        return true;
    }
}
