/*
 * Assigns a height class to a plant id by exact, case-sensitive lookup in three fixed id sets.
 * Each class carries its total height in blocks and the pixels that rise above the first block.
 * isDouble and isTall let callers separate two-block plants, and anything taller than one block,
 * from SINGLE.
 */
package dev.jaltavik.neweraflora;

import java.util.Set;

/**
 * Высота растений. Четыре класса:
 *   SINGLE  (1.0)   — обычные растения в один блок.
 *   H13     (1.3125)— +5 пикс сверх блока.
 *   H15     (1.5)   — +8 пикс сверх блока.
 *   DOUBLE  (2.0)   — полный второй блок.
 *
 * Класс определяется по id растения через списки ниже.
 */
public enum PlantHeight {
    /**
     * Each upperPixels value equals (blocks - 1) * 16: 1.3125 gives 5, 1.5 gives 8 and 2.0 gives
     * 16.
     */
    SINGLE(1.0f, 0),
    H13(1.3125f, 5),
    H15(1.5f, 8),
    DOUBLE(2.0f, 16);

    /** Высота растения в блоках. */
    public final float blocks;
    /** Пиксели верхней части, выступающие над одним блоком. */
    public final int upperPixels;

    PlantHeight(float blocks, int upperPixels) {
        this.blocks = blocks;
        this.upperPixels = upperPixels;
    }

    /**
     * isTall is true for H13, H15 and DOUBLE; isDouble is true only for DOUBLE.
     */
    public boolean isDouble() { return this == DOUBLE; }
    public boolean isTall() { return this != SINGLE; }

    /**
     * Set.of throws on a duplicate element, so listing an id twice in one set makes class
     * initialization fail; the same id may still appear in two different sets.
     */
    private static final Set<String> DOUBLE_IDS = Set.of(
            "puya_raimondii", "fouquieria_splendens", "yucca_filamentosa",
            "chamaenerion_angustifolium", "lupinus_polyphyllus", "digitalis_purpurea",
            "aconitum_napellus", "typha_latifolia", "corylus_avellana",
            "calamagrostis_purpurea", "monstera_deliciosa", "strelitzia_nicolai",
            "alocasia_macrorrhizos", "heliconia_rostrata", "cyperus_papyrus",
            "amorphophallus_titanum", "etlingera_elatior", "hibiscus_cannabinus",
            "costus_speciosus", "alpinia_purpurata", "nepenthes_rajah", "epipremnum_aureum",
            "charred_thistle", "warped_glowreed", "soul_sand_reed", "soul_cattail",
            "spectral_reed", "weeping_bloodvine", "twisting_voidvine", "red_widow_vine",
            "blue_widow_vine", "crimson_thornbush", "warped_thornbush", "ashen_cactus",
            "fungal_lantern", "lava_kelp", "magma_ribbon", "scarlet_sporecap",
            "gravity_reed", "resonance_reed", "twilight_cattail", "rift_reed",
            "end_crystal_reed", "comet_thistle", "blackstar_thistle", "phase_thistle",
            "teleport_vine", "shadow_ivy", "floating_kelp", "prism_curtain_vine",
            "chorus_crown", "nebula_mushroom", "starfall_sedge", "astral_bramble",
            "nightmare_bramble", "levitating_bell", "shardbloom", "amethyst_crown",
            "singing_crystalflower", "end_reed"
    );

    private static final Set<String> H15_IDS = Set.of(
            "agave_americana", "stipa_tenacissima", "euphorbia_leuconeura",
            "filipendula_ulmaria", "lythrum_salicaria", "phlomis_tuberosa",
            "agastache_rugosa", "dracocephalum_moldavica", "matteuccia_struthiopteris",
            "pteridium_aquilinum", "dryopteris_expansa", "equisetum_sylvaticum",
            "vanda_coerulea", "dendrobium_nobile", "cattleya_labiata",
            "imperata_cylindrica", "philodendron_bipinnatifidum",
            "crimson_fanleaf", "warped_fanleaf", "infernal_orchid", "fireheart_bramble",
            "ashen_fern", "emberfern", "skullcap_fern", "magma_cup", "nether_cotton",
            "decay_orchid", "sulfur_crown",
            "ender_orchid", "dragon_breath_orchid", "aurora_fanleaf", "starlight_fern",
            "shulker_shell_fern", "dragon_scale_fern", "void_cotton", "silver_comet_grass",
            "ender_pearl_grass", "dimensional_sedge", "gravity_blossom", "eclipse_rose",
            "sunless_sunflower", "galaxy_coral", "purpur_spindle", "light_eater_fern"
    );

    private static final Set<String> H13_IDS = Set.of(
            "rubus_caesius", "euonymus_verrucosus", "daphne_mezereum",
            "rhododendron_tomentosum", "dieffenbachia_maculata", "calathea_lancifolia",
            "begonia_maculata", "stromanthe_sanguinea",
            "brimstone_sprout", "blue_flame_mushroom", "crimson_puffball", "crystal_cup",
            "glassroot"
    );

    /**
     * Checks the tallest class first, so an id listed in several sets gets the tallest one. There
     * is no fragment matching as in PlantBehavior.forId: agave_americana is H15, while
     * agave_parryi or a differently cased id becomes SINGLE.
     */
    public static PlantHeight forId(String id) {
        if (DOUBLE_IDS.contains(id)) return DOUBLE;
        if (H15_IDS.contains(id)) return H15;
        if (H13_IDS.contains(id)) return H13;
        return SINGLE;
    }
}
