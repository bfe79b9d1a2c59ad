/*
 * Assigns each plant id one behavior and derives a light level from it. forId first checks exact
 * id sets for named special plants, then searches the lower-cased id for name fragments, and
 * returns the first match in a fixed order, with DECORATIVE as the fallback. lightLevel depends on
 * that behavior and, for glowing plants, on fragments of the id.
 */
package dev.jaltavik.neweraflora;

import java.util.Locale;
import java.util.Set;

public enum PlantBehavior {
    DECORATIVE, THORNY, GLOWING, UNDEAD_REPELLENT, LURE, HEALING, POISONOUS, TOUCH_REACTIVE,
    CARNIVOROUS, SPORES, TUMBLEWEED, HARVESTABLE, CLIMATE, NEEDLE_TURRET, IGNITING, PIT_TRAP,
    END_TELEPORT, END_THORNS,
    LEVITATION, GRAVITY, LIGHT_EATER;

    /**
     * These sets match exact, case-sensitive ids, and Set.of rejects a duplicate within one set at
     * class initialization. Every FIRE_TURRETS id is also in TURRETS, so forId maps those ids to
     * NEEDLE_TURRET.
     */
    public static final Set<String> TURRETS = Set.of("basalt_spikeweed", "fireheart_bramble", "obsidian_sporepod", "basalt_bonsai", "infernal_succulent");
    public static final Set<String> FIRE_TURRETS = Set.of("fireheart_bramble", "infernal_succulent");
    public static final Set<String> IGNITERS = Set.of("ember_grass", "blazeblossom", "hellfire_poppy", "lava_lily", "pyre_anemone", "magma_bulb", "cinder_lotus", "crimson_ember_bloom");
    public static final Set<String> END_TELEPORTERS = Set.of("ender_orchid", "void_lily", "teleport_vine", "phase_moss", "rift_blossom", "phase_thistle", "ender_mirrorflower", "ender_pearl_grass");
    public static final Set<String> END_THORNS_IDS = Set.of("comet_thistle", "blackstar_thistle", "nightmare_bramble", "astral_bramble", "shardbloom", "amethyst_crown", "purpur_spindle", "end_crystal_reed");
    public static final Set<String> LEVITATORS = Set.of("levitating_bell", "levitation_mushroom", "floating_kelp", "hollow_star_pod");
    public static final Set<String> GRAVITY_IDS = Set.of("gravity_reed", "gravity_blossom", "void_siphon");
    public static final Set<String> LIGHT_EATERS = Set.of("light_eater_fern", "silence_lichen",
            "eternal_night_bloom", "darkmatter_bloom", "gloom_lotus");
    public static final Set<String> PITS = Set.of("cinder_moss", "scoria_moss", "ashdrift_tumbleweed", "soul_soil_lichen", "withered_root");
    /**
     * end_reed is the only exact-id glowing plant; lightLevel gives it 11.
     */
    public static final Set<String> GLOW_IDS = Set.of("end_reed");

    public static PlantBehavior forId(String id) {
        // Set checks run before any fragment check, so an id in a set never reaches the fragment
        // rules; lava_lily becomes IGNITING.
        if (GLOW_IDS.contains(id)) return GLOWING;
        if (TURRETS.contains(id)) return NEEDLE_TURRET;
        if (IGNITERS.contains(id)) return IGNITING;
        if (PITS.contains(id)) return PIT_TRAP;
        if (END_TELEPORTERS.contains(id)) return END_TELEPORT;
        if (END_THORNS_IDS.contains(id)) return END_THORNS;
        if (LEVITATORS.contains(id)) return LEVITATION;
        if (GRAVITY_IDS.contains(id)) return GRAVITY;
        if (LIGHT_EATERS.contains(id)) return LIGHT_EATER;
        // Fragment checks use the lower-cased id, unlike the set checks above.
        String s = id.toLowerCase(Locale.ROOT);
        // The first line with a matching fragment wins, so an id containing hypericum gets
        // UNDEAD_REPELLENT before the HEALING line. An id containing rafflesia gets GLOWING before
        // the POISONOUS, CARNIVOROUS and SPORES lines.
        if (contains(s, "agave", "opuntia", "echinocactus", "carnegiea", "pachypodium", "fouquieria", "euphorbia_resinifera", "mammillaria", "tephrocactus", "rubus_caesius")) return THORNY;
        if (contains(s, "sphagnum", "tillandsia", "vanda", "rafflesia", "etlingera", "guzmania", "vriesea", "anthurium", "phalaenopsis", "mimosa_pudica")) return GLOWING;
        if (contains(s, "allium_ursinum", "origanum", "hypericum", "aconitum", "garlic")) return UNDEAD_REPELLENT;
        if (contains(s, "lupinus", "lavender", "heliconia", "rubus_chamaemorus", "vaccinium", "leucanthemum", "campanula", "anemone", "scilla", "papaver", "saxifraga")) return LURE;
        if (contains(s, "aloe_vera", "achillea", "plantago", "hypericum", "oxalis_acetosella")) return HEALING;
        if (contains(s, "aconitum", "digitalis", "daphne", "chelidonium", "dieffenbachia", "rafflesia", "amorphophallus", "stapelia", "rhododendron_tomentosum")) return POISONOUS;
        if (contains(s, "mimosa_pudica", "oxalis_acetosella")) return TOUCH_REACTIVE;
        if (contains(s, "nepenthes", "drosera", "rafflesia", "amorphophallus")) return CARNIVOROUS;
        if (contains(s, "lycopodium", "diphasiastrum", "calluna", "heather", "rafflesia", "selaginella")) return SPORES;
        if (contains(s, "gypsophila", "salsola_richteri")) return TUMBLEWEED;
        if (contains(s, "vaccinium", "rubus_chamaemorus", "rubus_arcticus", "carpobrotus", "cladonia", "cetraria", "sphagnum", "zamioculcas")) return HARVESTABLE;
        if (contains(s, "cladonia", "cetraria", "saxifraga", "dryas", "sphagnum", "polytrichum", "aulacomnium", "thamnolia", "stereocaulon", "alectoria", "oxyria")) return CLIMATE;
        // Any id that matches no set and no fragment, unknown ids included, becomes DECORATIVE.
        return DECORATIVE;
    }

    /**
     * True as soon as any fragment occurs anywhere in the value; an empty needle list gives false.
     */
    private static boolean contains(String value, String... needles) {
        for (String needle : needles) if (value.contains(needle)) return true;
        return false;
    }

    /**
     * IGNITING always gives 9, and every other behavior except GLOWING gives 0. For GLOWING, the
     * id picks 11, 10, 6 or 4; for example, rafflesia_arnoldii is GLOWING and gets 10.
     */
    public int lightLevel(String id) {
        if (this == IGNITING) return 9;
        if (this != GLOWING) return 0;
        String s = id.toLowerCase(Locale.ROOT);
        if (s.equals("end_reed")) return 11;
        if (s.contains("etlingera") || s.contains("guzmania") || s.contains("rafflesia")) return 10;
        if (s.contains("sphagnum") || s.contains("tillandsia") || s.contains("vanda")) return 6;
        return 4;
    }
}
