/*
 * Scatters water plants around a feature origin during world generation. place makes cfg.tries
 * attempts, each at a random column within cfg.spread of the origin. It hands each column to
 * placeSurface or placeShore by exact mode string, and to placeFloor for any other value. Each
 * placer reads the WORLD_SURFACE_WG and OCEAN_FLOOR_WG heightmaps to find the water column, tests
 * cells with waterSource, and writes blocks with UPDATE_CLIENTS only.
 */
package dev.jaltavik.neweraflora;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.GrowingPlantHeadBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;

public class WaterFloraFeature extends Feature<WaterFloraConfig> {
    public WaterFloraFeature(Codec<WaterFloraConfig> codec) {
        super(codec);
    }

    private static boolean waterSource(WorldGenLevel level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        // Both tests are needed: flowing water fails isSource, and waterlogged blocks are not
        // Blocks.WATER.
        return state.is(Blocks.WATER) && state.getFluidState().isSource();
    }

    @Override
    public boolean place(FeaturePlaceContext<WaterFloraConfig> ctx) {
        WorldGenLevel level = ctx.level();
        BlockPos origin = ctx.origin();
        RandomSource rnd = ctx.random();
        WaterFloraConfig cfg = ctx.config();
        boolean any = false;
        for (int i = 0; i < cfg.tries(); i++) {
            // nextInt(2s+1) - s gives an offset from -s to s. Spread 3 picks from 7 offsets per
            // axis, 49 columns in all.
            int x = origin.getX() + rnd.nextInt(cfg.spread() * 2 + 1) - cfg.spread();
            int z = origin.getZ() + rnd.nextInt(cfg.spread() * 2 + 1) - cfg.spread();
            boolean ok = switch (cfg.mode()) {
                case "surface" -> placeSurface(level, rnd, cfg, x, z);
                case "shore" -> placeShore(level, cfg, x, z);
                default -> placeFloor(level, rnd, cfg, x, z);
            };
            // Attempts continue after a success, and one success is enough for a true result.
            any |= ok;
        }
        return any;
    }

    private boolean placeFloor(WorldGenLevel level, RandomSource rnd, WaterFloraConfig cfg, int x, int z) {
        int top = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, x, z);
        int floor = level.getHeight(Heightmap.Types.OCEAN_FLOOR_WG, x, z);
        // Each heightmap gives the y just above its highest matching block, so floor is the lowest
        // water cell and top - 1 the highest. Floor 60 and top 64 mean water in 60..63, depth 4.
        int depth = top - floor;
        if (depth < cfg.minDepth() || depth > cfg.maxDepth()) return false;
        BlockPos base = new BlockPos(x, floor, z);
        // Water source both at the floor and just below the surface.
        if (!waterSource(level, base) || !waterSource(level, new BlockPos(x, top - 1, z))) return false;
        BlockState bed = level.getBlockState(base.below());
        // The bed needs a sturdy upward face, and magma is refused outright.
        if (!bed.isFaceSturdy(level, base.below(), Direction.UP) || bed.is(Blocks.MAGMA_BLOCK)) return false;
        BlockState head = cfg.head();
        if (cfg.body().isPresent()) {
            // The height is 1..maxHeight, capped at depth - 1 so the top water cell stays free.
            // Depth 4 with maxHeight 6 allows at most 3; depth 1 gives 0 and is rejected.
            int height = Math.min(1 + rnd.nextInt(cfg.maxHeight()), depth - 1);
            if (height < 1) return false;
            for (int i = 0; i < height; i++) {
                // This cuts the column at the first non-source cell, so only still water is
                // replaced.
                if (!waterSource(level, base.above(i))) {
                    height = i;
                    break;
                }
            }
            if (height < 1) return false;
            for (int i = 0; i < height; i++) {
                BlockState state = i == height - 1 ? head : cfg.body().get();
                if (i == height - 1 && state.hasProperty(GrowingPlantHeadBlock.AGE)) {
                    // The head gets an age of 22, 23 or 24.
                    state = state.setValue(GrowingPlantHeadBlock.AGE, 22 + rnd.nextInt(3));
                }
                // UPDATE_CLIENTS is used without UPDATE_NEIGHBORS, so neighbouring blocks get no
                // block updates.
                level.setBlock(base.above(i), state, Block.UPDATE_CLIENTS);
            }
            return true;
        }
        if (head.getBlock() instanceof DoublePlantBlock) {
            // A two-block plant needs water at base and above it. Requiring depth 3 or more keeps
            // water above the upper half.
            if (depth < 3 || !waterSource(level, base.above())) return false;
            DoublePlantBlock.placeAt(level, head, base, Block.UPDATE_CLIENTS);
            return true;
        }
        level.setBlock(base, head, Block.UPDATE_CLIENTS);
        return true;
    }

    private boolean placeSurface(WorldGenLevel level, RandomSource rnd, WaterFloraConfig cfg, int x, int z) {
        int top = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, x, z);
        int floor = level.getHeight(Heightmap.Types.OCEAN_FLOOR_WG, x, z);
        int depth = top - floor;
        if (depth < cfg.minDepth() || depth > cfg.maxDepth()) return false;
        // The topmost water cell must be a source. The plant then goes at top, the first cell
        // above the surface.
        if (!waterSource(level, new BlockPos(x, top - 1, z))) return false;
        BlockPos p = new BlockPos(x, top, z);
        if (!level.isEmptyBlock(p) || !cfg.head().canSurvive(level, p)) return false;
        if (cfg.canopy() && !leavesNearby(level, rnd, p)) return false;
        level.setBlock(p, cfg.head(), Block.UPDATE_CLIENTS);
        return true;
    }

    /**
     * Shore mode. The cell above shore ground is either a single shallow water source with air
     * above, or an air cell whose ground borders water. {@code head} decides how it is placed:
     * <ul>
     *   <li>a {@code DoublePlantBlock}: both halves via {@code DoublePlantBlock.placeAt}, only when
     *       the cell above is empty.</li>
     *   <li>anything else: placed with {@code waterlogged} set to whether the cell is shallow
     *       water, if the state has that property.</li>
     * </ul>
     */
    private boolean placeShore(WorldGenLevel level, WaterFloraConfig cfg, int x, int z) {
        int top = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, x, z);
        int floor = level.getHeight(Heightmap.Types.OCEAN_FLOOR_WG, x, z);
        // p is the cell just above the shore ground, and that ground must pass
        // ShorePlants.shoreGround.
        BlockPos p = new BlockPos(x, floor, z);
        BlockPos ground = p.below();
        if (!ShorePlants.shoreGround(level.getBlockState(ground))) return false;
        BlockState here = level.getBlockState(p);
        // Shallow: one water source block with air directly above.
        boolean shallow = top == floor + 1 && waterSource(level, p) && level.isEmptyBlock(p.above());
        // Bank: an air cell whose ground block borders water horizontally.
        boolean bank = here.isAir()
                && Direction.Plane.HORIZONTAL.stream().anyMatch(d -> level.getFluidState(ground.relative(d)).is(FluidTags.WATER));
        // The two cases exclude each other: shallow needs water at p, and bank needs air.
        if (!shallow && !bank) return false;
        BlockState head = cfg.head();
        if (head.getBlock() instanceof DoublePlantBlock) {
            // The upper half needs an empty cell, and placeAt writes both halves.
            if (!level.isEmptyBlock(p.above())) return false;
            if (!head.canSurvive(level, p)) return false;
            DoublePlantBlock.placeAt(level, head, p, Block.UPDATE_CLIENTS);
            return true;
        }
        if (head.hasProperty(BlockStateProperties.WATERLOGGED)) {
            head = head.setValue(BlockStateProperties.WATERLOGGED, shallow);
        }
        // canSurvive runs after waterlogged is set, so it judges the state that will actually be
        // placed.
        if (!head.canSurvive(level, p)) return false;
        level.setBlock(p, head, Block.UPDATE_CLIENTS);
        return true;
    }

    /** Samples 14 spots up to 3 blocks away horizontally and 2 to 10 blocks above for leaves. */
    private static boolean leavesNearby(WorldGenLevel level, RandomSource rnd, BlockPos p) {
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        for (int i = 0; i < 14; i++) {
            // Samples may repeat and stop at the first leaves found, so where leaves are sparse
            // the result varies with rnd.
            m.set(p.getX() + rnd.nextInt(7) - 3, p.getY() + 2 + rnd.nextInt(9), p.getZ() + rnd.nextInt(7) - 3);
            if (level.getBlockState(m).is(BlockTags.LEAVES)) return true;
        }
        return false;
    }
}
