package dev.jaltavik.neweraflora;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** Where shore plants stand: on shore ground at the water's edge, or in one block of shallow water. */
public final class ShorePlants {
    private ShorePlants() {
    }

    /** The ground shore plants take: soil, sand, gravel, clay and mud. */
    public static boolean shoreGround(BlockState state) {
        return state.is(BlockTags.DIRT) || state.is(BlockTags.SAND) || state.is(Blocks.GRAVEL)
                || state.is(Blocks.CLAY) || state.is(Blocks.MUD);
    }

    /** One block of water source here with open air above, or water beside the ground below. */
    static boolean atWater(LevelReader level, BlockPos pos) {
        boolean shallow = level.getFluidState(pos).is(FluidTags.WATER) && level.getFluidState(pos).isSource()
                && level.getFluidState(pos.above()).isEmpty();
        BlockPos ground = pos.below();
        return shallow || Direction.Plane.HORIZONTAL.stream()
                .anyMatch(d -> level.getFluidState(ground.relative(d)).is(FluidTags.WATER));
    }
}
