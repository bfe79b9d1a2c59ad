// Stand-in for Minecraft's level: blocks in chunk columns, block entities, entities, scheduled
// ticks, and the sounds and particles played (kept for the host and tests to read).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.ticks.LevelTickAccess;

public abstract class Level implements LevelAccessor {
    public final boolean isClientSide;
    public final RandomSource random;
    private final int minY;
    private final int height;
    /** Chunk columns of 16-high sections, each made on its first block. */
    private final Map<Long, BlockState[][]> chunks = new HashMap<>();
    private long lastChunkKey = Long.MIN_VALUE;
    private BlockState[][] lastChunk;
    private final Map<Long, BlockEntity> blockEntities = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected long gameTime;
    private final LevelTickAccess<Block> blockTicks = new LevelTickAccess<>(() -> gameTime);
    private final LevelTickAccess<Fluid> fluidTicks = new LevelTickAccess<>(() -> gameTime);
    private final DamageSources damageSources = new DamageSources();
    private RegistryAccess registryAccess = new RegistryAccess();
    /** Sounds played, in order. */
    public final List<SoundPlayed> sounds = new ArrayList<>();
    /** Particles shown, in order. */
    public final List<ParticleShown> particles = new ArrayList<>();

    public record SoundPlayed(BlockPos pos, SoundEvent sound) {
    }

    public record ParticleShown(ParticleOptions type, double x, double y, double z, int count) {
    }

    protected Level(boolean isClientSide, int minY, int height, long seed) {
        this.isClientSide = isClientSide;
        this.minY = minY;
        this.height = height;
        this.random = RandomSource.create(seed);
    }

    @Override
    public int getMinBuildHeight() {
        return minY;
    }

    @Override
    public int getMaxBuildHeight() {
        return minY + height;
    }

    /** The world's data-driven registries, set by the host when it loads the data. */
    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public void setRegistryAccess(RegistryAccess registryAccess) {
        this.registryAccess = registryAccess;
    }

    public long getGameTime() {
        return gameTime;
    }

    public DamageSources damageSources() {
        return damageSources;
    }

    @Override
    public RandomSource getRandom() {
        return random;
    }

    @Override
    public LevelTickAccess<Block> getBlockTicks() {
        return blockTicks;
    }

    @Override
    public LevelTickAccess<Fluid> getFluidTicks() {
        return fluidTicks;
    }

    private BlockState[][] chunk(int x, int z, boolean create) {
        long key = (long) (x >> 4) << 32 ^ ((z >> 4) & 0xFFFFFFFFL);
        if (key == lastChunkKey) {
            return lastChunk;
        }
        BlockState[][] column = chunks.get(key);
        if (column == null && create) {
            column = new BlockState[(height + 15) >> 4][];
            chunks.put(key, column);
        }
        if (column != null) {
            lastChunkKey = key;
            lastChunk = column;
        }
        return column;
    }

    private int index(int x, int y, int z) {
        return (((y - minY) & 15) * 16 + (z & 15)) * 16 + (x & 15);
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        if (isOutsideBuildHeight(pos.getY())) {
            return Blocks.VOID_AIR.defaultBlockState();
        }
        BlockState[][] column = chunk(pos.getX(), pos.getZ(), false);
        BlockState[] section = column == null ? null : column[(pos.getY() - minY) >> 4];
        BlockState state = section == null ? null : section[index(pos.getX(), pos.getY(), pos.getZ())];
        return state == null ? Blocks.AIR.defaultBlockState() : state;
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos.asLong());
    }

    public List<BlockEntity> blockEntities() {
        return new ArrayList<>(blockEntities.values());
    }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // Shape updates chain at most 64 blocks deep here, where the game allows 512.
        return setBlock(pos, state, flags, 64);
    }

    /**
     * Writes the state; creates or drops the block entity; calls onRemove and onPlace; then, unless
     * UPDATE_KNOWN_SHAPE is set, lets each neighbour update its shape against the new state.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags, int depth) {
        if (isOutsideBuildHeight(pos.getY())) {
            return false;
        }
        BlockState old = getBlockState(pos);
        if (old == state) {
            return false;
        }
        BlockState[][] column = chunk(pos.getX(), pos.getZ(), true);
        int section = (pos.getY() - minY) >> 4;
        if (column[section] == null) {
            column[section] = new BlockState[16 * 16 * 16];
        }
        column[section][index(pos.getX(), pos.getY(), pos.getZ())] = state;
        BlockPos at = pos.immutable();
        long key = at.asLong();
        if (old.getBlock() != state.getBlock()) {
            BlockEntity removed = blockEntities.remove(key);
            if (removed != null) {
                removed.setRemoved();
            }
            // onRemove runs only when the block changes, and on client and server alike, while the
            // game calls it on the server for every state change.
            old.onRemove(this, at, state, false);
        }
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntity be = blockEntities.get(key);
            if (be == null) {
                be = entityBlock.newBlockEntity(at, state);
                if (be != null) {
                    be.setLevel(this);
                    blockEntities.put(key, be);
                }
            } else {
                be.setBlockState(state);
            }
        }
        if (!isClientSide) {
            state.onPlace(this, at, old, false);
        }
        // Neighbours only get shape updates here, and UPDATE_NEIGHBORS never leads to the
        // neighbour-changed calls it triggers in the game.
        if ((flags & Block.UPDATE_KNOWN_SHAPE) == 0 && depth > 0) {
            for (Direction d : Direction.values()) {
                BlockPos np = at.relative(d);
                BlockState ns = getBlockState(np);
                if (ns.isAir()) {
                    continue;
                }
                BlockState updated = ns.updateShape(d.getOpposite(), getBlockState(at), this, np, at);
                if (updated != ns) {
                    setBlock(np, updated, flags & ~Block.UPDATE_NEIGHBORS, depth - 1);
                }
            }
        }
        return true;
    }

    /** Breaks the block, leaving its fluid or air; with {@code drop}, its item falls as an entity. */
    @Override
    public boolean destroyBlock(BlockPos pos, boolean drop) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) {
            return false;
        }
        if (drop && !isClientSide) {
            // Only the block's own item drops, where the game rolls the block's loot table, and no
            // break effect or sound is played.
            ItemStack stack = new ItemStack(state.getBlock().asItem());
            if (!stack.isEmpty()) {
                addFreshEntity(new ItemEntity(this, pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D, stack));
            }
        }
        return setBlock(pos, state.getFluidState().createLegacyBlock(), Block.UPDATE_ALL);
    }

    @Override
    public boolean addFreshEntity(Entity entity) {
        if (entities.contains(entity)) {
            return false;
        }
        entities.add(entity);
        return true;
    }

    public List<Entity> getEntities() {
        return List.copyOf(entities);
    }

    @Override
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && e.isAlive() && e.getBoundingBox().intersects(box)) {
                T t = type.cast(e);
                if (filter.test(t)) {
                    out.add(t);
                }
            }
        }
        return out;
    }

    /** The world boxes of the collision shapes of the blocks that the box touches. */
    public List<AABB> getBlockCollisions(AABB box) {
        List<AABB> out = new ArrayList<>();
        for (BlockPos p : BlockPos.betweenClosed(BlockPos.containing(box.minX, box.minY - 1, box.minZ),
                BlockPos.containing(box.maxX, box.maxY, box.maxZ))) {
            BlockState state = getBlockState(p);
            for (AABB shape : state.getCollisionShape(this, p).toAabbs()) {
                AABB world = shape.move(p.getX(), p.getY(), p.getZ());
                if (world.intersects(box)) {
                    out.add(world);
                }
            }
        }
        return out;
    }

    public boolean containsAnyLiquid(AABB box) {
        for (BlockPos p : BlockPos.betweenClosed(BlockPos.containing(box.minX, box.minY, box.minZ),
                BlockPos.containing(box.maxX - 1.0E-7D, box.maxY - 1.0E-7D, box.maxZ - 1.0E-7D))) {
            if (!getFluidState(p).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** Walks the ray block by block and returns where it first meets a shape, or a miss at its end. */
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 to = context.getTo();
        Vec3 d = to.subtract(from);
        int steps = (int) Math.ceil(d.length() * 8.0D) + 1;
        BlockPos last = null;
        for (int i = 0; i <= steps; i++) {
            // The ray is sampled eight times per block of length, so a ray that only clips a
            // block's corner can pass it by, whereas the game visits every block the ray crosses.
            Vec3 at = from.add(d.scale(i / (double) steps));
            BlockPos p = BlockPos.containing(at);
            if (p.equals(last)) {
                continue;
            }
            last = p;
            BlockState state = getBlockState(p);
            List<AABB> shapes = new ArrayList<>(context.getBlockShape(state, this, p).toAabbs());
            shapes.addAll(context.getFluidShape(state).toAabbs());
            Vec3 best = null;
            for (AABB shape : shapes) {
                var hit = shape.move(p.getX(), p.getY(), p.getZ()).clip(from, to);
                if (hit.isPresent() && (best == null || from.distanceToSqr(hit.get()) < from.distanceToSqr(best))) {
                    best = hit.get();
                }
            }
            if (best != null) {
                // The face comes from the ray's main axis, not from the side actually struck as in
                // the game, so a ray heading mostly east reports WEST even when it lands on a
                // block's top.
                return new BlockHitResult(best, faceToward(d), p, false);
            }
        }
        return BlockHitResult.miss(to, faceToward(d), BlockPos.containing(to));
    }

    private static Direction faceToward(Vec3 d) {
        double ax = Math.abs(d.x), ay = Math.abs(d.y), az = Math.abs(d.z);
        if (ax >= ay && ax >= az) {
            return d.x > 0 ? Direction.WEST : Direction.EAST;
        }
        if (ay >= az) {
            return d.y > 0 ? Direction.DOWN : Direction.UP;
        }
        return d.z > 0 ? Direction.NORTH : Direction.SOUTH;
    }

    @Override
    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Only the position and the sound are kept, while the volume, the pitch and the excluded
        // player are dropped.
        sounds.add(new SoundPlayed(pos.immutable(), sound));
    }

    @Override
    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        // The velocity is dropped and the count is always 1.
        particles.add(new ParticleShown(particle, x, y, z, 1));
    }

    /** Loaded chunk column keys, for the random tick pass. */
    protected List<Long> chunkKeys() {
        return new ArrayList<>(chunks.keySet());
    }
}
