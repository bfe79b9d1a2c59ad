// Stand-in for Minecraft's fluids: empty, water and lava, each source with its flowing form.
package net.minecraft.world.level.material;

import java.util.function.Supplier;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForgeMod;
import net.neoforged.neoforge.fluids.FluidType;

public final class Fluids {
    public static final Fluid EMPTY = register("empty", new Fluid() {
        @Override
        public FluidType getFluidType() {
            return NeoForgeMod.EMPTY_TYPE;
        }

        @Override
        public BlockState createLegacyBlock(FluidState state) {
            return Blocks.AIR.defaultBlockState();
        }
    });
    /**
     * Minecraft registers each flowing form before its source, so the registry order differs here.
     */
    public static final FlowingFluid WATER = register("water", new Vanilla(true, () -> Blocks.WATER, NeoForgeMod.WATER_TYPE));
    public static final FlowingFluid FLOWING_WATER = register("flowing_water", new Vanilla(false, () -> Blocks.WATER, NeoForgeMod.WATER_TYPE));
    public static final FlowingFluid LAVA = register("lava", new Vanilla(true, () -> Blocks.LAVA, NeoForgeMod.LAVA_TYPE));
    public static final FlowingFluid FLOWING_LAVA = register("flowing_lava", new Vanilla(false, () -> Blocks.LAVA, NeoForgeMod.LAVA_TYPE));

    private Fluids() {
    }

    private static <T extends Fluid> T register(String name, T fluid) {
        return BuiltInRegistries.FLUID.register(ResourceLocation.withDefaultNamespace(name), fluid);
    }

    private static final class Vanilla extends FlowingFluid {
        private final boolean source;
        private final Supplier<LiquidBlock> block;
        private final FluidType type;

        Vanilla(boolean source, Supplier<LiquidBlock> block, FluidType type) {
            this.source = source;
            this.block = block;
            this.type = type;
        }

        @Override
        public Fluid getSource() {
            return block.get() == Blocks.WATER ? WATER : LAVA;
        }

        @Override
        public Fluid getFlowing() {
            return block.get() == Blocks.WATER ? FLOWING_WATER : FLOWING_LAVA;
        }

        @Override
        protected LiquidBlock block() {
            return block.get();
        }

        @Override
        public FluidType getFluidType() {
            return type;
        }
    }
}
