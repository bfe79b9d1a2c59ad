// Stand-in for Minecraft's flowing fluid: a source fluid and its flowing form.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;

public abstract class FlowingFluid extends Fluid {
    private FluidState sourceState;

    public abstract Fluid getSource();

    public abstract Fluid getFlowing();

    public FluidState getSource(boolean falling) {
        if (sourceState == null) {
            sourceState = new FluidState(getSource(), 8, true);
        }
        return sourceState;
    }

    public FluidState getFlowing(int amount, boolean falling) {
        return new FluidState(getFlowing(), amount, false);
    }

    protected abstract LiquidBlock block();

    /** The liquid block, level 0 for a source, 8 - amount for a flowing state. */
    @Override
    public BlockState createLegacyBlock(FluidState state) {
        int level = state.isSource() ? 0 : Math.max(1, 8 - state.getAmount());
        return block().defaultBlockState().setValue(LiquidBlock.LEVEL, level);
    }
}
