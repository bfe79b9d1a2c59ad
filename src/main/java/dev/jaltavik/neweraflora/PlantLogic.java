/*
 * Static helpers that every plant block calls into, each taking a PlantDefinition and branching on
 * its behavior. The block's properties, outline shape and soil rules come straight from the
 * definition. Entity contact, random ticks, right-clicks, breaking and placement then apply
 * effects that depend on the behavior. LIGHT_EATER and GRAVITY plants run as self-rescheduling
 * tick loops: onPlace schedules the first tick, each handler schedules the next, and randomTick
 * restarts the loop if no tick is pending. PIT_TRAP uses a one-shot tick that entityInside arms
 * and scheduledTick resolves.
 */
package dev.jaltavik.neweraflora;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseTorchBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CandleBlock;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Behavior engine shared by every data-driven plant.
 *
 * <p>All gameplay here is keyed by {@link PlantBehavior} and read from a
 * {@link PlantDefinition}.
 */
public final class PlantLogic {
    /**
     * Private so the class cannot be instantiated; all behavior is reached through static calls.
     */
    private PlantLogic() {
    }

    /**
     * Base block properties: non-solid plant, instabreak, destroyed when pushed,
     * emits the plant's light and ticks randomly.
     */
    public static BlockBehaviour.Properties properties(PlantDefinition def) {
        // The light lambda ignores the state, so every state of the block emits the same level
        // from def.behavior().lightLevel(def.id()). noCollission lets entities walk into the block
        // space, which the contact effects in entityInside depend on.
        return BlockBehaviour.Properties.of()
                .noCollission()
                .instabreak()
                .sound(SoundType.GRASS)
                .pushReaction(PushReaction.DESTROY)
                .lightLevel(state -> def.behavior().lightLevel(def.id()))
                .randomTicks();
    }

    /** Outline shape derived from the plant's configured height. */
    public static VoxelShape shape(PlantDefinition def) {
        // Box coordinates are in sixteenths of a block. H15 reaches 24, so its outline extends
        // half a block above its own cell, and H13 reaches 21. Any height not listed, including
        // the ordinary ones, falls to the default 12-wide, 14-tall box.
        return switch (def.height()) {
            case DOUBLE -> Block.box(3.0D, 0.0D, 3.0D, 13.0D, 16.0D, 13.0D);
            case H15 -> Block.box(2.0D, 0.0D, 2.0D, 14.0D, 24.0D, 14.0D);
            case H13 -> Block.box(2.0D, 0.0D, 2.0D, 14.0D, 21.0D, 14.0D);
            default -> Block.box(2.0D, 0.0D, 2.0D, 14.0D, 14.0D, 14.0D);
        };
    }

    /**
     * Whether the plant may be placed on {@code state}. Nether and End plants need
     * their matching ground; other plants accept {@code hostAllows} or a few extra soils.
     */
    public static boolean mayPlaceOn(PlantDefinition def, BlockState state, boolean hostAllows) {
        // Nether plants ignore hostAllows entirely and accept only the listed blocks or the turf
        // tag. Obsidian is accepted by both the Nether and End lists.
        if (def.climate() == PlantClimate.NETHER) {
            return state.is(Blocks.SOUL_SAND) || state.is(Blocks.SOUL_SOIL)
                    || state.is(Blocks.NETHERRACK) || state.is(Blocks.CRIMSON_NYLIUM)
                    || state.is(Blocks.WARPED_NYLIUM) || state.is(Blocks.BASALT)
                    || state.is(Blocks.SMOOTH_BASALT) || state.is(Blocks.BLACKSTONE)
                    || state.is(Blocks.MAGMA_BLOCK) || state.is(Blocks.OBSIDIAN)
                    || state.is(FloraRegistry.NETHER_TURF_TAG);
        }
        if (def.climate() == PlantClimate.END) {
            return state.is(Blocks.END_STONE) || state.is(Blocks.OBSIDIAN)
                    || state.is(Blocks.PURPUR_BLOCK) || state.is(FloraRegistry.END_TURF_TAG);
        }
        // Overworld plants accept whatever the caller already allows, plus sand, gravel, mud, clay
        // and moss.
        return hostAllows || state.is(BlockTags.SAND) || state.is(Blocks.GRAVEL)
                || state.is(Blocks.MUD) || state.is(Blocks.CLAY) || state.is(Blocks.MOSS_BLOCK);
    }

    /**
     * Reduces horizontal speed by slowFactor and leaves vertical speed at 1.0. For example, a
     * slowFactor of 0.8 keeps 80% of horizontal motion. Nothing happens for double-height plants,
     * for factors of 1 or more, for non-living entities, or for players who are sneaking or
     * flying.
     */
    private static void applySlow(PlantDefinition def, BlockState state, Entity entity) {
        if (def.height().isDouble()) {
            return;
        }
        float horizontal = def.slowFactor();
        if (horizontal >= 1.0F || !(entity instanceof LivingEntity)) {
            return;
        }
        if (entity instanceof Player player && (player.isShiftKeyDown() || player.getAbilities().flying)) {
            return;
        }
        entity.makeStuckInBlock(state, new Vec3(horizontal, 1.0D, horizontal));
    }

    /**
     * Reacts to an entity entering the block: the shared movement slow plus the
     * plant's passive effect. {@code upperHalf} is true for the upper half of a
     * tall plant, where only the slow applies.
     */
    public static void entityInside(PlantDefinition def, BlockState state, Level level, BlockPos pos, Entity entity, boolean upperHalf) {
        // The slow runs on both sides and in both halves. Everything after this runs only on the
        // server, in the lower half, for living entities.
        applySlow(def, state, entity);
        if (upperHalf || level.isClientSide || !entity.isAlive()) {
            return;
        }
        // The branches form one if/else chain, so each contact triggers at most one behavior's
        // effect.
        PlantBehavior behavior = def.behavior();

        // Sneaking players brush past thorns unhurt; every other living entity takes 1 point of
        // cactus damage per call.
        if (behavior == PlantBehavior.THORNY && entity instanceof LivingEntity living) {
            if (living instanceof Player player && player.isShiftKeyDown()) {
                return;
            }
            living.hurt(level.damageSources().cactus(), 1.0F);
        } else if (behavior == PlantBehavior.POISONOUS && entity instanceof LivingEntity living) {
            if (living instanceof Player player && player.isShiftKeyDown()) {
                return;
            }
            // Each contact reapplies 50 ticks of poison, so the poison lasts about 2.5 seconds
            // after the entity leaves.
            living.addEffect(new MobEffectInstance(MobEffects.POISON, 50, 0));
        } else if (behavior == PlantBehavior.UNDEAD_REPELLENT && entity instanceof Monster monster) {
            // This branch matches any Monster, not only undead ones. Each call deals 1 point of
            // magic damage.
            monster.hurt(level.damageSources().magic(), 1.0F);
            // Game time divisible by 10 means ignition happens on about one tick in ten while the
            // monster stays inside.
            if (level instanceof ServerLevel serverLevel && serverLevel.getGameTime() % 10L == 0L) {
                monster.igniteForSeconds(2.0F);
            }
            // The push points from the block centre toward the monster with length 0.25, plus a
            // fixed 0.08 upward. A monster exactly at the centre normalizes to a zero vector and
            // gets only the lift.
            Vec3 push = monster.position().subtract(Vec3.atCenterOf(pos)).normalize().scale(0.25D);
            monster.push(push.x, 0.08D, push.z);
        } else if (behavior == PlantBehavior.IGNITING && entity instanceof LivingEntity living) {
            // Fire-immune entities are skipped, as are creative and spectator players. The sound
            // plays on roughly one ignition in eight.
            if (!living.fireImmune() && (!(living instanceof Player player) || (!player.isCreative() && !player.isSpectator()))) {
                living.igniteForSeconds(4.0F);
                if (level.random.nextInt(8) == 0) {
                    level.playSound(null, pos, SoundEvents.FIRECHARGE_USE, SoundSource.BLOCKS, 0.4F, 1.4F);
                }
            }
        } else if (behavior == PlantBehavior.PIT_TRAP && entity instanceof LivingEntity living) {
            // The trap arms only when no tick is already pending, so repeated contact during the
            // 14-tick delay does not push the collapse back. A creative or spectator player, or an
            // airborne entity, does not trigger it.
            if (entity.onGround() && (!(living instanceof Player player) || (!player.isCreative() && !player.isSpectator()))
                    && !level.getBlockTicks().hasScheduledTick(pos, state.getBlock())) {
                level.scheduleTick(pos, state.getBlock(), 14);
                level.playSound(null, pos, SoundEvents.GRAVEL_BREAK, SoundSource.BLOCKS, 0.9F, 0.6F);
                if (level instanceof ServerLevel serverLevel) {
                    serverLevel.sendParticles(ParticleTypes.ASH, pos.getX() + 0.5D, pos.getY() + 0.2D, pos.getZ() + 0.5D, 12, 0.3D, 0.1D, 0.3D, 0.02D);
                }
            }
        } else if (behavior == PlantBehavior.END_TELEPORT && entity instanceof LivingEntity living) {
            // Sneaking or spectating players are left in place; any other living entity is sent
            // away through teleportAround.
            if (living instanceof Player player && (player.isShiftKeyDown() || player.isSpectator())) {
                return;
            }
            teleportAround(level, pos, living);
        } else if (behavior == PlantBehavior.END_THORNS && entity instanceof LivingEntity living) {
            // Endermen and the dragon are immune, as are sneaking players. Everything else takes 2
            // points of cactus damage per call.
            if (living instanceof EnderMan || living instanceof EnderDragon) {
                return;
            }
            if (living instanceof Player player && player.isShiftKeyDown()) {
                return;
            }
            living.hurt(level.damageSources().cactus(), 2.0F);
        } else if (behavior == PlantBehavior.LEVITATION && entity instanceof LivingEntity living) {
            // A short, particle-free levitation.
            living.addEffect(new MobEffectInstance(MobEffects.LEVITATION, 40, 0, true, false));
        } else if (behavior == PlantBehavior.GRAVITY && entity instanceof LivingEntity living) {
            // Slows the entity and forces it downward.
            living.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 30, 1, true, false));
            // Only an entity that is rising or falling slower than 0.10 gets its vertical speed
            // forced to -0.5; hurtMarked makes the server send the new velocity to the client.
            Vec3 fall = living.getDeltaMovement();
            if (fall.y > -0.10D) {
                living.setDeltaMovement(fall.x, -0.5D, fall.z);
                living.hurtMarked = true;
            }
        } else if (behavior == PlantBehavior.SPORES && entity instanceof LivingEntity living) {
            // Occasionally weakens entities passing through.
            if (level.random.nextFloat() < 0.015F) {
                // Roughly a 1.5% chance per call.
                living.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 50, 0));
            }
        } else if (behavior == PlantBehavior.CARNIVOROUS && entity.getType() != EntityType.PLAYER && !(entity instanceof Monster)) {
            // Only narrow mobs get caught.
            if (entity.getBbWidth() < 0.9F) {
                entity.makeStuckInBlock(state, new Vec3(0.65D, 0.65D, 0.65D));
            }
        }
    }

    /** Restarts missing scheduled ticks and runs the lure and climate effects. */
    public static void randomTick(PlantDefinition def, BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Scheduled ticks can be lost, for example across chunk unloads. The 1-tick delay restarts
        // the loop almost at once.
        PlantBehavior behavior = def.behavior();
        // Light-eater and gravity plants depend on a scheduled tick; restart it if it was lost.
        if ((behavior == PlantBehavior.LIGHT_EATER || behavior == PlantBehavior.GRAVITY)
                && !level.getBlockTicks().hasScheduledTick(pos, state.getBlock())) {
            level.scheduleTick(pos, state.getBlock(), 1);
        }
        // On one random tick in three, only the first living animal within 8 blocks that has
        // finished its current path is sent walking to the plant at speed 0.85; the break limits
        // it to one animal per tick.
        if (behavior == PlantBehavior.LURE && random.nextInt(3) == 0) {
            for (Animal animal : level.getEntitiesOfClass(Animal.class, new AABB(pos).inflate(8.0D))) {
                if (animal.isAlive() && animal.getNavigation().isDone()) {
                    animal.getNavigation().moveTo(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D, 0.85D);
                    break;
                }
            }
        }
        // One snowflake on about one random tick in five.
        if (behavior == PlantBehavior.CLIMATE && random.nextInt(5) == 0) {
            level.sendParticles(ParticleTypes.SNOWFLAKE, pos.getX() + 0.5D, pos.getY() + 0.6D,
                    pos.getZ() + 0.5D, 1, 0.25D, 0.2D, 0.25D, 0.0D);
        }
    }

    /**
     * Handles the plants that react to being right-clicked.
     *
     * @return the interaction result, or {@code null} when this plant has no
     *         player interaction and the caller should pass through
     */
    public static InteractionResult use(PlantDefinition def, BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // Returning null rather than a result lets the caller fall back to its default handling
        // for plants without an interaction.
        PlantBehavior behavior = def.behavior();

        // Each click clears poison and gives 80 ticks of regeneration. sidedSuccess reports
        // success on the client and consume on the server, so the arm swings once.
        if (behavior == PlantBehavior.HEALING) {
            if (!level.isClientSide) {
                player.removeEffect(MobEffects.POISON);
                player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 80, 0));
                level.playSound(null, pos, SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.BLOCKS, 0.55F, 1.25F);
            }
            return InteractionResult.sidedSuccess(level.isClientSide);
        }

        if (behavior == PlantBehavior.HARVESTABLE) {
            if (!level.isClientSide) {
                String id = def.id();
                // The item is chosen by substring of the id: ids containing moss, cladonia or
                // cetraria yield string, all others sweet berries. The block itself is not
                // changed, so each click yields one more item.
                ItemStack gathered = new ItemStack(id.contains("moss") || id.contains("cladonia") || id.contains("cetraria")
                        ? Items.STRING : Items.SWEET_BERRIES);
                // When the inventory cannot take the stack, it is dropped as an item entity just
                // above the block's base.
                if (!player.getInventory().add(gathered)) {
                    ItemEntity dropped = new ItemEntity(level, pos.getX() + 0.5D, pos.getY() + 0.35D, pos.getZ() + 0.5D, gathered);
                    level.addFreshEntity(dropped);
                }
                level.playSound(null, pos, SoundEvents.SWEET_BERRY_BUSH_PICK_BERRIES, SoundSource.BLOCKS, 0.7F, 1.0F);
            }
            return InteractionResult.sidedSuccess(level.isClientSide);
        }

        if (behavior == PlantBehavior.TOUCH_REACTIVE) {
            if (!level.isClientSide) {
                level.playSound(null, pos, SoundEvents.GRASS_HIT, SoundSource.BLOCKS, 0.8F, 1.4F);
                if (level instanceof ServerLevel serverLevel) {
                    serverLevel.sendParticles(ParticleTypes.HAPPY_VILLAGER, pos.getX() + 0.5D,
                            pos.getY() + 0.5D, pos.getZ() + 0.5D, 5, 0.25D, 0.25D, 0.25D, 0.0D);
                }
                // Slowness for 30 ticks goes to every living entity within 2 blocks except the
                // clicking player.
                for (LivingEntity nearby : level.getEntitiesOfClass(LivingEntity.class, new AABB(pos).inflate(2.0D))) {
                    if (nearby != player) {
                        nearby.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 30, 0));
                    }
                }
            }
            return InteractionResult.sidedSuccess(level.isClientSide);
        }

        return null;
    }

    /** Runs the scheduled light-eater, gravity and pit-trap ticks. */
    public static void scheduledTick(PlantDefinition def, BlockState state, ServerLevel level, BlockPos pos) {
        // LIGHT_EATER and GRAVITY handlers reschedule themselves; only the pit-trap code below is
        // a one-shot.
        PlantBehavior behavior = def.behavior();
        if (behavior == PlantBehavior.LIGHT_EATER) {
            lightEaterTick(state, level, pos);
            return;
        }
        if (behavior == PlantBehavior.GRAVITY) {
            gravityTick(state, level, pos);
            return;
        }
        if (behavior != PlantBehavior.PIT_TRAP) {
            return;
        }
        BlockPos floor = pos.below();
        BlockPos below = floor.below();
        BlockState floorState = level.getBlockState(floor);
        // The floor is never dug when it is unbreakable (negative destroy speed) or is lava, and
        // the trap stays in place.
        if (floorState.getDestroySpeed(level, floor) < 0.0F || floorState.is(Blocks.LAVA)) {
            return;
        }
        // The box grows 0.2 sideways and 0.3 vertically. If nobody is still standing in it after
        // the delay, the trap disarms without collapsing, and the next contact can arm it again.
        AABB mouth = new AABB(pos).inflate(0.2D, 0.3D, 0.2D);
        if (level.getEntitiesOfClass(LivingEntity.class, mouth).isEmpty()) {
            return;
        }
        // The plant is removed without drops, then its floor. For example, a plant at y=64 loses
        // its floor at y=63, and y=62 becomes lava, so the victim drops one block into it.
        level.destroyBlock(pos, false);
        level.setBlock(floor, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        BlockState bottom = level.getBlockState(below);
        // Lava is placed only if the block two below is breakable and not already lava. If not,
        // the pit is just one block deep.
        if (bottom.getDestroySpeed(level, below) >= 0.0F && !bottom.is(Blocks.LAVA)) {
            // Lines the bottom of the pit with lava.
            level.setBlock(below, Blocks.LAVA.defaultBlockState(), Block.UPDATE_ALL);
        }
        level.playSound(null, pos, SoundEvents.GRAVEL_BREAK, SoundSource.BLOCKS, 1.2F, 0.5F);
        level.sendParticles(ParticleTypes.LAVA, pos.getX() + 0.5D, pos.getY(),
                pos.getZ() + 0.5D, 10, 0.3D, 0.2D, 0.3D, 0.0D);
    }

    /** Passive client particles drifting off the plant. */
    public static void animateTick(PlantDefinition def, BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Particles start within 0.3 of the block centre horizontally and 0.3 to 0.9 above its
        // base.
        double cx = pos.getX() + 0.5D + (random.nextDouble() - 0.5D) * 0.6D;
        double cy = pos.getY() + 0.3D + random.nextDouble() * 0.6D;
        double cz = pos.getZ() + 0.5D + (random.nextDouble() - 0.5D) * 0.6D;
        String id = def.id();
        // Each behavior has its own particle and its own one-in-N chance per animation tick.
        // Behaviors not listed show nothing.
        switch (def.behavior()) {
            case IGNITING -> {
                if (random.nextInt(4) == 0) {
                    level.addParticle(ParticleTypes.FLAME, cx, cy, cz, 0.0D, 0.01D, 0.0D);
                }
                if (random.nextInt(10) == 0) {
                    level.addParticle(ParticleTypes.LAVA, cx, cy, cz, 0.0D, 0.0D, 0.0D);
                }
                if (random.nextInt(12) == 0) {
                    level.addParticle(ParticleTypes.SMOKE, cx, cy + 0.3D, cz, 0.0D, 0.03D, 0.0D);
                }
            }
            case NEEDLE_TURRET -> {
                // Turret ids listed in FIRE_TURRETS give small flames; any other turret gives ash.
                ParticleOptions particle = PlantBehavior.FIRE_TURRETS.contains(id)
                        ? ParticleTypes.SMALL_FLAME : ParticleTypes.ASH;
                if (random.nextInt(16) == 0) {
                    level.addParticle(particle, cx, cy, cz, 0.0D, 0.005D, 0.0D);
                }
            }
            case PIT_TRAP -> {
                if (random.nextInt(20) == 0) {
                    level.addParticle(ParticleTypes.WHITE_ASH, cx, cy, cz, 0.0D, 0.01D, 0.0D);
                }
            }
            case END_TELEPORT -> {
                if (random.nextInt(2) == 0) {
                    level.addParticle(ParticleTypes.PORTAL, cx, cy, cz,
                            (random.nextDouble() - 0.5D) * 0.5D, -0.15D, (random.nextDouble() - 0.5D) * 0.5D);
                }
            }
            case END_THORNS -> {
                if (random.nextInt(14) == 0) {
                    level.addParticle(ParticleTypes.END_ROD, cx, cy, cz, 0.0D, 0.01D, 0.0D);
                }
            }
            case LEVITATION -> {
                if (random.nextInt(3) == 0) {
                    level.addParticle(ParticleTypes.END_ROD, cx, cy, cz, 0.0D, 0.05D, 0.0D);
                }
            }
            case GRAVITY -> {
                if (random.nextInt(3) == 0) {
                    // Gravity particles start 0.9 higher than the others and drift downward toward
                    // the plant.
                    level.addParticle(ParticleTypes.REVERSE_PORTAL, cx, cy + 0.9D, cz, 0.0D, -0.08D, 0.0D);
                }
            }
            case LIGHT_EATER -> {
                if (random.nextInt(6) == 0) {
                    level.addParticle(ParticleTypes.REVERSE_PORTAL, cx, cy + 0.2D, cz, 0.0D, 0.03D, 0.0D);
                }
            }
            default -> {
            }
        }
    }

    /**
     * Teleports the entity to a random spot 6 to 8 blocks away, trying up to 14 times.
     */
    public static void teleportAround(Level level, BlockPos origin, LivingEntity entity) {
        // Teleporting happens only on the server; on the client the call does nothing.
        if (level.isClientSide) {
            return;
        }
        RandomSource random = level.random;
        // Each attempt picks a random direction and a distance in [6, 8) measured from the
        // entity's current position, not from the plant. The target starts 2 blocks above the
        // entity's feet. The loop stops at the first success; if all 14 attempts fail, the entity
        // stays put.
        for (int attempt = 0; attempt < 14; attempt++) {
            double angle = random.nextDouble() * Math.PI * 2.0D;
            double distance = 6.0D + random.nextDouble() * 2.0D;
            double targetX = entity.getX() + Math.cos(angle) * distance;
            double targetZ = entity.getZ() + Math.sin(angle) * distance;
            if (entity.randomTeleport(targetX, entity.getY() + 2.0D, targetZ, true)) {
                // Sound and particles play at the plant, not at the destination.
                level.playSound(null, origin, SoundEvents.CHORUS_FRUIT_TELEPORT, SoundSource.BLOCKS, 0.8F, 1.2F);
                if (level instanceof ServerLevel serverLevel) {
                    serverLevel.sendParticles(ParticleTypes.PORTAL, origin.getX() + 0.5D,
                            origin.getY() + 0.5D, origin.getZ() + 0.5D, 16, 0.3D, 0.3D, 0.3D, 0.3D);
                }
                return;
            }
        }
    }

    /**
     * When a teleporting plant is broken by a non-creative player, the player is teleported away.
     */
    public static void onBreak(PlantDefinition def, Level level, BlockPos pos, Player player) {
        // Creative players can break the plant without being sent away.
        if (def.behavior() == PlantBehavior.END_TELEPORT && !level.isClientSide && !player.isCreative()) {
            teleportAround(level, pos, player);
        }
    }


    /** Schedules the first tick for newly placed light-eater and gravity plants. */
    public static void onPlace(PlantDefinition def, BlockState state, Level level, BlockPos pos) {
        PlantBehavior behavior = def.behavior();
        // A 5-tick delay starts the loop that lightEaterTick and gravityTick then keep alive. A
        // pending tick is left alone so the loop is not doubled.
        if ((behavior == PlantBehavior.LIGHT_EATER || behavior == PlantBehavior.GRAVITY)
                && level instanceof ServerLevel server
                && !server.getBlockTicks().hasScheduledTick(pos, state.getBlock())) {
            server.scheduleTick(pos, state.getBlock(), 5);
        }
    }

    private static void lightEaterTick(BlockState state, ServerLevel level, BlockPos pos) {
        // Darkness lasts 100 ticks, longer than the 20-29 tick gap between runs, so non-creative,
        // non-spectator players within 7 blocks stay darkened without a break.
        for (Player player : level.getEntitiesOfClass(Player.class, new AABB(pos).inflate(7.0D))) {
            if (!player.isCreative() && !player.isSpectator()) {
                player.addEffect(new MobEffectInstance(MobEffects.DARKNESS, 100, 0, true, false));
            }
        }
        // On one tick in six, breaks a random nearby torch, lantern or candle.
        if (level.random.nextInt(6) == 0) {
            List<BlockPos> lights = new ArrayList<>();
            // The scan covers x and z from -4 to 4 and y from -2 to 3, which is 9 by 6 by 9, or
            // 486 positions. immutable() is needed because betweenClosed reuses one mutable
            // position for every step.
            for (BlockPos nearby : BlockPos.betweenClosed(pos.offset(-4, -2, -4), pos.offset(4, 3, 4))) {
                Block block = level.getBlockState(nearby).getBlock();
                if (block instanceof BaseTorchBlock || block instanceof LanternBlock || block instanceof CandleBlock) {
                    lights.add(nearby.immutable());
                }
            }
            if (!lights.isEmpty()) {
                // One light source is picked at random and broken with its drops.
                BlockPos target = lights.get(level.random.nextInt(lights.size()));
                level.destroyBlock(target, true);
                level.playSound(null, target, SoundEvents.FIRE_EXTINGUISH, SoundSource.BLOCKS, 0.6F, 0.7F);
                level.sendParticles(ParticleTypes.SMOKE, target.getX() + 0.5D, target.getY() + 0.5D,
                        target.getZ() + 0.5D, 8, 0.2D, 0.2D, 0.2D, 0.02D);
            }
        }
        // The next run comes 20 to 29 ticks later, which keeps the loop going.
        level.scheduleTick(pos, state.getBlock(), 20 + level.random.nextInt(10));
    }

    private static void gravityTick(BlockState state, ServerLevel level, BlockPos pos) {
        Vec3 center = Vec3.atCenterOf(pos);
        // Only living entities and dropped items inside a box inflated 5 blocks around the plant
        // are pulled.
        for (Entity entity : level.getEntitiesOfClass(Entity.class, new AABB(pos).inflate(5.0D),
                candidate -> candidate instanceof LivingEntity || candidate instanceof ItemEntity)) {
            // Creative, spectating and sneaking players resist the pull.
            if (entity instanceof Player player && (player.isCreative() || player.isSpectator() || player.isShiftKeyDown())) {
                continue;
            }
            Vec3 toward = center.subtract(entity.position());
            double distance = toward.length();
            // Entities within 0.7 of the centre are left alone, which also avoids normalizing a
            // near-zero vector.
            if (distance < 0.7D) {
                continue;
            }
            // The pull shrinks with distance and has a floor of 0.02. For example, at 3 blocks it
            // is 0.02 + 0.12 * 0.5 = 0.08, at 0.7 blocks about 0.126, and at 6 blocks or more,
            // reachable in the box's corners, just 0.02.
            Vec3 pull = toward.normalize().scale(0.02D + 0.12D * Math.max(0.0D, 1.0D - distance / 6.0D));
            entity.setDeltaMovement(entity.getDeltaMovement().add(pull));
            // hurtMarked makes the added velocity reach the client.
            entity.hurtMarked = true;
        }
        // Re-running every 3 ticks keeps the pull close to continuous.
        level.scheduleTick(pos, state.getBlock(), 3);
    }

}
