// Stand-in for Minecraft's server level, with the server's tick in the host's place: scheduled
// block ticks, random ticks, block entity tickers, then each entity with the blocks it stands in
// and the game bus's EntityTickEvent.Post.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.ticks.LevelTickAccess;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public class ServerLevel extends Level implements WorldGenLevel {
    /** Random ticks per 16-block section per tick, as the game's default rule. */
    public static final int RANDOM_TICK_SPEED = 3;

    public ServerLevel(int minY, int height, long seed) {
        super(false, minY, height, seed);
    }

    @Override
    public ServerLevel getLevel() {
        return this;
    }

    public List<ServerPlayer> players() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : entities) {
            if (e instanceof ServerPlayer p) {
                out.add(p);
            }
        }
        return out;
    }

    /** Shows particles to the players around; here they are recorded with their count. */
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
        // Records the particles and returns the count, whereas the game sends them to nearby
        // players and returns how many players got them.
        particles.add(new ParticleShown(type, x, y, z, count));
        return count;
    }

    /** One server tick. */
    public void tick() {
        gameTime++;
        for (LevelTickAccess.Scheduled<Block> due : getBlockTicks().takeDue(gameTime)) {
            BlockState state = getBlockState(due.pos());
            if (state.is(due.type())) {
                state.tick(this, due.pos(), random);
            }
        }
        // Due fluid ticks are taken and dropped, so no fluid flows; the game runs each one.
        getFluidTicks().takeDue(gameTime);
        // Every loaded chunk gets random ticks, with no check for nearby players as the game
        // makes.
        randomTicks();
        // Block entities tick before entities here, the reverse of the game's order.
        tickBlockEntities();
        for (Entity entity : new ArrayList<>(entities)) {
            if (entity.isRemoved()) {
                continue;
            }
            entity.tick();
            touchBlocks(entity);
            // Only the Post event is posted; NeoForge also posts a cancellable Pre event before
            // the tick.
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
        }
        entities.removeIf(e -> !e.isAlive());
    }

    private void randomTicks() {
        for (long key : chunkKeys()) {
            int cx = (int) (key >> 32) << 4;
            int cz = (int) key << 4;
            for (int sy = getMinBuildHeight(); sy < getMaxBuildHeight(); sy += 16) {
                for (int i = 0; i < RANDOM_TICK_SPEED; i++) {
                    BlockPos p = new BlockPos(cx + random.nextInt(16), sy + random.nextInt(16), cz + random.nextInt(16));
                    BlockState state = getBlockState(p);
                    if (state.isRandomlyTicking()) {
                        state.randomTick(this, p, random);
                    }
                }
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void tickBlockEntities() {
        for (BlockEntity be : blockEntities()) {
            if (be.isRemoved() || !(be.getBlockState().getBlock() instanceof EntityBlock block)) {
                continue;
            }
            BlockEntityTicker ticker = block.getTicker(this, be.getBlockState(), be.getType());
            if (ticker != null) {
                ticker.tick(this, be.getBlockPos(), be.getBlockState(), be);
            }
        }
    }

    private void touchBlocks(Entity entity) {
        AABB box = entity.getBoundingBox().inflate(-1.0E-7D);
        for (BlockPos p : BlockPos.betweenClosed(BlockPos.containing(box.minX, box.minY, box.minZ),
                BlockPos.containing(box.maxX, box.maxY, box.maxZ))) {
            BlockPos at = p.immutable();
            BlockState state = getBlockState(at);
            if (!state.isAir()) {
                state.entityInside(this, at, entity);
            }
        }
    }
}
