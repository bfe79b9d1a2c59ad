// Stand-in for Minecraft's fluid state: a fluid, its amount, and whether it is a source.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidType;

public final class FluidState {
    private final Fluid type;
    private final int amount;
    private final boolean source;

    /**
     * Amount and source flag are fixed fields here, whereas Minecraft's FluidState asks its fluid,
     * which reads its state properties.
     */
    FluidState(Fluid type, int amount, boolean source) {
        this.type = type;
        this.amount = amount;
        this.source = source;
    }

    public Fluid getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public boolean isSource() {
        return source;
    }

    public boolean isEmpty() {
        return type == Fluids.EMPTY;
    }

    public boolean is(Fluid fluid) {
        return type == fluid;
    }

    public boolean is(TagKey<Fluid> tag) {
        return BuiltInRegistries.FLUID.isInTag(tag, type);
    }

    public FluidType getFluidType() {
        return type.getFluidType();
    }

    public BlockState createLegacyBlock() {
        return type.createLegacyBlock(this);
    }

    @Override
    public String toString() {
        return type + (source ? "[source]" : "[amount=" + amount + "]");
    }
}
