/*
 * Builds the mod's config spec once, in a static initializer: two boolean options, each defaulting
 * to true, grouped under the harvest and worldgen sections.
 */
package dev.jaltavik.neweraflora;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class FloraConfig {

    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.BooleanValue ENABLE_RIGHT_CLICK_HARVEST;
    /** When false, farm structures don't generate in the world. */
    public static final ModConfigSpec.BooleanValue ENABLE_STRUCTURES;

    static {
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        // Each push opens a section that the matching pop closes; SPEC is built only after both
        // sections are popped, so both values belong to it.
        b.comment("Настройки сбора урожая ПКМ")
         .push("harvest");
        ENABLE_RIGHT_CLICK_HARVEST = b
                .comment("Включить сбор урожая правым кликом (только культуры на пашне/земле)")
                .define("enableRightClickHarvest", true);
        b.pop();

        b.comment("Настройки генерации структур в мире")
         .push("worldgen");
        ENABLE_STRUCTURES = b
                .comment("Включить генерацию ферм в мире. Если false — структуры не спавнятся "
                        + "(debug-команда работает)")
                .define("enableStructures", true);
        b.pop();

        SPEC = b.build();
    }

    private FloraConfig() {}
}
