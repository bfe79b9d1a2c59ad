// Stand-in for Minecraft's bootstrap: loads the vanilla registrations and binds the vanilla tags
// that the stand-in's blocks and fluids belong to.
package net.minecraft.server;

import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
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
        BuiltInRegistries.BLOCK.bindTag(BlockTags.DIRT, List.of(Blocks.DIRT, Blocks.GRASS_BLOCK, Blocks.MUD, Blocks.MOSS_BLOCK,
                Blocks.COARSE_DIRT, Blocks.PODZOL, Blocks.MYCELIUM));
        BuiltInRegistries.BLOCK.bindTag(BlockTags.SAND, List.of(Blocks.SAND));
        BuiltInRegistries.BLOCK.bindTag(BlockTags.LEAVES, List.of(Blocks.OAK_LEAVES));
        BuiltInRegistries.BLOCK.bindTag(BlockTags.REPLACEABLE_BY_TREES, List.of(Blocks.OAK_LEAVES));
        BuiltInRegistries.FLUID.bindTag(FluidTags.WATER, List.of(Fluids.WATER, Fluids.FLOWING_WATER));
        BuiltInRegistries.FLUID.bindTag(FluidTags.LAVA, List.of(Fluids.LAVA, Fluids.FLOWING_LAVA));
    }
}
