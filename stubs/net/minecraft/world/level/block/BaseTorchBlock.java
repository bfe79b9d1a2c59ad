// Stand-in for Minecraft's torch base.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Concrete, with no shape or support check, unlike Minecraft's abstract torch base.
 */
public class BaseTorchBlock extends Block {
    public BaseTorchBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
