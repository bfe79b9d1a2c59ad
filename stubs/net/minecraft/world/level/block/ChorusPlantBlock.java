// Stand-in for Minecraft's chorus plant stem.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class ChorusPlantBlock extends Block {
    public ChorusPlantBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
