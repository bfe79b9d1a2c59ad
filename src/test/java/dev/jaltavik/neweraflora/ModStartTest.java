/*
 * Checks that booting the host as a server fills the game registries with the mod's blocks, items,
 * entity and block entity types, features and structure parts. It also checks that the creative
 * tab lists its items in a fixed order under the name "NewEra Flora". Each test calls
 * TestHost.server() before any lookup, so the registries are read only after the mod has started.
 */
package dev.jaltavik.neweraflora;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemNameBlockItem;

class ModStartTest {
    @Test
    void startRegistersEveryKindOfEntry() {
        // The registries hold the mod's entries only once the host is booted, so this call must
        // come before any get or containsKey.
        TestHost.server();
        assertInstanceOf(FloraPlantBlock.class, BuiltInRegistries.BLOCK.get(FloraRegistry.id("aloe_vera")));
        assertInstanceOf(FloraDoublePlantBlock.class, BuiltInRegistries.BLOCK.get(FloraRegistry.id("end_reed")));
        assertInstanceOf(FloraTurretBlock.class, BuiltInRegistries.BLOCK.get(FloraRegistry.id("basalt_spikeweed")));
        assertInstanceOf(FloraTallCropBlock.class, BuiltInRegistries.BLOCK.get(FloraRegistry.id("sweet_corn_crop")));
        assertInstanceOf(ItemNameBlockItem.class, BuiltInRegistries.ITEM.get(FloraRegistry.id("garlic_planting")));
        assertInstanceOf(BucketItem.class, BuiltInRegistries.ITEM.get(FloraRegistry.id("ender_water_bucket")));
        assertTrue(BuiltInRegistries.ENTITY_TYPE.containsKey(FloraRegistry.id("thorn_projectile")));
        assertTrue(BuiltInRegistries.BLOCK_ENTITY_TYPE.containsKey(FloraRegistry.id("flora_turret")));
        // keySet covers every feature in the registry, not only the mod's, so any feature
        // registered anywhere during boot changes this count of five.
        assertEquals(5, BuiltInRegistries.FEATURE.keySet().size());
        assertTrue(BuiltInRegistries.STRUCTURE_TYPE.containsKey(FloraRegistry.id("end_bridge")));
        assertTrue(BuiltInRegistries.STRUCTURE_PIECE.containsKey(FloraRegistry.id("neh_piece")));
    }

    @Test
    void creativeTabListsItemsInAcceptOrder() {
        TestHost.server();
        // The first and last stacks pin the order: agave_americana must be accepted first and
        // ender_grass last.
        List<ItemStack> contents = FloraRegistry.FLORA_TAB.get().buildContents();
        assertEquals(FloraRegistry.id("agave_americana"), BuiltInRegistries.ITEM.getKey(contents.get(0).getItem()));
        assertEquals(FloraRegistry.id("ender_grass"),
                BuiltInRegistries.ITEM.getKey(contents.get(contents.size() - 1).getItem()));
        assertEquals("NewEra Flora", FloraRegistry.FLORA_TAB.get().getDisplayName().getString());
    }
}
