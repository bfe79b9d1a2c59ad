/*
 * End tree sapling that grows into a tree on random ticks and on bone meal, reading the tree's
 * configuration from the level's configured-feature registry. grow looks for the largest full
 * square of saplings containing the grown one, trying sizes 3, 2 and 1. It clears that square to
 * air and hands it to EndTreeFeature.growSapling. If the feature reports failure, the square gets
 * its original sapling state back.
 */
package dev.jaltavik.neweraflora;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The sapling of an End tree. On end stone or end turf it grows, on random ticks and on bone meal,
 * into its tree: 3 × 3, 2 × 2 or 1 × 1 after the largest square of the same saplings it is part of,
 * with the configuration of its tree's configured feature.
 */
public class EndTreeSaplingBlock extends BushBlock implements BonemealableBlock {
    /**
     * In sixteenths of a block: a 12 × 12 footprint, centred, 12 high.
     */
    private static final VoxelShape SHAPE = Block.box(2.0D, 0.0D, 2.0D, 14.0D, 12.0D, 14.0D);

    /**
     * Used as the path of the configured feature's id through FloraRegistry.id.
     */
    private final String treeId;

    public EndTreeSaplingBlock(String treeId, BlockBehaviour.Properties properties) {
        super(properties);
        this.treeId = treeId;
    }

    @Override
    public MapCodec<? extends BushBlock> codec() {
        // A unit codec always decodes to this very instance, since the block has no fields to
        // serialise besides the ones it is constructed with.
        return MapCodec.unit(this);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    protected boolean mayPlaceOn(BlockState state, BlockGetter level, BlockPos pos) {
        // Checked against the block below: vanilla end stone or any block in the mod's end turf
        // tag.
        return state.is(Blocks.END_STONE) || state.is(FloraRegistry.END_TURF_TAG);
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Roughly one random tick in seven tries to grow.
        if (random.nextInt(7) == 0) {
            grow(level, pos, random);
        }
    }

    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) {
        // Bone meal is always accepted and always succeeds, even when grow then finds no
        // configuration and leaves the sapling as it is.
        return true;
    }

    @Override
    public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) {
        return true;
    }

    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        grow(level, pos, random);
    }

    /** Tries the largest square first; the saplings give way to the tree, or stay when it fails. */
    private void grow(ServerLevel level, BlockPos pos, RandomSource random) {
        // Without a configuration nothing changes, so the sapling stays.
        EndTreeConfig config = config(level);
        if (config == null) {
            return;
        }
        // Size 1 always matches while pos holds this sapling, so the loop ends at the latest
        // there.
        for (int size = 3; size >= 1; size--) {
            BlockPos corner = squareCorner(level, pos, size);
            if (corner == null) {
                continue;
            }
            // Captured before clearing so a failed growth can put back exactly the same state.
            BlockState sapling = level.getBlockState(pos);
            // The saplings are cleared first so the feature finds their blocks free.
            setSquare(level, corner, size, Blocks.AIR.defaultBlockState());
            if (!EndTreeFeature.growSapling(level, corner, size, config, random)) {
                setSquare(level, corner, size, sapling);
            }
            // Returns after the first size that matched, whether or not the tree grew; a failed 3
            // × 3 does not fall back to 2 × 2.
            return;
        }
    }

    /** The north-west corner of a size × size square of this sapling containing pos, if any. */
    private BlockPos squareCorner(LevelReader level, BlockPos pos, int size) {
        // Tries every corner that keeps pos inside the square. For size 2 at pos (10, 64, 10), the
        // corners tried are (10, 10), (10, 9), (9, 10) and (9, 9) in that order, and the first
        // full one wins.
        for (int ox = 0; ox < size; ox++) {
            for (int oz = 0; oz < size; oz++) {
                BlockPos corner = pos.offset(-ox, 0, -oz);
                boolean full = true;
                for (int dx = 0; dx < size && full; dx++) {
                    for (int dz = 0; dz < size && full; dz++) {
                        // Because of "&& full" in both loop conditions, the scan stops at the
                        // first block that is not this sapling.
                        full = level.getBlockState(corner.offset(dx, 0, dz)).is(this);
                    }
                }
                if (full) {
                    return corner;
                }
            }
        }
        return null;
    }

    private static void setSquare(ServerLevel level, BlockPos corner, int size, BlockState state) {
        for (int dx = 0; dx < size; dx++) {
            for (int dz = 0; dz < size; dz++) {
                // No neighbour-update flag is passed, and UPDATE_KNOWN_SHAPE also skips shape
                // updates, so the short time the square is air does not make neighbouring blocks
                // re-check themselves.
                level.setBlock(corner.offset(dx, 0, dz), state, Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);
            }
        }
    }

    /** The tree's worldgen configuration, data/neweraflora/worldgen/configured_feature/<tree>.json. */
    private EndTreeConfig config(ServerLevel level) {
        // registryOrThrow throws if the level has no configured-feature registry; get returns null
        // for an unknown id.
        ConfiguredFeature<?, ?> feature = level.registryAccess().registryOrThrow(Registries.CONFIGURED_FEATURE)
                .get(FloraRegistry.id(treeId));
        // null both when the feature is missing and when its configuration is not an
        // EndTreeConfig.
        return feature != null && feature.config() instanceof EndTreeConfig config ? config : null;
    }
}
