// Stand-in for Minecraft's standing torch.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class TorchBlock extends BaseTorchBlock {
    /**
     * Takes no flame particle, unlike Minecraft.
     */
    public TorchBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
