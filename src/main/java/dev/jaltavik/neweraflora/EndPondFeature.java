/*
 * Carves a pond into end ground. It shapes a wobbly oval on a square grid centred on the origin
 * and marks the one-cell ring around it. It then surveys every column and rejects the site before
 * any block is written, so a failed attempt leaves the world unchanged. An accepted site is cut
 * flat at the lowest surveyed top and filled with fluid whose depth shrinks toward the edge, with
 * algae and lilies in the water. Ring cells may become the shore block, and reeds are planted last
 * on dry cells within two blocks of the water.
 */
package dev.jaltavik.neweraflora;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.GrowingPlantHeadBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.material.Fluid;

/**
 * Энд-озеро случайной формы: овал с синусоидальной изрезанностью краёв, дно глубже к центру.
 * Поверхность ровная — на уровне самой низкой точки берега. Часть берега заменяется блоком
 * {@code shore}, по краям сажается камыш, в воде — водоросли и кувшинки.
 */
public class EndPondFeature extends Feature<EndPondConfig> {

    public EndPondFeature(Codec<EndPondConfig> codec) {
        super(codec);
    }

    /**
     * Counts as ground: end stone, or any block in the turf tag. The origin's support and every
     * surveyed column top must pass this check.
     */
    private static boolean isGround(BlockState state) {
        return state.is(Blocks.END_STONE) || state.is(FloraRegistry.END_TURF_TAG);
    }

    @Override
    public boolean place(FeaturePlaceContext<EndPondConfig> ctx) {
        WorldGenLevel level = ctx.level();
        BlockPos origin = ctx.origin();
        RandomSource random = ctx.random();
        EndPondConfig config = ctx.config();

        if (!isGround(level.getBlockState(origin.below()))) return false;

        // r is uniform in radiusMin..radiusMax, so 3 and 5 give 3, 4 or 5. The max(1, ...) keeps
        // nextInt positive when min exceeds max, and r is then radiusMin. Each axis is then
        // stretched by 0.85..1.30.
        int r = config.radiusMin() + random.nextInt(Math.max(1, config.radiusMax() - config.radiusMin() + 1));
        double rx = r * (0.85 + random.nextDouble() * 0.45);
        double rz = r * (0.85 + random.nextDouble() * 0.45);
        double phase = random.nextDouble() * Math.PI * 2.0;
        // wobble (0.15..0.30) is the size of the edge ripple relative to the radius, lobes (2..4)
        // is the number of bumps around the rim, and phase rotates them.
        double wobble = 0.15 + random.nextDouble() * 0.15;
        int lobes = 2 + random.nextInt(3);

        // ext is the widest possible edge plus two cells, so grid indices 0 and 1 on each side are
        // never inside and the ring scan stays in bounds. Example: rx 4.5, rz 4 and wobble 0.2
        // give ceil(5.4)+2 = 8, a 17-wide grid.
        int ext = (int) Math.ceil(Math.max(rx, rz) * (1.0 + wobble)) + 2;
        int size = ext * 2 + 1;
        boolean[][] inside = new boolean[size][size];
        double[][] norm = new double[size][size];
        for (int ix = 0; ix < size; ix++) {
            for (int iz = 0; iz < size; iz++) {
                double nx = (ix - ext) / rx, nz = (iz - ext) / rz;
                double dist = Math.sqrt(nx * nx + nz * nz);
                double edge = 1.0 + wobble * Math.sin(Math.atan2(nz, nx) * lobes + phase);
                // n is the distance in units of the local edge radius, so n <= 1 means inside; the
                // value is kept to shape the depth.
                double n = dist / edge;
                if (n <= 1.0) {
                    inside[ix][iz] = true;
                    norm[ix][iz] = n;
                }
            }
        }

        boolean[][] shell = new boolean[size][size];
        // The ring is every outside cell touching an inside cell in any of the eight directions.
        // Skipping the grid border loses nothing, because inside cells stay two cells away from
        // it.
        for (int ix = 1; ix < size - 1; ix++) {
            for (int iz = 1; iz < size - 1; iz++) {
                if (inside[ix][iz]) continue;
                outer:
                for (int dx = -1; dx <= 1; dx++)
                    for (int dz = -1; dz <= 1; dz++)
                        if (inside[ix + dx][iz + dz]) { shell[ix][iz] = true; break outer; }
            }
        }

        int[][] floorY = new int[size][size];
        int minTop = Integer.MAX_VALUE;
        for (int ix = 0; ix < size; ix++) {
            for (int iz = 0; iz < size; iz++) {
                if (!inside[ix][iz] && !shell[ix][iz]) continue;
                int wx = origin.getX() + ix - ext, wz = origin.getZ() + iz - ext;
                // The worldgen ocean-floor heightmap returns the first position above solid
                // ground, so minus one is the top solid block. If any pond or ring column has a
                // non-ground top, the whole pond is abandoned.
                int surf = level.getHeight(Heightmap.Types.OCEAN_FLOOR_WG, wx, wz) - 1;
                if (!isGround(level.getBlockState(new BlockPos(wx, surf, wz)))) return false;
                floorY[ix][iz] = surf;
                if (surf < minTop) minTop = surf;
            }
        }

        int[][] depthAt = new int[size][size];
        for (int ix = 0; ix < size; ix++) {
            for (int iz = 0; iz < size; iz++) {
                if (!inside[ix][iz]) continue;
                // Inside columns may stand at most three blocks above minTop, since everything
                // above minTop gets cleared to air.
                if (floorY[ix][iz] - minTop > 3) return false;
                // Depth falls off with n squared. With depth 4, the centre (n 0) gets 4, n 0.5
                // gets round(3.0) = 3 and n 0.9 gets round(0.76) = 1. The max keeps every inside
                // cell at least one block deep.
                int depth = Math.max(1, (int) Math.round(config.depth() * (1.0 - norm[ix][iz] * norm[ix][iz])));
                depthAt[ix][iz] = depth;

                BlockState under = level.getBlockState(new BlockPos(origin.getX() + ix - ext,
                        minTop - depth, origin.getZ() + iz - ext));
                // The block under the deepest water must be neither air nor fluid, or the site is
                // rejected.
                if (under.isAir() || !under.getFluidState().isEmpty()) return false;
            }
        }

        BlockState fluid = config.fluid();
        Fluid fluidType = fluid.getFluidState().getType();
        BlockState air = Blocks.AIR.defaultBlockState();

        for (int ix = 0; ix < size; ix++) {
            for (int iz = 0; iz < size; iz++) {
                int wx = origin.getX() + ix - ext, wz = origin.getZ() + iz - ext;
                if (inside[ix][iz]) {
                    // Clearing above minTop gives a flat surface. The next depthAt blocks down are
                    // then filled, and each gets an immediate fluid tick so the fluid is updated.
                    for (int y = floorY[ix][iz]; y > minTop; y--) {
                        level.setBlock(new BlockPos(wx, y, wz), air, Block.UPDATE_CLIENTS);
                    }
                    for (int y = minTop; y > minTop - depthAt[ix][iz]; y--) {
                        BlockPos p = new BlockPos(wx, y, wz);
                        level.setBlock(p, fluid, Block.UPDATE_CLIENTS);
                        level.scheduleTick(p, fluidType, 0);
                    }
                    decorateWater(level, config, random, wx, wz, minTop, depthAt[ix][iz]);
                } else if (shell[ix][iz] && config.shore().isPresent()) {
                    // About 80 percent of ring cells whose top is plain end stone become the shore
                    // block; turf-tag tops are left as they are.
                    if (random.nextFloat() < 0.8f) {
                        BlockPos sp = new BlockPos(wx, floorY[ix][iz], wz);
                        if (level.getBlockState(sp).is(Blocks.END_STONE)) {
                            level.setBlock(sp, config.shore().get(), Block.UPDATE_CLIENTS);
                        }
                    }
                }
            }
        }

        placeReeds(level, config, random, origin, ext, size, inside);
        return true;
    }

    /**
     * With 38 percent chance, and only when both algae states are set, grows a column 1..depth
     * tall from the deepest water cell upward, with body blocks below and the head on top at a
     * random age 0..24 if it has one. For example, depth 3 and top 60 fill from y 58 up to at most
     * 60, so the algae never leaves the water. A lily then takes the empty block above the surface
     * with 16 percent chance.
     */
    private static void decorateWater(WorldGenLevel level, EndPondConfig config, RandomSource random,
                                      int wx, int wz, int top, int depth) {
        if (config.algaeHead().isPresent() && config.algaeBody().isPresent() && random.nextFloat() < 0.38f) {
            int tall = 1 + random.nextInt(depth);
            int base = top - depth;
            for (int k = 1; k <= tall; k++) {
                BlockState seg;
                if (k == tall) {
                    seg = config.algaeHead().get();
                    if (seg.hasProperty(GrowingPlantHeadBlock.AGE)) {
                        seg = seg.setValue(GrowingPlantHeadBlock.AGE, random.nextInt(25));
                    }
                } else {
                    seg = config.algaeBody().get();
                }
                level.setBlock(new BlockPos(wx, base + k, wz), seg, Block.UPDATE_CLIENTS);
            }
        }
        if (config.lily().isPresent() && random.nextFloat() < 0.16f) {
            BlockPos surfPos = new BlockPos(wx, top + 1, wz);
            if (level.isEmptyBlock(surfPos)) {
                level.setBlock(surfPos, config.lily().get(), Block.UPDATE_CLIENTS);
            }
        }
    }

    private static void placeReeds(WorldGenLevel level, EndPondConfig config, RandomSource random,
                                   BlockPos origin, int ext, int size, boolean[][] inside) {
        // Reeds are skipped unless the configured block is a two-block plant, since placeAt writes
        // a lower and an upper half.
        if (config.reed().isEmpty() || !(config.reed().get().getBlock() instanceof DoublePlantBlock)) return;
        BlockState reedState = config.reed().get();
        for (int ix = 0; ix < size; ix++) {
            for (int iz = 0; iz < size; iz++) {
                if (inside[ix][iz]) continue;
                int near = 0;
                // near becomes the Chebyshev distance to the closest inside cell within two cells,
                // or 0 if there is none. The scan stops once it finds 1, because nothing can be
                // closer.
                for (int dx = -2; dx <= 2 && near != 1; dx++) {
                    for (int dz = -2; dz <= 2; dz++) {
                        int nx = ix + dx, nz = iz + dz;
                        if (nx < 0 || nz < 0 || nx >= size || nz >= size) continue;
                        if (inside[nx][nz]) {
                            int d = Math.max(Math.abs(dx), Math.abs(dz));
                            if (near == 0 || d < near) near = d;
                            if (near == 1) break;
                        }
                    }
                }
                if (near == 0) continue;
                // A reed is kept with 45 percent chance beside the water and 28 percent chance two
                // cells away.
                if (random.nextFloat() > (near == 1 ? 0.45f : 0.28f)) continue;

                int wx = origin.getX() + ix - ext, wz = origin.getZ() + iz - ext;
                // The surface heightmap gives the first free block of the column. A
                // shore-converted ring cell takes a reed only if the shore block counts as ground.
                BlockPos base = new BlockPos(wx, level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, wx, wz), wz);
                if (isGround(level.getBlockState(base.below())) && level.isEmptyBlock(base)
                        && level.isEmptyBlock(base.above())) {
                    DoublePlantBlock.placeAt(level, reedState, base, Block.UPDATE_CLIENTS);
                }
            }
        }
    }
}
