/*
 * A thrown projectile whose fire flag lives in a plain field and in the save tag, not in synced
 * entity data. When it hits a living entity, the server deals 3 damage and, for a fire thorn, sets
 * 3 seconds of fire. Any entity or block hit then removes the thorn.
 */
package dev.jaltavik.neweraflora;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

/**
 * The thorn a needle turret shoots. It hurts the living entity it hits, sets it alight when it is
 * a fire thorn, and is gone after any hit.
 */
public class ThornProjectile extends ThrowableProjectile {
    private static final float DAMAGE = 3.0F;
    private static final float FIRE_SECONDS = 3.0F;

    private boolean fire;

    public ThornProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
        super(type, level);
    }

    /**
     * Nothing is registered here, so the fire flag is not sent through entity data.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    public boolean isFire() {
        return fire;
    }

    public void setFire(boolean fire) {
        this.fire = fire;
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        // Damage is dealt only on the server, and a non-living entity takes none, yet the thorn is
        // still discarded below.
        if (!level().isClientSide && result.getEntity() instanceof LivingEntity living) {
            // Passing null as the second argument credits no owner with the hit.
            living.hurt(level().damageSources().thrown(this, null), DAMAGE);
            if (fire) {
                living.igniteForSeconds(FIRE_SECONDS);
            }
        }
        discard();
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        discard();
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        // The key must match readAdditionalSaveData, or a reloaded fire thorn would come back
        // plain.
        tag.putBoolean("FireThorn", fire);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        fire = tag.getBoolean("FireThorn");
    }
}
