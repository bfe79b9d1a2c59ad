/*
 * Runs the turret's server-side loop. Each tick counts the cooldown down, picks the nearest
 * eligible player and turns ROTATION toward them. When that player is in shooting range and in
 * sight, the turret winds up and then calls fire to launch a thorn. windup, cooldown and tracking
 * carry state between ticks, and tracking switches scanning from every third tick to every tick.
 * Only cooldown is saved, so a reloaded turret starts with no lock and no windup.
 */
package dev.jaltavik.neweraflora;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;

/**
 * The turret mind. Every few ticks (every tick while locked on) it scans for the
 * nearest player in range who is not in creative or spectator mode; the body
 * turns to them and, after a brief windup with line of sight, the turret spits a
 * {@link ThornProjectile}. Sneaking halves both the tracking and shooting range.
 * With no target the rotation property keeps its last value.
 */
public class FloraTurretBlockEntity extends BlockEntity {

    /**
     * Ranges are in blocks but are compared against squared distances. Sneaking halves them:
     * tracking drops from 12 to 6, so the limit goes from 144 to 36.
     */
    private static final double TRACK_RANGE = 12.0;
    private static final double SHOOT_RANGE = 9.0;
    /**
     * Both are tick counts: a started windup fires 24 ticks later, and after a shot new windups
     * wait 50 ticks.
     */
    private static final int WINDUP = 24;
    private static final int COOLDOWN = 50;

    /**
     * -1 means no windup is in progress; a value of 0 or more is the number of ticks left before
     * firing.
     */
    private int windup = -1;
    private int cooldown = 0;
    private boolean tracking = false;

    public FloraTurretBlockEntity(BlockPos pos, BlockState state) {
        super(FloraRegistry.TURRET_BE.get(), pos, state);
    }

    static void serverTick(ServerLevel level, BlockPos pos, BlockState state, FloraTurretBlockEntity be) {
        // Counts down on every tick, including the throttled ticks that return just below.
        if (be.cooldown > 0) be.cooldown--;
        long time = level.getGameTime();
        // Throttle scanning (every 3 ticks) unless already locked on.
        if (!be.tracking && time % 3 != 0) return;

        // Both range and line of sight are measured from the block center raised by 0.2.
        Vec3 eye = Vec3.atCenterOf(pos).add(0, 0.2, 0);
        ServerPlayer target = null;
        double best = Double.MAX_VALUE;
        for (ServerPlayer p : level.players()) {
            if (p.isCreative() || p.isSpectator() || !p.isAlive()) continue;
            double visibility = p.isShiftKeyDown() ? 0.5 : 1.0;
            double dist = p.distanceToSqr(eye);
            // Skips players beyond their own sneak-scaled range, comparing squares so no square
            // root is needed.
            if (dist > (TRACK_RANGE * visibility) * (TRACK_RANGE * visibility)) continue;
            if (dist < best) { best = dist; target = p; }
        }
        // With no target, tracking goes false and any windup is cancelled, so scanning falls back
        // to every third tick.
        be.tracking = target != null;
        if (target == null) { be.windup = -1; return; }

        // Turn the body toward the target (vanilla 16-step facing).
        double dx = target.getX() - eye.x;
        double dz = target.getZ() - eye.z;
        // Gives 0 for a target due north (negative Z) and 4 for due east. For a target due west,
        // atan2 gives -90 degrees, -4 + 0.5 floors to -4, and & 15 maps that to 12.
        int rot = Mth.floor(Math.toDegrees(Math.atan2(dx, -dz)) / 22.5 + 0.5) & 15;
        // Runs only on even game ticks, so the block state and its client update change at most
        // every other tick.
        if (state.getValue(FloraTurretBlock.ROTATION) != rot && time % 2 == 0) {
            level.setBlock(pos, state.setValue(FloraTurretBlock.ROTATION, rot), Block.UPDATE_CLIENTS);
        }

        // Line-of-sight + range check, accounting for stealth.
        double visibility = target.isShiftKeyDown() ? 0.5 : 1.0;
        // best still holds the chosen target's squared distance from the scan, and here it is
        // tested against the shooting range (81, or 20.25 when sneaking).
        boolean inRange = best <= (SHOOT_RANGE * visibility) * (SHOOT_RANGE * visibility);
        boolean los = inRange && level.clip(new ClipContext(eye, target.getEyePosition(),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, CollisionContext.empty()))
                .getType() == HitResult.Type.MISS;

        // Losing sight cancels the windup, while a running cooldown only waits and leaves windup
        // as it is.
        if (!los || be.cooldown > 0) {
            if (!los) be.windup = -1;
            return;
        }
        if (be.windup < 0) {
            be.windup = WINDUP;
            level.playSound(null, pos, SoundEvents.BEEHIVE_ENTER, SoundSource.BLOCKS, 0.7f, 1.6f);
        }
        // Since windup is set to 24 and decremented on the same tick, the particles show at 12 and
        // the shot comes on the 24th consecutive tick with sight.
        be.windup--;
        if (be.windup == WINDUP / 2) {
            level.sendParticles(ParticleTypes.CRIT, eye.x, eye.y + 0.2, eye.z, 6, 0.15, 0.15, 0.15, 0.02);
        }
        if (be.windup <= 0) {
            fire(level, pos, state, eye, target);
            be.windup = -1;
            be.cooldown = COOLDOWN;
        }
    }

    private static void fire(ServerLevel level, BlockPos pos, BlockState state, Vec3 eye, ServerPlayer target) {
        ThornProjectile thorn = new ThornProjectile(FloraRegistry.THORN.get(), level);
        // Thorns burn only when this block's definition id is in PlantBehavior.FIRE_TURRETS; the
        // same flag picks flame or ash particles.
        boolean fire = state.getBlock() instanceof FloraTurretBlock ft
                && PlantBehavior.FIRE_TURRETS.contains(ft.definition().id());
        // Aims at 60% of the target's height and spawns the thorn half a block from the eye along
        // that line.
        Vec3 aim = new Vec3(target.getX() - eye.x, target.getY(0.6) - eye.y, target.getZ() - eye.z);
        Vec3 dir = aim.normalize();
        thorn.setPos(eye.x + dir.x * 0.5, eye.y + dir.y * 0.5, eye.z + dir.z * 0.5);
        thorn.setFire(fire);
        // Passes the raw aim vector with speed 2.8 and inaccuracy 0.6.
        thorn.shoot(aim.x, aim.y, aim.z, 2.8f, 0.6f);
        level.addFreshEntity(thorn);
        level.playSound(null, pos, SoundEvents.ARROW_SHOOT, SoundSource.BLOCKS, 0.6f, 2.0f);
        level.sendParticles(fire ? ParticleTypes.FLAME : ParticleTypes.ASH,
                eye.x + dir.x * 0.5, eye.y + dir.y * 0.5, eye.z + dir.z * 0.5, 5, 0.08, 0.08, 0.08, 0.02);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.saveAdditional(tag, provider);
        tag.putInt("Cooldown", cooldown);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.loadAdditional(tag, provider);
        // A missing key reads as 0, so the turret loads with no cooldown.
        cooldown = tag.getInt("Cooldown");
    }
}
