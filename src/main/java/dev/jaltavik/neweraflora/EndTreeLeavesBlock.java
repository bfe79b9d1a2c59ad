/*
 * Declares End tree leaves as a LeavesBlock subclass that only passes its properties to the
 * superclass.
 */
package dev.jaltavik.neweraflora;

import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** The leaves of an End tree. */
public class EndTreeLeavesBlock extends LeavesBlock {
    public EndTreeLeavesBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
