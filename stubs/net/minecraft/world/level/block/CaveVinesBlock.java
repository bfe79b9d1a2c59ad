// Stand-in for Minecraft's cave vines tip: an age and whether it bears berries.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * Only holds the states; Minecraft's vine tip also grows downward and gives glow berries when
 * used.
 */
public class CaveVinesBlock extends Block {
    public static final IntegerProperty AGE = BlockStateProperties.AGE_25;
    public static final BooleanProperty BERRIES = BlockStateProperties.BERRIES;

    public CaveVinesBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(BERRIES, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(AGE, BERRIES);
    }
}
