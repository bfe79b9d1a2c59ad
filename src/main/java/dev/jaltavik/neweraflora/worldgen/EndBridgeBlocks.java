/*
 * Turns each abstract bridge material into a concrete block state. state() switches on the
 * material and builds vanilla states directly, while the mod's woods, leaves and vines are looked
 * up by registry path through mod(). The small helpers then set facing, half, slab type, axis,
 * hanging or persistence, each only when the block actually has that property. The wood is chosen
 * from bits of the variant and the vine from dir. connects() tells the placing code which
 * materials need a neighbour-shape pass once all cells are written. All members are static and
 * hold no state, so callers need no setup or call order.
 */
package dev.jaltavik.neweraflora.worldgen;

import dev.jaltavik.neweraflora.bridge.BridgePlan;

import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.SlabType;

/** Maps a {@link BridgePlan.Mat} to a concrete block state. Vanilla ids for everything except the
 * mod's own woods, vines and leaves (resolved by registry path, with a fallback block when the id
 * is missing). */
final class EndBridgeBlocks {

    private EndBridgeBlocks() {}

    /** The mod's woods. */
    private static final String[] WOODS = {
            "choruswood", "pearlshade", "purpurspire", "stardrift",
            "nightveil", "crystalbloom", "voidheart", "astral"};

    /**
     * Indexed by dir modulo 8 in state(). Each entry is a head block id, and the matching body id
     * is the same path plus "_plant".
     */
    private static final String[] VINES = {
            "voidveil_vine", "amethyst_drape_vine", "shadowfall_vine", "stardust_vine",
            "pearlthread_vine", "prism_curtain_vine", "chorus_curtain_vine", "verdant_curtain_vine"};

    /**
     * Looks up neweraflora:path in the block registry. An absent id yields the fallback, so each
     * caller decides whether a missing block degrades to an oak equivalent or to air.
     */
    private static Block mod(String path, Block fallback) {
        return BuiltInRegistries.BLOCK.getOptional(ResourceLocation.fromNamespaceAndPath("neweraflora", path))
                .orElse(fallback);
    }

    /** Whether this material connects to its neighbours and needs a shape update after placement. */
    static boolean connects(BridgePlan.Mat m) {
        // Must list every material whose state depends on its neighbours, because LevelSink queues
        // only these positions for its finish() pass.
        return m == BridgePlan.Mat.END_BRICK_WALL || m == BridgePlan.Mat.BLACKSTONE_WALL
                || m == BridgePlan.Mat.WOOD_FENCE;
    }

    /** The state for one cell. {@code flags} bit 0 = top-half stair / top slab / hanging lantern;
     * bit 1 = place only on air. {@code variant} bits 1..3 pick the wood. */
    static BlockState state(BridgePlan.Mat m, int dir, int flags, int variant) {
        boolean top = (flags & BridgePlan.TOP) != 0;
        // Takes bits 1..3 of variant, giving 0..7. For example, variant 13 (binary 1101) gives (13
        // >> 1) & 7 = 6, which selects "voidheart".
        int wood = (variant >> 1) & 7;
        String w = WOODS[wood % WOODS.length];
        // The switch expression covers every Mat constant and has no default, so a new Mat
        // constant without a case here fails to compile.
        return switch (m) {
            case AIR -> Blocks.AIR.defaultBlockState();
            case END_BRICKS -> Blocks.END_STONE_BRICKS.defaultBlockState();
            case END_BRICK_STAIRS -> stairs(Blocks.END_STONE_BRICK_STAIRS, dir, top);
            case END_BRICK_SLAB -> slab(Blocks.END_STONE_BRICK_SLAB, top);
            case END_BRICK_WALL -> Blocks.END_STONE_BRICK_WALL.defaultBlockState();
            case END_STONE -> Blocks.END_STONE.defaultBlockState();
            case PURPUR -> Blocks.PURPUR_BLOCK.defaultBlockState();
            case PURPUR_STAIRS -> stairs(Blocks.PURPUR_STAIRS, dir, top);
            case PURPUR_SLAB -> slab(Blocks.PURPUR_SLAB, top);
            case PURPUR_PILLAR -> axial(Blocks.PURPUR_PILLAR, dir);
            case WOOD_PLANKS -> mod(w + "_planks", Blocks.OAK_PLANKS).defaultBlockState();
            case WOOD_STAIRS -> stairs(mod(w + "_stairs", Blocks.OAK_STAIRS), dir, top);
            case WOOD_SLAB -> slab(mod(w + "_slab", Blocks.OAK_SLAB), top);
            case WOOD_FENCE -> mod(w + "_fence", Blocks.OAK_FENCE).defaultBlockState();
            case WOOD_LOG -> axial(mod(w + "_log", Blocks.OAK_LOG), dir);
            case BLACKSTONE -> Blocks.POLISHED_BLACKSTONE_BRICKS.defaultBlockState();
            case BLACKSTONE_STAIRS -> stairs(Blocks.POLISHED_BLACKSTONE_BRICK_STAIRS, dir, top);
            case BLACKSTONE_SLAB -> slab(Blocks.POLISHED_BLACKSTONE_BRICK_SLAB, top);
            case BLACKSTONE_WALL -> Blocks.POLISHED_BLACKSTONE_BRICK_WALL.defaultBlockState();
            case OBSIDIAN -> Blocks.OBSIDIAN.defaultBlockState();
            case CRYING_OBSIDIAN -> Blocks.CRYING_OBSIDIAN.defaultBlockState();
            case AMETHYST -> Blocks.AMETHYST_BLOCK.defaultBlockState();
            // Always points down, whatever dir is.
            case AMETHYST_CLUSTER -> Blocks.AMETHYST_CLUSTER.defaultBlockState()
                    .setValue(BlockStateProperties.FACING, Direction.DOWN);
            // Here dir 4 and 5 mean up and down; any other value goes through horizontal().
            case END_ROD -> facing(Blocks.END_ROD, dir);
            case CHAIN -> axial(Blocks.CHAIN, dir);
            // The TOP flag doubles as "hanging" for lanterns.
            case LANTERN -> hanging(Blocks.LANTERN, top);
            case SOUL_LANTERN -> hanging(Blocks.SOUL_LANTERN, top);
            // Persistent → no random decay.
            case LEAVES -> leaves(mod(w + "_leaves", Blocks.OAK_LEAVES));
            // Vines come as head/body pairs; a missing one falls back to AIR through mod().
            case VINE_HEAD -> mod(VINES[dir % VINES.length], Blocks.AIR).defaultBlockState();
            // Head and body use the same dir index, so a head and a body placed with equal dir
            // come from the same vine.
            case VINE_BODY -> mod(VINES[dir % VINES.length] + "_plant", Blocks.AIR).defaultBlockState();
        };
    }

    private static BlockState stairs(Block b, int dir, boolean top) {
        BlockState s = b.defaultBlockState();
        // Each property is set only if the block has it. setValue on an absent property throws,
        // and a fallback block may lack it, so this check keeps the default state instead.
        if (s.hasProperty(BlockStateProperties.HORIZONTAL_FACING)) s = s.setValue(BlockStateProperties.HORIZONTAL_FACING, horizontal(dir));
        if (s.hasProperty(BlockStateProperties.HALF)) s = s.setValue(BlockStateProperties.HALF, top ? Half.TOP : Half.BOTTOM);
        return s;
    }

    private static BlockState slab(Block b, boolean top) {
        BlockState s = b.defaultBlockState();
        if (s.hasProperty(BlockStateProperties.SLAB_TYPE)) s = s.setValue(BlockStateProperties.SLAB_TYPE, top ? SlabType.TOP : SlabType.BOTTOM);
        return s;
    }

    private static BlockState axial(Block b, int axis) {
        BlockState s = b.defaultBlockState();
        // Axis 0 maps to X and 2 maps to Z; every other value, such as 1, maps to Y.
        Direction.Axis a = axis == 0 ? Direction.Axis.X : axis == 2 ? Direction.Axis.Z : Direction.Axis.Y;
        if (s.hasProperty(BlockStateProperties.AXIS)) s = s.setValue(BlockStateProperties.AXIS, a);
        return s;
    }

    private static BlockState facing(Block b, int dir) {
        BlockState s = b.defaultBlockState();
        // For example, dir 6 is neither 4 nor 5, so horizontal(6) uses 6 & 3 = 2 and gives SOUTH.
        Direction d = dir == 4 ? Direction.UP : dir == 5 ? Direction.DOWN : horizontal(dir);
        if (s.hasProperty(BlockStateProperties.FACING)) s = s.setValue(BlockStateProperties.FACING, d);
        return s;
    }

    private static BlockState hanging(Block b, boolean hang) {
        BlockState s = b.defaultBlockState();
        if (s.hasProperty(BlockStateProperties.HANGING)) s = s.setValue(BlockStateProperties.HANGING, hang);
        return s;
    }

    private static BlockState leaves(Block b) {
        BlockState s = b.defaultBlockState();
        if (s.hasProperty(BlockStateProperties.PERSISTENT)) s = s.setValue(BlockStateProperties.PERSISTENT, true);
        // Distance is forced to 1 alongside persistence, so the state does not depend on a nearby
        // log.
        if (s.hasProperty(BlockStateProperties.DISTANCE)) s = s.setValue(BlockStateProperties.DISTANCE, 1);
        return s;
    }

    private static Direction horizontal(int dir) {
        // Only the low two bits count. For example, 5 gives 1 (EAST), and -1 & 3 = 3 gives WEST,
        // so any int maps to a direction.
        return switch (dir & 3) {
            case 0 -> Direction.NORTH;
            case 1 -> Direction.EAST;
            case 2 -> Direction.SOUTH;
            default -> Direction.WEST;
        };
    }
}
