package dev.jaltavik.neweraflora;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.GrowingPlantHeadBlock;
import net.minecraft.world.level.block.WaterlilyBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;

/**
 * Places lava flora on lava surfaces. Each try picks an XZ near the origin and
 * finds the top lava source of that column (climbing out of lava, or descending
 * through at most 16 air blocks), then:
 * <ul>
 *   <li>lily-like heads are placed on top of the lava surface;</li>
 *   <li>other plants grow upward from a sturdy floor under the lava, either as
 *       a single head or as body segments topped by a head.</li>
 * </ul>
 */
public class LavaFloraFeature extends Feature<LavaFloraConfig> {
    /**
     * Integer.MIN_VALUE is used as a sentinel because it can never be a real build Y.
     */
    private static final int NONE = Integer.MIN_VALUE;

    public LavaFloraFeature(Codec<LavaFloraConfig> codec) {
        super(codec);
    }

    private static boolean lava(WorldGenLevel level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        // Flowing lava does not count; only source blocks do.
        return state.is(Blocks.LAVA) && state.getFluidState().isSource();
    }

    /** Y of the top lava source block in the column, or {@link #NONE}. */
    private static int findSurface(WorldGenLevel level, int x, int startY, int z) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(x, startY, z);
        int y = startY;
        // Stops two below the build limit, so the lily at y + 1 is still inside the world.
        int max = level.getMaxBuildHeight() - 2;
        if (lava(level, pos)) {
            while (y < max && lava(level, pos.set(x, y + 1, z))) y++;
            return y;
        }
        // A start inside a solid block finds no surface.
        if (!level.getBlockState(pos).isAir()) return NONE;
        // Checks at most startY - 1 down to startY - 16. The first non-air block that is not lava
        // ends the search.
        for (int d = 0; d < 16; d++) {
            y--;
            pos.set(x, y, z);
            if (lava(level, pos)) return y;
            if (!level.getBlockState(pos).isAir()) return NONE; // blocked before reaching lava
        }
        return NONE;
    }

    @Override
    public boolean place(FeaturePlaceContext<LavaFloraConfig> context) {
        WorldGenLevel level = context.level();
        BlockPos origin = context.origin();
        RandomSource random = context.random();
        LavaFloraConfig config = context.config();
        BlockState head = config.head();
        boolean lily = head.getBlock() instanceof WaterlilyBlock;
        boolean any = false;
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

        for (int i = 0; i < config.tries(); i++) {
            // Offsets run from -spread to +spread. With spread 3, nextInt(7) - 3 gives -3 to 3.
            int x = origin.getX() + random.nextInt(config.spread() * 2 + 1) - config.spread();
            int z = origin.getZ() + random.nextInt(config.spread() * 2 + 1) - config.spread();
            int y = findSurface(level, x, origin.getY(), z);
            if (y == NONE) continue;

            if (lily) {
                BlockPos place = new BlockPos(x, y + 1, z);
                // A lily is placed only into air, and only where its own survival rule allows.
                if (level.isEmptyBlock(place) && head.canSurvive(level, place)) {
                    level.setBlock(place, head, Block.UPDATE_CLIENTS);
                    any = true;
                }
                continue;
            }

            // Measure the lava depth down to the floor, then grow upward from the floor.
            int floor = y;
            while (floor > level.getMinBuildHeight() && lava(level, pos.set(x, floor, z))) floor--;
            // floor is the first block below the lava column. For lava at y 38 to 40, floor is 37
            // and depth is 3.
            int depth = y - floor;
            // The plant must stand on a block with a sturdy top face.
            if (depth < 1 || !level.getBlockState(pos.set(x, floor, z)).isFaceSturdy(level, pos, Direction.UP)) {
                continue;
            }
            if (config.body().isPresent()) {
                if (depth < 2) continue; // need room for at least one body + head in the lava
                // Between 1 and maxHeight blocks, capped at the depth so the plant stays inside
                // the lava. With depth 3 and maxHeight 6, h is 1 to 3.
                int h = Math.min(depth, 1 + random.nextInt(config.maxHeight()));
                for (int k = 1; k <= h; k++) {
                    BlockState stateToPlace = k == h ? head : config.body().get();
                    // The head gets a random age from 0 to 24, which stays below the AGE maximum
                    // of 25.
                    if (k == h && stateToPlace.hasProperty(GrowingPlantHeadBlock.AGE)) {
                        stateToPlace = stateToPlace.setValue(GrowingPlantHeadBlock.AGE, random.nextInt(GrowingPlantHeadBlock.MAX_AGE));
                    }
                    // Overwrites the lava in place. The bottom segment sits directly on the floor.
                    level.setBlock(new BlockPos(x, floor + k, z), stateToPlace, Block.UPDATE_CLIENTS);
                }
                any = true;
            } else {
                // A single head sits on the floor, under the lava surface.
                level.setBlock(new BlockPos(x, floor + 1, z), head, Block.UPDATE_CLIENTS);
                any = true;
            }
        }
        // Returns true if at least one try placed a block.
        return any;
    }
}
