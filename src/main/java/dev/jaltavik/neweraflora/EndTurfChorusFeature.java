/*
 * Worldgen feature that grows a chorus plant at the placement origin, but only on an empty block
 * directly above a block matching ChorusSupport.END_TURF; the growth itself is handed to the
 * vanilla chorus flower generator.
 */
package dev.jaltavik.neweraflora;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.ChorusFlowerBlock;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public class EndTurfChorusFeature extends Feature<NoneFeatureConfiguration> {

    public EndTurfChorusFeature(Codec<NoneFeatureConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean place(FeaturePlaceContext<NoneFeatureConfiguration> ctx) {
        WorldGenLevel level = ctx.level();
        BlockPos pos = ctx.origin();
        // Returning false reports that nothing was placed, so an occupied origin or the wrong
        // ground leaves the world unchanged.
        if (!level.isEmptyBlock(pos) || !level.getBlockState(pos.below()).is(ChorusSupport.END_TURF)) {
            return false;
        }
        ChorusFlowerBlock.generatePlant(level, pos, ctx.random(), 8);
        return true;
    }
}
