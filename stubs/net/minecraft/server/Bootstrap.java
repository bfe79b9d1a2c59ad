// Stand-in for Minecraft's bootstrap: loads the vanilla registrations.
package net.minecraft.server;

import java.util.List;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluids;

public final class Bootstrap {
    private static boolean done;

    private Bootstrap() {
    }

    public static synchronized void bootStrap() {
        if (done) {
            return;
        }
        done = true;
        // Reading one field of each holder class runs its static registrations.
        List.of(Fluids.EMPTY, Blocks.AIR, Items.AIR, EntityType.PLAYER, BlockEntityType.SIGN);
    }
}
