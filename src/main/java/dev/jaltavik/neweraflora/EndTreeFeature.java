/*
 * Places End trees during world generation and grows them from saplings. Both paths check the
 * ground under a size×size footprint and build an EndTreePlan at unit scale, with the height
 * limits converted into plan rows. They then hand the plan to write, which turns each plan cell
 * into a size³ cube, places leaves and then logs, paints turf underneath and calls the decorator.
 * canReplace is the shared test for which existing blocks a tree may overwrite.
 */
package dev.jaltavik.neweraflora;

import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;

/**
 * Генератор деревьев Края: размер 1×1, 2×2 или 3×3 выбирается случайно,
 * план дерева строится в единичном масштабе и затем растягивается.
 */
public class EndTreeFeature extends Feature<EndTreeConfig> {
    /**
     * Plan rows for a sapling-grown tree before scaling, so a size-2 sapling yields 24 or 26 world
     * rows.
     */
    private static final int SAPLING_BASE_HEIGHT = 12;
    private static final double SAPLING_HS = 0.85;

    public EndTreeFeature(Codec<EndTreeConfig> codec) {
        super(codec);
    }

    @Override
    public boolean place(FeaturePlaceContext<EndTreeConfig> ctx) {
        WorldGenLevel level = ctx.level();
        BlockPos origin = ctx.origin();
        RandomSource rnd = ctx.random();
        EndTreeConfig cfg = ctx.config();

        // Example with giantChance 0.05: r=0.1 is not below 0.05 but is below 0.27, so size 2;
        // r=0.5 gives size 1.
        float r = rnd.nextFloat();
        int size = r < cfg.giantChance() ? 3
                : r < cfg.giantChance() + 0.22F ? 2 : 1;

        // Falls back from the rolled size down to 1, so a failed 3×3 attempt still tries 2×2 and
        // then a single trunk.
        for (int s = size; s >= 1; s--) {
            if (tryPlace(level, origin, rnd, cfg, s)) return true;
        }
        return false;
    }

    private static boolean tryPlace(WorldGenLevel level, BlockPos origin, RandomSource rnd,
                                    EndTreeConfig cfg, int size) {
        // Every footprint column needs end stone or a turf-tagged block below and a replaceable
        // block at origin height.
        for (int dx = 0; dx < size; dx++) for (int dz = 0; dz < size; dz++) {
            BlockState b = level.getBlockState(origin.offset(dx, -1, dz));
            if (!b.is(Blocks.END_STONE) && !b.is(FloraRegistry.END_TURF_TAG)) return false;
            if (!canReplace(level.getBlockState(origin.offset(dx, 0, dz)))) return false;
        }
        // One shape is picked uniformly from the comma-separated list.
        String[] parts = cfg.shape().split(",");
        EndTreePlan.Shape shape = EndTreePlan.Shape.parse(parts[rnd.nextInt(parts.length)]);
        int span = Math.max(0, cfg.heightMax() - cfg.heightMin());
        // span is clamped at 0, so an inverted range always yields heightMin; with a range of 20
        // to 30, any value from 20 to 30 inclusive.
        int configuredHeight = cfg.heightMin() + (span == 0 ? 0 : rnd.nextInt(span + 1));
        // Each plan row becomes size world rows, so the configured height is divided down; for
        // example, 24 with size 3 gives 8 plan rows.
        int height = Math.max(7,
                (int) Math.round(configuredHeight / (double) size));
        int room = level.getMaxBuildHeight() - 4 - origin.getY();
        // This cap is applied after the minimum of 7, so near the build limit it can lower the
        // height below 7; with room 12 and size 2, the cap is floorDiv(10, 2) = 5, and the tree is
        // rejected.
        height = Math.min(height, Math.floorDiv(room - 2, size));
        if (height < 6) return false;

        // minDy and maxDy are plan-row bounds; maxDy keeps the top of the highest scaled cube
        // (size−1 extra rows) under maxBuildHeight−2.
        int minDy = (int) Math.ceil((level.getMinBuildHeight() - origin.getY()) / (double) size);
        int maxDy = Math.floorDiv(level.getMaxBuildHeight() - 2 - origin.getY() - (size - 1), size);
        EndTreePlan p = new EndTreePlan(rnd, minDy, maxDy);
        // Single trunks get a random width factor from 0.95 to 1.15; scaled trees use a fixed
        // 0.85.
        double horizontalScale = size == 1 ? 0.95 + rnd.nextDouble() * 0.20 : 0.85;
        p.build(shape, height, horizontalScale);
        // Counts unscaled plan logs.
        if (p.logs.size() < 5) return false;
        return write(level, origin, p, size, cfg, rnd, 2 + size, true);
    }

    /**
     * Проверяет, что все блоки дерева лежат в пределах области 3×3 чанка
     * вокруг центра региона генерации, с отступом margin от края.
     */
    private static boolean fitsRegion(WorldGenLevel level, BlockPos origin,
                                      Set<Long> leaves, Set<Long> logKeys, int margin) {
        // Bounds span the 3×3 chunks around the generation center; with center chunk (0,0) and
        // margin 5, x and z must lie in −11..26.
        ChunkPos c = level instanceof WorldGenRegion region
                ? region.getCenter() : new ChunkPos(origin);
        int minX = (c.x - 1) * 16 + margin;
        int maxX = (c.x + 1) * 16 + 15 - margin;
        int minZ = (c.z - 1) * 16 + margin;
        int maxZ = (c.z + 1) * 16 + 15 - margin;
        for (long key : leaves) {
            BlockPos q = origin.offset(BlockPos.of(key));
            if (q.getX() < minX || q.getX() > maxX || q.getZ() < minZ || q.getZ() > maxZ)
                return false;
        }
        for (long key : logKeys) {
            BlockPos q = origin.offset(BlockPos.of(key));
            if (q.getX() < minX || q.getX() > maxX || q.getZ() < minZ || q.getZ() > maxZ)
                return false;
        }
        return true;
    }

    /** Ручной рост саженца: тот же алгоритм, но уже в живом мире. */
    public static boolean growSapling(ServerLevel level, BlockPos corner, int size,
                                      EndTreeConfig cfg, RandomSource rnd) {
        // Saplings always use the first listed shape, and their height ignores the configured
        // range.
        EndTreePlan.Shape shape = EndTreePlan.Shape.parse(cfg.shape().split(",")[0]);
        // Все чанки в радиусе кроны должны быть загружены.
        int reach = 14 * size;
        if (!level.hasChunksAt(corner.offset(-reach, 0, -reach),
                corner.offset(reach + size, 0, reach + size))) return false;

        for (int dx = 0; dx < size; dx++) for (int dz = 0; dz < size; dz++) {
            BlockState b = level.getBlockState(corner.offset(dx, -1, dz));
            if (!b.is(Blocks.END_STONE) && !b.is(FloraRegistry.END_TURF_TAG)) return false;
        }
        // Same rounding-up division as tryPlace, done in integers.
        int minDy = Math.ceilDiv(level.getMinBuildHeight() - corner.getY(), size);
        int maxDy = Math.floorDiv(level.getMaxBuildHeight() - 2 - corner.getY() - (size - 1), size);
        EndTreePlan p = new EndTreePlan(rnd, minDy, maxDy);
        p.build(shape, SAPLING_BASE_HEIGHT + rnd.nextInt(2),
                SAPLING_HS);
        if (p.logs.size() < 5) return false;
        // strictBase false skips the region and base checks, so blocked cells are only skipped one
        // by one inside write.
        return write(level, corner, p, size, cfg, rnd, 2 + size, false);
    }

    private static boolean write(WorldGenLevel level, BlockPos origin, EndTreePlan p, int scale,
                                 EndTreeConfig cfg, RandomSource rnd,
                                 int groundRadius, boolean strictBase) {
        // Для больших деревьев каждый блок плана превращается в куб scale³.
        Map<Long, Direction.Axis> logs = scale == 1 ? p.logs : scaleLogs(p.logs, scale);
        Set<Long> leaves = scale == 1 ? p.leaves : scaleLeaves(p.leaves, scale);
        if (strictBase) {
            // The margin grows with size, for example 6 for a 3×3 tree, keeping the turf patch
            // inside the region too.
            if (!fitsRegion(level, origin, leaves, logs.keySet(), groundRadius + 1)) return false;
            for (Map.Entry<Long, Direction.Axis> e : logs.entrySet()) {
                BlockPos rel = BlockPos.of(e.getKey());
                // rel is already scaled, so this covers the bottom three world rows of the tree,
                // from the origin up; cells below it sit in the ground. An obstructed base rejects it.
                if (rel.getY() >= 0 && rel.getY() <= 2
                        && !canReplace(level.getBlockState(origin.offset(rel)))) return false;
            }
        }

        BlockState leafState = cfg.leaves();
        // Persistent leaves do not decay even when they are far from logs.
        if (leafState.hasProperty(LeavesBlock.PERSISTENT)) {
            leafState = leafState.setValue(LeavesBlock.PERSISTENT, true);
        }
        // Sends changes to clients without neighbour shape updates.
        int flags = Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE;
        for (long key : leaves) {
            // Cells that are both log and leaf get only the log.
            if (logs.containsKey(key)) continue;
            BlockPos pos = origin.offset(BlockPos.of(key));
            if (canReplace(level.getBlockState(pos))) level.setBlock(pos, leafState, flags);
        }
        for (Map.Entry<Long, Direction.Axis> e : logs.entrySet()) {
            BlockPos pos = origin.offset(BlockPos.of(e.getKey()));
            // Occupied cells are skipped silently, so a tree can be written only partly.
            if (!canReplace(level.getBlockState(pos))) continue;
            BlockState log = cfg.log();
            // Each cell of a scaled cube copies its plan cell's axis.
            if (log.hasProperty(RotatedPillarBlock.AXIS))
                log = log.setValue(RotatedPillarBlock.AXIS, e.getValue());
            level.setBlock(pos, log, flags);
        }
        // Круглое пятно почвы под деревом: каждый блок end_stone заменяется с шансом 85%.
        if (cfg.ground().isPresent()) {
            BlockState turf = cfg.ground().get();
            int gr = groundRadius;
            // c centers the circle on the footprint; with scale 3 and gr 5, dx runs −5..7, and
            // cell (6,1) has 25 ≤ 26 and is kept while (7,1) has 36 and is skipped.
            double c = (scale - 1) / 2.0;
            for (int dx = -gr; dx <= gr + scale - 1; dx++)
                for (int dz = -gr; dz <= gr + scale - 1; dz++) {
                    double ddx = dx - c, ddz = dz - c;
                    if (ddx * ddx + ddz * ddz > gr * gr + 1) continue;
                    BlockPos gp = origin.offset(dx, -1, dz);
                    // Only end stone is converted; existing turf and other blocks stay.
                    if (!level.getBlockState(gp).is(Blocks.END_STONE)) continue;
                    if (rnd.nextFloat() < 0.85f) {
                        // flags=2: только клиентам, без сосед-обновлений.
                        level.setBlock(gp, turf, Block.UPDATE_CLIENTS);
                    }
                }
        }
        // Decoration receives the scaled sets, so it works in world offsets.
        EndTreeDecor.decorate(level, origin, leaves, logs.keySet(), rnd,
                EndTreeDecor.paletteOf(cfg.log()), scale);
        return true;
    }

    private static Map<Long, Direction.Axis> scaleLogs(Map<Long, Direction.Axis> src, int k) {
        // The scaled cubes of distinct plan cells never overlap; for example, cell (1,2,−1) with
        // k=2 fills x 2..3, y 4..5, z −2..−1.
        Map<Long, Direction.Axis> out = new HashMap<>(src.size() * k * k * k * 2);
        for (Map.Entry<Long, Direction.Axis> e : src.entrySet()) {
            BlockPos b = BlockPos.of(e.getKey());
            int bx = b.getX() * k, by = b.getY() * k, bz = b.getZ() * k;
            for (int dx = 0; dx < k; dx++) for (int dy = 0; dy < k; dy++)
                for (int dz = 0; dz < k; dz++) out.put(
                        BlockPos.asLong(bx + dx, by + dy, bz + dz), e.getValue());
        }
        return out;
    }

    private static Set<Long> scaleLeaves(Set<Long> src, int k) {
        // Same cube expansion as scaleLogs, without axes.
        Set<Long> out = new HashSet<>(src.size() * k * k * k * 2);
        for (long key : src) {
            BlockPos b = BlockPos.of(key);
            int bx = b.getX() * k, by = b.getY() * k, bz = b.getZ() * k;
            for (int dx = 0; dx < k; dx++) for (int dy = 0; dy < k; dy++)
                for (int dz = 0; dz < k; dz++) out.add(
                        BlockPos.asLong(bx + dx, by + dy, bz + dz));
        }
        return out;
    }

    private static boolean canReplace(BlockState s) {
        // Air always passes; any fluid, waterlogged blocks included, blocks placement before the
        // other tests run.
        if (s.isAir()) return true;
        if (!s.getFluidState().isEmpty()) return false;
        Block b = s.getBlock();
        return s.canBeReplaced()
                || s.is(BlockTags.LEAVES)
                || s.is(BlockTags.REPLACEABLE_BY_TREES)
                || b instanceof FloraPlantBlock
                || b instanceof FloraDoublePlantBlock;
    }
}
