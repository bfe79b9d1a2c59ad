package dev.jaltavik.neweraflora.worldgen;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.jaltavik.neweraflora.NewerafloraMod;
import dev.jaltavik.neweraflora.bridge.BridgePlan;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

/**
 * Bridges spanning void gaps between End islands. A chunk near an island edge
 * tries several crossing lines, finds a void gap with land on both sides and
 * plans a single bridge piece between anchors on the two banks.
 */
public class EndBridgeStructure extends Structure {
    public static final MapCodec<EndBridgeStructure> CODEC =
            RecordCodecBuilder.mapCodec(instance -> instance.group(settingsCodec(instance)).apply(instance, EndBridgeStructure::new));

    /** 4x4-chunk bridge cells. */
    private static final int SPACING = 4;
    /** Candidate crossing angles tried per attempt. */
    private static final int ANGLES = 6;
    /** Max distance from the chunk center to the midpoint of an accepted bridge. */
    private static final double MAX_START_DIST = 46.0;
    /** Sampling step along a crossing line. */
    private static final int STEP = 4;

    /** Cell width in blocks. */
    private static final int WINDOW = SPACING * 16;
    /** Distance the anchors are set back from the gap edges. */
    private static final int INSET = 9;
    /** Accepted gap length range. */
    private static final int MIN_GAP = 12;
    private static final int MAX_GAP = 74;
    /** Squared distance from the world origin inside which no bridge is placed. */
    private static final long MIN_CENTER_DIST_SQ = 640_000L;

    public EndBridgeStructure(StructureSettings settings) {
        super(settings);
    }

    @Override
    public StructureType<?> type() {
        return FloraStructureType.END_BRIDGE.get();
    }

    /**
     * Surface height cache shared by all generation attempts. It belongs to one
     * RandomState and is cleared whenever a different one shows up or it grows
     * past {@link #SHARED_MAX} entries.
     */
    private static final ConcurrentHashMap<Long, Integer> SHARED = new ConcurrentHashMap<>();
    /**
     * Compared by identity, and volatile so the unlocked check in Terrain sees the latest owner;
     * the lock repeats the check so only one thread clears.
     */
    private static volatile Object sharedOwner;
    /** Entries before a wholesale clear. */
    private static final int SHARED_MAX = 400_000;

    /** Terrain queries for one generation attempt, backed by the shared height cache. */
    private static final class Terrain {
        private final GenerationContext ctx;
        private final Map<Long, Integer> cache = SHARED;
        private final int minY;

        /** @param ctx must be the current context: the shared cache follows its RandomState. */
        Terrain(GenerationContext ctx) {
            Object owner = ctx.randomState();
            if (sharedOwner != owner || cache.size() > SHARED_MAX) {
                synchronized (SHARED) {
                    if (sharedOwner != owner || cache.size() > SHARED_MAX) {
                        cache.clear();
                        sharedOwner = owner;
                    }
                }
            }
            this.ctx = ctx;
            this.minY = ctx.heightAccessor().getMinBuildHeight();
        }

        /** Ground height, or 0 where the surface is at most 6 above the build floor (void). */
        int surface(int x, int z) {
            // x fills the high 32 bits and z is masked to the low 32, so a negative z cannot spill
            // into x. For example, x = 1 and z = -1 give 0x00000001_FFFFFFFF.
            long key = (long) x << 32 ^ (z & 0xFFFFFFFFL);
            Integer v = cache.get(key);
            if (v == null) {
                int h = ctx.chunkGenerator().getBaseHeight(x, z, Heightmap.Types.WORLD_SURFACE_WG,
                        ctx.heightAccessor(), ctx.randomState());
                // 0 marks void, so land() is only a test against 0.
                v = h <= minY + 6 ? 0 : h;
                cache.put(key, v);
            }
            return v;
        }

        boolean land(int x, int z) {
            return surface(x, z) > 0;
        }

        /** Fraction of 8 points on a circle of radius {@code r} that are land. */
        double ring(double cx, double cz, double r) {
            int n = 0;
            for (int i = 0; i < 8; i++) {
                // Eight 45° steps, so ring() returns multiples of 0.125. The 0.87 threshold
                // therefore needs 7 of 8 points and 0.50 needs 4.
                double a = i * Math.PI / 4.0;
                if (land((int) Math.round(cx + Math.cos(a) * r), (int) Math.round(cz + Math.sin(a) * r)))
                    n++;
            }
            return n / 8.0;
        }
    }

    @Override
    protected Optional<GenerationStub> findGenerationPoint(GenerationContext ctx) {
        ChunkPos cp = ctx.chunkPos();
        int cx = cp.getMiddleBlockX();
        int cz = cp.getMiddleBlockZ();
        // Keep bridges away from the central island region.
        if ((long) cx * cx + (long) cz * cz < MIN_CENTER_DIST_SQ)
            return Optional.empty();

        long t0 = System.nanoTime();
        Terrain terrain = new Terrain(ctx);
        // Prefilter: bridges only make sense in the edge band (some land, some void
        // in the 5x5 sample area).
        int land = 0;
        int total = 0;
        // 5x5 samples 24 blocks apart cover ±48 blocks around the chunk center. All void or all
        // land means there is no edge to bridge.
        for (int gx = -2; gx <= 2; gx++) {
            for (int gz = -2; gz <= 2; gz++) {
                total++;
                if (terrain.land(cx + gx * 24, cz + gz * 24))
                    land++;
            }
        }
        if (land == 0 || land == total)
            return Optional.empty();

        // bounds of the cell this chunk belongs to
        int cellMinX = Math.floorDiv(cp.x, SPACING) * WINDOW;
        int cellMinZ = Math.floorDiv(cp.z, SPACING) * WINDOW;
        // The cell bounds are inclusive, from cellMin to cellMin + 63.
        int cellMax = WINDOW - 1;

        // try several crossing lines at jittered angles and offsets, keep the best-scored plan
        RandomSource rnd = ctx.random();
        BridgePlan best = null;
        double bestScore = Double.MAX_VALUE;
        for (int ai = 0; ai < ANGLES; ai++) {
            // Only a half-turn is scanned because a line and its reverse are the same crossing.
            // With six 30° steps, the jitter adds up to 18°.
            double ang = (ai + rnd.nextDouble() * 0.6) * Math.PI / ANGLES;
            double dx = Math.cos(ang);
            double dz = Math.sin(ang);
            for (int off = -1; off <= 1; off++) {
                // Parallel lines 24 blocks either side of the center.
                double ox = cx - dz * off * SPACING * 6.0; // offset along the line normal
                double oz = cz + dx * off * SPACING * 6.0;
                BridgePlan plan = tryLine(terrain, rnd, ox, oz, dx, dz);
                if (plan == null)
                    continue;
                // only accept bridges whose midpoint lies in this cell
                double mx = (plan.ax + plan.bx) / 2.0;
                double mz = (plan.az + plan.bz) / 2.0;
                if (mx < cellMinX || mx > cellMinX + cellMax
                        || mz < cellMinZ || mz > cellMinZ + cellMax)
                    continue;
                double far = Math.hypot(mx - cx, mz - cz);
                if (far > MAX_START_DIST)
                    continue;
                // Up to 8 blocks of noise breaks near-ties randomly. Changing the order of rnd
                // draws here or in tryLine changes which bridges a seed produces.
                double score = far + rnd.nextDouble() * 8.0;
                if (score < bestScore) {
                    bestScore = score;
                    best = plan;
                }
            }
            // stop early once a plan close enough to the chunk center is found
            if (best != null && bestScore < SPACING * 5.5)
                break;
        }
        if (best == null)
            return Optional.empty();

        final BridgePlan plan = best;
        int mx = (plan.ax + plan.bx) / 2;
        int mz = (plan.az + plan.bz) / 2;
        // The stub height is the mean of the ground at the two anchors.
        int my = (plan.ground[0] + plan.ground[plan.ground.length - 1]) / 2;
        NewerafloraMod.LOGGER.info("End bridge ({}) planned between ({}, {}) and ({}, {}) in {} ms",
                plan.style, plan.ax, plan.az, plan.bx, plan.bz, (System.nanoTime() - t0) / 1_000_000L);
        return Optional.of(new GenerationStub(new BlockPos(mx, my, mz),
                builder -> builder.addPiece(new EndBridgePiece(plan))));
    }

    /**
     * Samples one crossing line every {@link #STEP} blocks, picks the void gap
     * closest to the line center with land on both sides, and returns a plan
     * with anchors on both banks, or null if the line doesn't fit.
     */
    private static BridgePlan tryLine(Terrain t, RandomSource rnd, double cx, double cz, double dx, double dz) {
        final int span = 64;
        final int step = STEP;
        // 33 samples, covering -64 to +64 in steps of 4.
        final int n = 2 * span / step + 1;
        boolean[] land = new boolean[n];
        for (int i = 0; i < n; i++) {
            double d = -span + i * step;
            land[i] = t.land((int) Math.round(cx + dx * d), (int) Math.round(cz + dz * d));
        }
        // find the void run whose middle is nearest the line center
        int bestI1 = -1;
        int bestI2 = -1;
        double bestScore = Double.MAX_VALUE;
        int i = 0;
        while (i < n) {
            if (land[i]) {
                i++;
                continue;
            }
            int i1 = i;
            while (i < n && !land[i])
                i++;
            int i2 = i - 1;
            // a void touching the scan rim has no bank inside the sampled span
            if (i1 == 0 || i2 == n - 1)
                continue;
            double dMid = -span + (i1 + i2) / 2.0 * step;
            // The coarse length is the void sample count times step; 3 samples give 12. The 8..78
            // bounds are MIN_GAP and MAX_GAP widened by one step, because refinement below shifts
            // the length.
            int gap = (i2 - i1 + 1) * step;
            if (gap < 8 || gap > 78)
                continue;
            int before = 0;
            int after = 0;
            for (int k = i1 - 1; k >= 0 && land[k]; k--)
                before++;
            for (int k = i2 + 1; k < n && land[k]; k++)
                after++;
            // At least two land samples (8 blocks) are needed on each bank.
            if (before * step < 8 || after * step < 8)
                continue;
            double score = Math.abs(dMid); // favor gaps nearest the line center
            if (score < bestScore) {
                bestScore = score;
                bestI1 = i1;
                bestI2 = i2;
            }
        }
        if (bestI1 < 0)
            return null;

        // refine the gap edges by one block, then set the anchors back onto the banks
        double dVoid1 = -span + bestI1 * step;
        double dVoid2 = -span + bestI2 * step;
        // If the block just before the first void sample is land, the edge sits there. Otherwise
        // it falls back to the previous sample, which is known land.
        double lastLandA = t.land((int) Math.round(cx + dx * (dVoid1 - 1)),
                (int) Math.round(cz + dz * (dVoid1 - 1))) ? dVoid1 - 1 : dVoid1 - step;
        double firstLandB = t.land((int) Math.round(cx + dx * (dVoid2 + 1)),
                (int) Math.round(cz + dz * (dVoid2 + 1))) ? dVoid2 + 1 : dVoid2 + step;
        // This counts void blocks between the banks. Void samples at 0, 4 and 8 with land at -1
        // and 9 give 9, which is rejected.
        double gapLen = firstLandB - lastLandA - 1;
        if (gapLen < MIN_GAP || gapLen > MAX_GAP)
            return null;
        // Anchors are set 9 blocks back onto each bank. The accepted gaps put vLen near 31..93;
        // the 20..100 check absorbs rounding.
        double tA = lastLandA - INSET;
        double tB = firstLandB + INSET;
        int ax = (int) Math.round(cx + dx * tA);
        int az = (int) Math.round(cz + dz * tA);
        int bx = (int) Math.round(cx + dx * tB);
        int bz = (int) Math.round(cz + dz * tB);
        double vLen = Math.hypot(bx - ax, bz - az);
        if (vLen < 20 || vLen > 100)
            return null;

        // both anchors must stand on broad ground
        if (t.ring(ax, az, 6.0) < 0.87 || t.ring(ax, az, 12.0) < 0.50)
            return null;
        if (t.ring(bx, bz, 6.0) < 0.87 || t.ring(bx, bz, 12.0) < 0.50)
            return null;
        // ground profile along the bridge, one sample per block
        double ux = (bx - ax) / vLen;
        double uz = (bz - az) / vLen;
        int len = (int) Math.ceil(vLen);
        int[] ground = new int[len + 1];
        for (int k = 0; k <= len; k++) {
            // floor(v + 0.5) rounds to the nearest block. The profile runs from anchor A (index 0)
            // to anchor B (index len).
            ground[k] = t.surface((int) Math.floor(ax + 0.5 + ux * k), (int) Math.floor(az + 0.5 + uz * k));
        }
        // bank A: land from the anchor up to the void
        int idx = 0;
        while (idx <= len && ground[idx] > 0)
            idx++;
        int edgeA = idx - 1;
        // A ground[0] of 0 gives -1 here. Bank A needs at least 7 land blocks.
        if (edgeA < 6)
            return null;
        // skip the void to the first block of bank B
        while (idx <= len && ground[idx] == 0)
            idx++;
        int firstB = idx;
        // Indices firstB..len must hold at least 7 blocks of bank B.
        if (firstB > len - 6)
            return null;
        // bank B must be unbroken land up to the anchor
        for (int k = firstB; k <= len; k++) {
            if (ground[k] == 0)
                return null;
        }
        // The deck ends reach 3 blocks onto each bank. Earlier checks keep eA ≥ 3 and eB ≤ len -
        // 3, so the clamps below never change them.
        int eA = edgeA - 3;
        int eB = firstB + 3;
        if (eB - eA < 12)
            return null;
        int spanAdj = eB - eA;
        int rise = Math.abs(ground[Math.max(0, eA)] - ground[Math.min(len, eB)]);
        // The allowed height difference is 4 blocks or 34 % of the span, whichever is larger; a
        // 30-block span allows 10.2.
        if (rise > Math.max(4.0, spanAdj * 0.34))
            return null; // too steep

        int style = pickStyle(rnd, spanAdj);
        // variant bits: bit 0 set with 28 % chance, bits 1-3 and 4-6 random
        int variant = 0;
        if (rnd.nextFloat() < 0.28f)
            variant |= 1;
        variant |= rnd.nextInt(8) << 1;
        // nextInt(7) yields 0..6, so bits 4-6 are never all set.
        variant |= rnd.nextInt(7) << 4;
        return new BridgePlan(ax, az, bx, bz, rnd.nextLong(), style, variant, ground, eA, eB);
    }

    /** Weighted random style; styles 1 and 2 get more weight on longer spans. */
    private static int pickStyle(RandomSource rnd, int span) {
        // The totals are 74 below span 22, 86 from 22 to 27 and 100 from 28, and style 2 can only
        // appear from 28.
        int[] weights = {
                20,
                span >= 22 ? 16 : 4,
                span >= 28 ? 14 : 0,
                18,
                16,
                16
        };
        int total = 0;
        for (int w : weights)
            total += w;
        int r = rnd.nextInt(total);
        for (int s = 0; s < weights.length; s++) {
            r -= weights[s];
            if (r < 0)
                return s;
        }
        // Not reached, since r starts below the weight total.
        return 0;
    }
}
