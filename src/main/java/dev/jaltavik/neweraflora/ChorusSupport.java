package dev.jaltavik.neweraflora;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Опора для хоруса: кроме энд-камня подходит и своя плитка из тега {@code neweraflora:end_turf}.
 */
public final class ChorusSupport {
    private ChorusSupport() {}

    /**
     * Tag of blocks that count as chorus ground besides end stone; which blocks belong to it comes
     * from tag data, not from this class.
     */
    public static final TagKey<Block> END_TURF = TagKey.create(Registries.BLOCK,
            ResourceLocation.fromNamespaceAndPath("neweraflora", "end_turf"));

    /** можно ли сажать на блок знакомый хорус. на энд-камень или на свою плитку. */
    public static boolean isChorusBase(BlockState state) {
        // Only end stone or an END_TURF member gives true; any other state, air included, gives
        // false.
        return state.is(Blocks.END_STONE) || state.is(END_TURF);
    }
}
