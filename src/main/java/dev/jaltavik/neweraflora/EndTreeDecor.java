/*
 * Decorates a tree already placed in the world, given its leaf and log positions as packed offsets
 * from the origin. The palette prefix of the log block chooses the vine pair and the main lichen.
 * Vines run before lichens, so lichen only fills leaf undersides that no vine took. scale raises
 * the caps and lengths for giant trees and lowers the per-block chances.
 */
package dev.jaltavik.neweraflora;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.GrowingPlantHeadBlock;
import net.minecraft.world.level.block.MultifaceBlock;
import net.minecraft.world.level.block.state.BlockState;

final class EndTreeDecor {
    private EndTreeDecor() {}

    private static final Direction[] HORIZONTAL =
            { Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST };
    private static final String[] LICHENS =
            { "azure_lichen", "amber_lichen", "violet_lichen" };

    /**
     * The palette is the registry path cut at its last underscore, so astral_log gives astral. A
     * path with no underscore past its first character stays whole and falls to the default cases.
     */
    static String paletteOf(BlockState log) {
        String path = BuiltInRegistries.BLOCK.getKey(log.getBlock()).getPath();
        int i = path.lastIndexOf('_');
        return i > 0 ? path.substring(0, i) : path;
    }

    /**
     * Each entry holds the head ids of a main and a second vine, where null means there is no
     * second vine. Body ids are the same names with _plant appended.
     */
    private static String[] vinesFor(String palette) {
        return switch (palette) {
            case "voidheart"    -> new String[] { "voidveil_vine",       "shadowfall_vine"      };
            case "crystalbloom" -> new String[] { "prism_curtain_vine",  "stardust_vine"        };
            case "choruswood"   -> new String[] { "verdant_curtain_vine", null                   };
            case "astral"       -> new String[] { "amethyst_drape_vine", "chorus_curtain_vine" };
            case "stardrift"    -> new String[] { "stardust_vine",       "prism_curtain_vine"   };
            case "purpurspire"  -> new String[] { "amethyst_drape_vine", "chorus_curtain_vine" };
            case "pearlshade"   -> new String[] { "pearlthread_vine",    "prism_curtain_vine"   };
            case "nightveil"    -> new String[] { "stardust_vine",       "shadowfall_vine"      };
            default             -> new String[] { "prism_curtain_vine",  null                   };
        };
    }

    /**
     * A null id maps to air, which the vine code treats as no block.
     */
    private static Block blockOf(String id) {
        return id == null ? Blocks.AIR : BuiltInRegistries.BLOCK.get(FloraRegistry.id(id));
    }

    /** преобладающий лишайник палитры. */
    private static int lichenIndexFor(String palette) {
        return switch (palette) {
            case "astral"       -> 0; // azure
            case "crystalbloom" -> 0; // azure
            case "stardrift"    -> 1; // amber
            case "choruswood"   -> 1; // amber
            case "pearlshade"   -> 0; // azure
            default             -> 2; // violet
        };
    }

    /** декор обычного дерева: лозы и лишайники. */
    static void decorate(WorldGenLevel level, BlockPos origin, Set<Long> leaves, Set<Long> logs, RandomSource rnd,
                         String palette) {
        decorate(level, origin, leaves, logs, rnd, palette, 1);
    }

    /**
     * {@code scale} — множитель для гигантских деревьев: длиннее лозы, выше лимиты,
     * ниже шанс на отдельный блок, шире круг у основания.
     */
    static void decorate(WorldGenLevel level, BlockPos origin, Set<Long> leaves, Set<Long> logs, RandomSource rnd,
                         String palette, int scale) {
        vines(level, origin, leaves, logs, rnd, palette, scale);
        lichens(level, origin, leaves, logs, rnd, palette, scale);
    }

    // висячие лозы, свисают из-под листвы

    private static void vines(WorldGenLevel level, BlockPos origin, Set<Long> leaves, Set<Long> logs,
                              RandomSource rnd, String palette, int scale) {
        String[] ids = vinesFor(palette);
        Block headA = blockOf(ids[0]);
        Block bodyA = blockOf(ids[0] + "_plant");
        Block headB = blockOf(ids[1]);
        Block bodyB = blockOf(ids[1] == null ? null : ids[1] + "_plant");
        // If the main vine lacks a growing head or a body, no vines are placed at all. The second
        // vine is used for about a quarter of columns, and only when both of its blocks resolve.
        if (!(headA instanceof GrowingPlantHeadBlock) || bodyA == Blocks.AIR) return;
        boolean hasB = headB instanceof GrowingPlantHeadBlock && bodyB != Blocks.AIR;

        // UPDATE_KNOWN_SHAPE skips neighbour shape updates while the columns are written.
        int flags = Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE;
        int placed = 0;
        // Caps grow with scale squared and the chance shrinks with scale, so scale 2 allows 360
        // columns at 11 percent per leaf.
        final int maxColumns = 90 * scale * scale;
        final float chance = 0.22f / scale;
        for (long lk : leaves) {
            if (placed >= maxColumns) break;
            if (logs.contains(lk) || rnd.nextFloat() > chance) continue;
            BlockPos p = origin.offset(BlockPos.of(lk));
            // A key whose position no longer holds leaves is skipped.
            if (!level.getBlockState(p).is(BlockTags.LEAVES)) continue;
            BlockPos root = p.below();
            // Length is 2..8, plus 3..7 one time in five, then multiplied by scale, so a scale-2
            // vine can reach 30.
            int len = 2 + rnd.nextInt(7);
            if (rnd.nextInt(5) == 0) len += 3 + rnd.nextInt(5);
            len *= scale;

            // The column only extends through empty blocks above the minimum build height plus
            // one, so it can be shorter than len; zero means there is no room.
            int possible = 0;
            while (possible < len
                    && root.getY() - possible > level.getMinBuildHeight() + 1
                    && level.isEmptyBlock(root.below(possible))) possible++;
            if (possible < 1) continue;

            boolean useB = hasB && rnd.nextFloat() < 0.25f;
            Block head = useB ? headB : headA;
            Block body = useB ? bodyB : bodyA;
            for (int i = 0; i < possible; i++) {
                BlockState state;
                // The lowest block is the head with age 12..25, and the blocks above it are body
                // segments.
                if (i == possible - 1) {
                    state = head.defaultBlockState().setValue(GrowingPlantHeadBlock.AGE, 12 + rnd.nextInt(14));
                } else {
                    state = body.defaultBlockState();
                }
                level.setBlock(root.below(i), state, flags);
            }
            placed++;
        }
    }

    /** лишайник на боках ствола, под и над листвой и на земле вокруг основания;
     * чаще всего — преобладающий лишайник палитры. */
    private static void lichens(WorldGenLevel level, BlockPos origin, Set<Long> leaves, Set<Long> logs,
                                RandomSource rnd, String palette, int scale) {
        int main = lichenIndexFor(palette);
        int placed = 0;
        // placed is shared by the trunk and leaf passes, so the leaf pass stops once their
        // combined count reaches leafCap. Ground lichen is not counted.
        final int trunkCap = 110 * scale * scale;
        final int leafCap = 170 * scale * scale;
        final float trunkChance = 0.20f / scale;
        final float leafChance = 0.06f / scale;

        for (long lk : logs) {
            if (placed >= trunkCap) break;
            BlockPos base = origin.offset(BlockPos.of(lk));
            for (Direction d : HORIZONTAL) {
                if (rnd.nextFloat() > trunkChance) continue;
                BlockPos p = base.relative(d);
                // The lichen sits in the empty block beside the log and is attached by the face
                // pointing back at the log.
                if (level.isEmptyBlock(p) && put(level, p, pick(rnd, main), d.getOpposite())) placed++;
            }
        }

        for (long lk : leaves) {
            if (placed >= leafCap) break;
            if (logs.contains(lk) || rnd.nextFloat() > leafChance) continue;
            BlockPos p = origin.offset(BlockPos.of(lk));
            if (!level.getBlockState(p).is(BlockTags.LEAVES)) continue;
            BlockPos down = p.below();
            BlockPos up = p.above();
            // Below a leaf, the lichen hangs by its top face. Only if that fails does it try, half
            // the time, the block above the leaf, attached by its bottom face.
            if (level.isEmptyBlock(down) && put(level, down, pick(rnd, main), Direction.UP)) {
                placed++;
            } else if (level.isEmptyBlock(up) && rnd.nextBoolean()
                    && put(level, up, pick(rnd, main), Direction.DOWN)) {
                placed++;
            }
        }

        // Ground lichen covers a disc of radius 3×scale centred at (scale−1)/2 at the origin's
        // height. Scale 2 scans offsets −6..7 around 0.5 and keeps cells with squared distance at
        // most 37, each at 30 percent, on end stone or turf.
        final int radius = 3 * scale;
        double centre = (scale - 1) / 2.0;
        for (int ox = -radius; ox <= radius + (scale - 1); ox++) {
            for (int oz = -radius; oz <= radius + (scale - 1); oz++) {
                double ddx = ox - centre, ddz = oz - centre;
                if (ddx * ddx + ddz * ddz > radius * radius + 1) continue;
                if (rnd.nextFloat() > 0.30f) continue;
                BlockPos ground = origin.offset(ox, 0, oz);
                BlockState below = level.getBlockState(ground.below());
                if (!level.isEmptyBlock(ground)) continue;
                if (below.is(Blocks.END_STONE) || below.is(FloraRegistry.END_TURF_TAG)) {
                    put(level, ground, pick(rnd, main), Direction.DOWN);
                }
            }
        }
    }

    private static Block pick(RandomSource rnd, int main) {
        // The main lichen wins 75 percent outright and can also come up in the uniform draw, about
        // 83 percent overall.
        int idx = rnd.nextFloat() < 0.75f ? main : rnd.nextInt(LICHENS.length);
        return BuiltInRegistries.BLOCK.get(FloraRegistry.id(LICHENS[idx]));
    }

    private static boolean put(WorldGenLevel level, BlockPos p, Block lichen, Direction face) {
        // Only multiface blocks are placed, with the given face set. Returning false leaves the
        // caller's count unchanged.
        if (!(lichen instanceof MultifaceBlock)) return false;
        level.setBlock(p, lichen.defaultBlockState()
                .setValue(MultifaceBlock.getFaceProperty(face), true),
                Block.UPDATE_CLIENTS);
        return true;
    }
}
