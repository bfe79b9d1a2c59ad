// Stand-in for Minecraft's entity: position, box, motion with block collision, fire, air and
// fluid contact, run by the level's tick.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForgeMod;
import net.neoforged.neoforge.fluids.FluidType;

public abstract class Entity {
    private final EntityType<?> type;
    private Level level;
    private double x;
    private double y;
    private double z;
    private Vec3 deltaMovement = Vec3.ZERO;
    private Vec3 stuckSpeedMultiplier = Vec3.ZERO;
    private float yRot;
    private float xRot;
    public float yRotO;
    public float xRotO;
    public boolean hurtMarked;
    public int tickCount;
    protected boolean onGround;
    protected boolean noPhysics;
    private boolean removed;
    private boolean shiftKeyDown;
    private int remainingFireTicks;
    private int airSupply = 300;
    public float fallDistance;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        defineSynchedData(new SynchedEntityData.Builder());
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    /** The y at that fraction of the entity's height. */
    public double getY(double fraction) {
        return y + getBbHeight() * fraction;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float getBbWidth() {
        return type.getWidth();
    }

    public float getBbHeight() {
        return type.getHeight();
    }

    public float getEyeHeight() {
        return getBbHeight() * 0.85F;
    }

    public Vec3 getEyePosition() {
        return new Vec3(x, y + getEyeHeight(), z);
    }

    public AABB getBoundingBox() {
        double w = getBbWidth() / 2.0D;
        return new AABB(x - w, y, z - w, x + w, y + getBbHeight(), z + w);
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        deltaMovement = motion;
    }

    public void setDeltaMovement(double dx, double dy, double dz) {
        deltaMovement = new Vec3(dx, dy, dz);
    }

    /**
     * Sets hurtMarked, where Minecraft's push sets hasImpulse instead.
     */
    public void push(double dx, double dy, double dz) {
        deltaMovement = deltaMovement.add(dx, dy, dz);
        hurtMarked = true;
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public boolean onGround() {
        return onGround;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    /** Slows the next move by the given factors, as cobwebs and berry bushes do. */
    public void makeStuckInBlock(BlockState state, Vec3 factor) {
        // Leaves fallDistance as it is, while Minecraft resets it here, so a fall that ends in a
        // cobweb still adds up.
        onGround = false;
        stuckSpeedMultiplier = factor;
    }

    public boolean isAlive() {
        return !removed;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void discard() {
        removed = true;
    }

    public double distanceToSqr(Vec3 v) {
        return position().distanceToSqr(v);
    }

    public double distanceToSqr(Entity other) {
        return distanceToSqr(other.position());
    }

    public boolean hurt(DamageSource source, float amount) {
        return false;
    }

    public boolean fireImmune() {
        return type.fireImmune();
    }

    public void igniteForSeconds(float seconds) {
        remainingFireTicks = Math.max(remainingFireTicks, Mth.floor(seconds * 20.0F));
    }

    public int getRemainingFireTicks() {
        return remainingFireTicks;
    }

    public boolean isOnFire() {
        return remainingFireTicks > 0 && !fireImmune();
    }

    public int getAirSupply() {
        return airSupply;
    }

    public void setAirSupply(int air) {
        airSupply = air;
    }

    public int getMaxAirSupply() {
        return 300;
    }

    /** Whether any block the entity's box touches holds a fluid of that type. */
    public boolean isInFluidType(FluidType fluidType) {
        for (FluidState fluid : touchedFluids()) {
            if (fluid.getFluidType() == fluidType) {
                return true;
            }
        }
        return false;
    }

    /** The fluid type at the entity's eyes, or the empty type. */
    public FluidType getEyeInFluidType() {
        FluidState fluid = level.getFluidState(BlockPos.containing(getEyePosition()));
        return fluid.isEmpty() ? NeoForgeMod.EMPTY_TYPE : fluid.getFluidType();
    }

    private List<FluidState> touchedFluids() {
        List<FluidState> out = new ArrayList<>();
        AABB box = getBoundingBox();
        for (BlockPos p : BlockPos.betweenClosed(BlockPos.containing(box.minX, box.minY, box.minZ),
                BlockPos.containing(box.maxX - 1.0E-7D, box.maxY - 1.0E-7D, box.maxZ - 1.0E-7D))) {
            FluidState fluid = level.getFluidState(p);
            if (!fluid.isEmpty()) {
                out.add(fluid);
            }
        }
        return out;
    }

    /** One tick of the entity: fire, then motion with collision. */
    public void tick() {
        // Moves every entity that has physics, whereas Minecraft's Entity.tick only runs baseTick
        // and leaves motion to subclasses such as LivingEntity and ItemEntity.
        baseTick();
        if (!noPhysics) {
            move(deltaMovement);
        }
    }

    public void baseTick() {
        tickCount++;
        yRotO = yRot;
        xRotO = xRot;
        if (remainingFireTicks > 0) {
            // A fire-immune entity loses all its fire at once, where Minecraft counts it down four
            // ticks at a time.
            if (fireImmune() || isInFluidType(NeoForgeMod.WATER_TYPE)) {
                remainingFireTicks = 0;
            } else {
                if (remainingFireTicks % 20 == 0) {
                    hurt(level.damageSources().onFire(), 1.0F);
                }
                remainingFireTicks--;
            }
        }
    }

    /** Moves by {@code motion}, stopped by block collision shapes axis by axis. */
    public void move(Vec3 motion) {
        if (stuckSpeedMultiplier.lengthSqr() > 1.0E-7D) {
            motion = motion.multiply(stuckSpeedMultiplier);
            stuckSpeedMultiplier = Vec3.ZERO;
            deltaMovement = Vec3.ZERO;
        }
        AABB box = getBoundingBox();
        List<AABB> walls = level.getBlockCollisions(box.expandTowards(motion));
        // Always resolves Y, then X, then Z, with no stepping up onto low blocks and no entity
        // collision shapes. Minecraft clips the larger horizontal axis first and lets walkers step
        // up.
        double dy = clipAxis(walls, box, motion.y, 1);
        box = box.move(0, dy, 0);
        double dx = clipAxis(walls, box, motion.x, 0);
        box = box.move(dx, 0, 0);
        double dz = clipAxis(walls, box, motion.z, 2);
        setPos(x + dx, y + dy, z + dz);
        onGround = motion.y < 0 && dy != motion.y;
        if (onGround) {
            BlockPos below = BlockPos.containing(x, y - 0.2D, z);
            BlockState landedOn = level.getBlockState(below);
            landedOn.getBlock().fallOn(level, landedOn, below, this, fallDistance);
            fallDistance = 0.0F;
        } else if (dy < 0) {
            fallDistance -= (float) dy;
        }
        if (dx != motion.x || dy != motion.y || dz != motion.z) {
            deltaMovement = new Vec3(dx != motion.x ? 0 : deltaMovement.x, dy != motion.y ? 0 : deltaMovement.y,
                    dz != motion.z ? 0 : deltaMovement.z);
        }
    }

    private static double clipAxis(List<AABB> walls, AABB box, double d, int axis) {
        for (AABB w : walls) {
            if (axis != 0 && (box.maxX <= w.minX || box.minX >= w.maxX)) {
                continue;
            }
            if (axis != 1 && (box.maxY <= w.minY || box.minY >= w.maxY)) {
                continue;
            }
            if (axis != 2 && (box.maxZ <= w.minZ || box.minZ >= w.maxZ)) {
                continue;
            }
            double lo = axis == 0 ? box.minX : axis == 1 ? box.minY : box.minZ;
            double hi = axis == 0 ? box.maxX : axis == 1 ? box.maxY : box.maxZ;
            double wlo = axis == 0 ? w.minX : axis == 1 ? w.minY : w.minZ;
            double whi = axis == 0 ? w.maxX : axis == 1 ? w.maxY : w.maxZ;
            if (d > 0 && hi <= wlo + 1.0E-7D) {
                d = Math.min(d, wlo - hi);
            } else if (d < 0 && lo >= whi - 1.0E-7D) {
                d = Math.max(d, whi - lo);
            }
        }
        return d;
    }

    /** Saves the entity's own fields (subclasses add theirs in addAdditionalSaveData). */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        // The keys and encoding differ from Minecraft, which writes a Pos list of doubles, plus
        // motion, rotation and more, and stores Fire and Air as shorts.
        tag.putLong("PosX", Double.doubleToLongBits(x));
        tag.putLong("PosY", Double.doubleToLongBits(y));
        tag.putLong("PosZ", Double.doubleToLongBits(z));
        tag.putInt("Fire", remainingFireTicks);
        tag.putInt("Air", airSupply);
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        setPos(Double.longBitsToDouble(tag.getLong("PosX")), Double.longBitsToDouble(tag.getLong("PosY")),
                Double.longBitsToDouble(tag.getLong("PosZ")));
        remainingFireTicks = tag.getInt("Fire");
        airSupply = tag.getInt("Air");
        readAdditionalSaveData(tag);
    }

    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    protected void readAdditionalSaveData(CompoundTag tag) {
    }
}
