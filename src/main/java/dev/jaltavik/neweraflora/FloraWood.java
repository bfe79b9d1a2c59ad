/*
 * Registers a full wood block set for one id, pairing each block with a same-named item and
 * sorting the holders into two public lists. register first creates the stripped variants, then
 * the log and wood that take suppliers for them, then the planks and the shapes built from them.
 * Every block copies the properties of the matching crimson block. Every entry goes through block,
 * which registers the block, its item and its list membership together.
 */
package dev.jaltavik.neweraflora;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DoubleHighBlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.PressurePlateBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.WoodType;
import net.neoforged.neoforge.registries.DeferredHolder;

/** Registry helpers for full wood block sets. */
public final class FloraWood {
    private FloraWood() {}

    /**
     * Only the plain log goes into NATURAL, and every other block in a set goes into BUILDING.
     * Both lists grow each time register runs.
     */
    public static final List<DeferredHolder<Block, Block>> NATURAL = new ArrayList<>();
    public static final List<DeferredHolder<Block, Block>> BUILDING = new ArrayList<>();

    private static DeferredHolder<Block, Block> block(String name, Supplier<Block> supplier, boolean door, boolean natural) {
        DeferredHolder<Block, Block> holder = FloraRegistry.BLOCKS.register(name, supplier);
        // Doors get a DoubleHighBlockItem, which places the upper half too. holder.get() is read
        // only when the item supplier runs.
        FloraRegistry.ITEMS.register(name, () -> door
                ? new DoubleHighBlockItem(holder.get(), new Item.Properties())
                : new BlockItem(holder.get(), new Item.Properties()));
        (natural ? NATURAL : BUILDING).add(holder);
        return holder;
    }

    /** Registers the full vanilla-style wood set for {@code id}, reusing Crimson block properties. */
    public static void register(String id) {
        // Stripped variants come first so their holders exist when the log and wood suppliers
        // below capture strippedLog::get and strippedWood::get.
        DeferredHolder<Block, Block> strippedLog = block("stripped_" + id + "_log",
                () -> new RotatedPillarBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.STRIPPED_CRIMSON_STEM)), false, false);
        DeferredHolder<Block, Block> strippedWood = block("stripped_" + id + "_wood",
                () -> new RotatedPillarBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.STRIPPED_CRIMSON_HYPHAE)), false, false);
        block(id + "_log",
                () -> new FloraLogBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.CRIMSON_STEM), strippedLog::get), false, true);
        block(id + "_wood",
                () -> new FloraLogBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.CRIMSON_HYPHAE), strippedWood::get), false, false);
        // Planks are registered before the stairs, because the stairs supplier reads planks.get()
        // for its base state.
        DeferredHolder<Block, Block> planks = block(id + "_planks",
                () -> new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.CRIMSON_PLANKS)), false, false);
        block(id + "_stairs",
                () -> new StairBlock(planks.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(Blocks.CRIMSON_STAIRS)), false, false);
        block(id + "_slab", () -> new SlabBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.CRIMSON_SLAB)), false, false);
        block(id + "_fence", () -> new FenceBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.CRIMSON_FENCE)), false, false);
        // The wood type and block sets are crimson, so these blocks use crimson's sounds and
        // behavior.
        block(id + "_fence_gate", () -> new FenceGateBlock(WoodType.CRIMSON, BlockBehaviour.Properties.ofFullCopy(Blocks.CRIMSON_FENCE_GATE)), false, false);
        block(id + "_door", () -> new DoorBlock(BlockSetType.CRIMSON, BlockBehaviour.Properties.ofFullCopy(Blocks.CRIMSON_DOOR)), true, false);
        block(id + "_trapdoor", () -> new TrapDoorBlock(BlockSetType.CRIMSON, BlockBehaviour.Properties.ofFullCopy(Blocks.CRIMSON_TRAPDOOR)), false, false);
        // 30 is the number of ticks the button stays pressed.
        block(id + "_button", () -> new ButtonBlock(BlockSetType.CRIMSON, 30, BlockBehaviour.Properties.ofFullCopy(Blocks.CRIMSON_BUTTON)), false, false);
        block(id + "_pressure_plate", () -> new PressurePlateBlock(BlockSetType.CRIMSON, BlockBehaviour.Properties.ofFullCopy(Blocks.CRIMSON_PRESSURE_PLATE)), false, false);
    }
}
