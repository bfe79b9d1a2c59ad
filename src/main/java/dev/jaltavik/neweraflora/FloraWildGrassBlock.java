/*
 * A bush-type grass tied to one FloraRealm at construction, and the realm picks the ground it may
 * stand on. A Nether grass needs a block in the Nether turf tag and an End grass one in the End
 * turf tag; any other realm uses the bush's own ground rule.
 */
package dev.jaltavik.neweraflora;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Wild grass of the Nether or the End, which turf bone meal spreads; it lives on its realm's turf. */
public class FloraWildGrassBlock extends BushBlock {
    /**
     * The outline runs 2 to 14 across x and z and 0 to 13 up, in sixteenths of a block, and is the
     * same for every state.
     */
    private static final VoxelShape SHAPE = Block.box(2.0D, 0.0D, 2.0D, 14.0D, 13.0D, 14.0D);

    private final FloraRealm realm;

    public FloraWildGrassBlock(BlockBehaviour.Properties properties, FloraRealm realm) {
        super(properties);
        this.realm = realm;
    }

    @Override
    public MapCodec<? extends BushBlock> codec() {
        return MapCodec.unit(this);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    protected boolean mayPlaceOn(BlockState state, BlockGetter level, BlockPos pos) {
        // Checked against the block below, so a Nether grass over a block outside NETHER_TURF_TAG
        // can be neither placed nor kept.
        return realm == FloraRealm.NETHER ? state.is(FloraRegistry.NETHER_TURF_TAG)
                : realm == FloraRealm.END ? state.is(FloraRegistry.END_TURF_TAG)
                : super.mayPlaceOn(state, level, pos);
    }
}
