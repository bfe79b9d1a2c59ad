// Stand-in for Minecraft's mangrove propagule: an age, hanging or standing, a growth stage.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class MangrovePropaguleBlock extends Block {
    public static final IntegerProperty AGE = BlockStateProperties.AGE_4;
    public static final BooleanProperty HANGING = BlockStateProperties.HANGING;
    public static final IntegerProperty STAGE = BlockStateProperties.STAGE;
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

    public MangrovePropaguleBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Minecraft's default also sets AGE and STAGE to 0; here both stay as
        // stateDefinition.any() gives them.
        registerDefaultState(stateDefinition.any().setValue(HANGING, false).setValue(WATERLOGGED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(AGE, HANGING, STAGE, WATERLOGGED);
    }
}
