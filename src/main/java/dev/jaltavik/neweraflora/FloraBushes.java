/*
 * Registers the wild bush blocks, each with a seed item, and two wild grass blocks with plain
 * block items, all through FloraRegistry's deferred registers. Bush blocks are kept in
 * BUSH_BLOCKS, and every item created here is appended to FloraCrops.ITEM_LIST. Nether entries get
 * fire-resistant items, and a positive glow makes a bush give off light only when it is fully
 * ripe. init must run while the deferred registers still accept entries.
 */
package dev.jaltavik.neweraflora;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemNameBlockItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.neoforge.registries.DeferredHolder;

/** Wild bushes with their seed items, plus the wild grass blocks of the Nether and the End. */
public final class FloraBushes {

    private FloraBushes() {}

    /**
     * Filled by add in call order, with one deferred holder per bush; the holders resolve only
     * after registration.
     */
    public static final List<DeferredHolder<Block, Block>> BUSH_BLOCKS = new ArrayList<>();

    static void init() {
        // name, realm, produce item, glow when ripe
        add("wild_blueberry_bush", FloraRealm.OVERWORLD, "blueberry", 0);
        add("wild_chili_bush", FloraRealm.OVERWORLD, "chili_pepper", 0);
        add("wild_millet_bush", FloraRealm.OVERWORLD, "millet", 0);
        add("ember_berry_bush", FloraRealm.NETHER, "emberberry", 6);
        add("flame_pepper_bush", FloraRealm.NETHER, "flamepepper", 7);
        add("crystal_berry_bush", FloraRealm.END, "crystalberry", 6);
        add("ender_pepper_bush", FloraRealm.END, "ender_pepper", 5);

        addGrass("nether_grass", FloraRealm.NETHER);
        addGrass("ender_grass", FloraRealm.END);
    }

    private static void addGrass(String id, FloraRealm realm) {
        BlockBehaviour.Properties props = BlockBehaviour.Properties.of()
                .replaceable().noCollission().instabreak().sound(SoundType.GRASS)
                .offsetType(BlockBehaviour.OffsetType.XZ).pushReaction(PushReaction.DESTROY);
        DeferredHolder<Block, Block> grass = FloraRegistry.BLOCKS.register(id,
                () -> new FloraWildGrassBlock(props, realm));
        boolean fireproof = realm == FloraRealm.NETHER;
        // The grass item uses the same id as its block and places that block directly.
        FloraCrops.ITEM_LIST.add(FloraRegistry.ITEMS.register(id,
                () -> new BlockItem(grass.get(), fireproof
                        ? new Item.Properties().fireResistant() : new Item.Properties())));
    }

    /**
     * Produce is looked up by name in the item registry each time the supplier is called, so it
     * needs no holder and resolves to whatever FloraCrops registered under that id; for example,
     * wild_blueberry_bush yields the item blueberry.
     */
    private static void add(String id, FloraRealm realm, String produceId, int glow) {
        Supplier<Item> produce = () -> BuiltInRegistries.ITEM.get(FloraRegistry.id(produceId));
        BlockBehaviour.Properties props = BlockBehaviour.Properties.of()
                .noCollission().randomTicks().instabreak().sound(SoundType.SWEET_BERRY_BUSH)
                .pushReaction(PushReaction.DESTROY);
        if (glow > 0) {
            // With glow 6, a bush at AGE 3 gives light level 6 and every younger age gives 0.
            props = props.lightLevel(state -> state.getValue(FloraBushBlock.AGE) == 3 ? glow : 0);
        }
        // Copied into an effectively final local because the block lambda cannot capture the
        // reassigned props.
        BlockBehaviour.Properties finalProps = props;
        DeferredHolder<Block, Block> bush = FloraRegistry.BLOCKS.register(id,
                () -> new FloraBushBlock(finalProps, realm, produce));
        BUSH_BLOCKS.add(bush);

        boolean fireproof = realm == FloraRealm.NETHER;
        // The seed item id is the bush id plus _seeds, for example ember_berry_bush_seeds, and the
        // item places the bush block.
        DeferredHolder<Item, Item> seeds = FloraRegistry.ITEMS.register(id + "_seeds",
                () -> new ItemNameBlockItem(bush.get(), fireproof
                        ? new Item.Properties().fireResistant() : new Item.Properties()));
        FloraCrops.ITEM_LIST.add(seeds);
    }
}
