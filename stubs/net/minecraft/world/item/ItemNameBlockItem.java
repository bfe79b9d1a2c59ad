// Stand-in for Minecraft's ItemNameBlockItem: a block item named after the item itself (seeds, plantings).
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class ItemNameBlockItem extends BlockItem {
    public ItemNameBlockItem(Block block, Properties properties) {
        super(block, properties);
    }
}
