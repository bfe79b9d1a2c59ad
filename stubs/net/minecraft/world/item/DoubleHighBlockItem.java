// Stand-in for Minecraft's DoubleHighBlockItem: a block item for two-block-tall blocks such as doors.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class DoubleHighBlockItem extends BlockItem {
    public DoubleHighBlockItem(Block block, Properties properties) {
        super(block, properties);
    }
}
