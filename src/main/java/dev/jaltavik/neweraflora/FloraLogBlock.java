/*
 * Defines a pillar log that an axe strip turns into the supplied block with the same axis; any
 * other tool action, or a null supplier, goes to RotatedPillarBlock's default handling.
 */
package dev.jaltavik.neweraflora;

import java.util.function.Supplier;

import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.ItemAbility;

/**
 * A log that an axe strips into the supplied block, keeping its axis.
 */
public class FloraLogBlock extends RotatedPillarBlock {
    /**
     * The supplier is read only when stripping happens, so it can name a block registered after
     * this one.
     */
    private final Supplier<? extends Block> stripped;

    public FloraLogBlock(BlockBehaviour.Properties properties, Supplier<? extends Block> stripped) {
        super(properties);
        this.stripped = stripped;
    }

    @Override
    public BlockState getToolModifiedState(BlockState state, UseOnContext context, ItemAbility itemAbility, boolean simulate) {
        if (stripped != null && itemAbility == ItemAbilities.AXE_STRIP) {
            // Copying AXIS keeps a log lying on X or Z in the same orientation after stripping.
            return stripped.get().defaultBlockState().setValue(AXIS, state.getValue(AXIS));
        }
        return super.getToolModifiedState(state, context, itemAbility, simulate);
    }
}
