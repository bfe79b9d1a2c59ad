package dev.jaltavik.neweraflora.bridge;

import java.util.HashMap;
import java.util.Map;

/**
 * Parametric bridge from an anchor at (ax, az) to one at (bx, bz).
 *
 * <p>The deck follows a smoothed ground profile between the span ends {@code eA} and {@code eB},
 * raised by a style-dependent arch and optionally swayed sideways. All output goes through a
 * {@link Sink}.
 */
public final class BridgePlan {

    /** Bridge styles, selected by ordinal. */
    public enum Style { ROYAL, VIADUCT, SUSPENSION, TAIKO, LIVING, VOID_RIBBON }

    public static final int TOP = 1;
    public static final int IF_AIR = 2;

    /** Material vocabulary the bridge draws — the sinks map each to real blocks. */
    public enum Mat {
        AIR,
        END_BRICKS, END_BRICK_STAIRS, END_BRICK_SLAB, END_BRICK_WALL, END_STONE,
        PURPUR, PURPUR_STAIRS, PURPUR_SLAB, PURPUR_PILLAR,
        WOOD_PLANKS, WOOD_STAIRS, WOOD_SLAB, WOOD_FENCE, WOOD_LOG,
        BLACKSTONE, BLACKSTONE_STAIRS, BLACKSTONE_SLAB, BLACKSTONE_WALL,
        OBSIDIAN, CRYING_OBSIDIAN, AMETHYST, AMETHYST_CLUSTER,
        END_ROD, CHAIN, LANTERN, SOUL_LANTERN,
        LEAVES,
        /** Hanging vines: the last block of a strand is the head. */
        VINE_HEAD, VINE_BODY
    }

    public interface Sink {
        /** Write a block; the two trailing values are passed through to the sink per {@link Mat}. */
        void put(int x, int y, int z, Mat m, int data, int mode);

        void clear(int x, int y, int z);

        /** Surface height of the column, or {@link Integer#MIN_VALUE} when there is none. */
        int surface(int x, int z);

        /** Whether the block is air. */
        boolean air(int x, int y, int z);

        /** Whether a vine may hang from the block. */
        boolean canHang(int x, int y, int z);

        /** Inclusive X/Z range the sink accepts. */
        int minX();

        int maxX();

        int minZ();

        int maxZ();
    }

    /** Material families the styles compose from. */
    private enum Fam {
        END(Mat.END_BRICKS, Mat.END_BRICK_STAIRS, Mat.END_BRICK_SLAB, Mat.END_BRICK_WALL),
        PURPUR(Mat.PURPUR, Mat.PURPUR_STAIRS, Mat.PURPUR_SLAB, Mat.END_BRICK_WALL),
        WOOD(Mat.WOOD_PLANKS, Mat.WOOD_STAIRS, Mat.WOOD_SLAB, Mat.WOOD_FENCE),
        DARK(Mat.BLACKSTONE, Mat.BLACKSTONE_STAIRS, Mat.BLACKSTONE_SLAB, Mat.BLACKSTONE_WALL);

        final Mat full;
        final Mat stairs;
        final Mat slab;
        final Mat wall;

        Fam(Mat f, Mat st, Mat s, Mat w) {
            full = f;
            stairs = st;
            slab = s;
            wall = w;
        }
    }

    /** Cardinal order shared by stair facing and log/pillar axes — see {@link BridgePlan#opp}. */
    private static final int E = 1, S = 2, W = 3, N = 0;

    public final long seed;
    public final int ax, az, bx, bz;
    public final Style style;
    public final int variant;
    public final int[] ground; // ground height samples along the span
    public final int eA, eB;
    private final double dx, dz, nx, nz, dist;
    private final int hw;
    private final double yA, yB, arch, amp;
    private final boolean weathered;

    public BridgePlan(int ax, int az, int bx, int bz, long seed, int styleOrdinal,
            int variant, int[] ground, int eA, int eB) {
        this.ax = ax;
        this.az = az;
        this.bx = bx;
        this.bz = bz;
        this.seed = seed;
        // floorMod maps any ordinal, including negative ones, onto a style. -1 selects
        // VOID_RIBBON.
        this.style = Style.values()[Math.floorMod(styleOrdinal, Style.values().length)];
        this.variant = variant;
        this.ground = ground;
        this.eA = eA;
        this.eB = eB;

        double ddx = bx - ax, ddz = bz - az;
        // At least 1, so anchors at the same point do not divide by zero. dx and dz are then both
        // 0.
        this.dist = Math.max(1.0, Math.hypot(ddx, ddz));
        this.dx = ddx / dist;
        this.dz = ddz / dist;
        // Left normal of the span direction: a direction of (1, 0) gives (0, 1).
        this.nx = -dz;
        this.nz = dx;
        // Bit 0 of variant selects weathering, bits 1-3 the wood family and bits 4-6 the vine
        // kind.
        this.weathered = (variant & 1) != 0;

        // smoothed ground profile (±2 samples, low samples ignored) — the deck hugs this, never the spikes
        double[] sm = new double[ground.length];
        // Each sample averages the samples from i-2 to i+2 that are above 6. If none qualify, the
        // raw sample is kept. Samples [60, 61, 3, 62, 63] give 61.5 at index 2.
        for (int i = 0; i < ground.length; i++) {
            double sum = 0;
            int n = 0;
            for (int j = i - 2; j <= i + 2; j++) {
                if (j >= 0 && j < ground.length && ground[j] > 6) {
                    sum += ground[j];
                    n++;
                }
            }
            sm[i] = n == 0 ? ground[i] : sum / n;
        }
        // Must be assigned before the gsmAt calls below, which read it.
        this.gsm = sm;
        this.yA = gsmAt(eA);
        this.yB = gsmAt(eB);

        // Fixed coordinates with distinct salts give three independent values per seed.
        double r0 = rnd(seed, 1, 2, 3, 11), r1 = rnd(seed, 4, 5, 6, 12), r2 = rnd(seed, 7, 8, 9, 13);
        double rawArch = 0, rawAmp = 0;
        double span = Math.max(4, eB - eA);
        // Half-width in rows: spans under 26 get 2, spans from 26 to 45 get 2 or 3 by r0, and
        // longer spans get 3.
        this.hw = ((span < 26) ? 2 : (span < 46 ? (r0 < 0.5 ? 2 : 3) : 3));
        switch (style) {
            case ROYAL:
                rawArch = 2 + r1 * 3;
                break;
            case VIADUCT:
                rawArch = 3 + r1 * 4;
                break;
            case SUSPENSION:
                rawArch = 1 + r1 * 2;
                break;
            case TAIKO:
                rawArch = 6 + r1 * 5;
                break;
            case LIVING:
                rawArch = 2 + r1 * 4;
                rawAmp = 2 + r2 * 3;
                break;
            default:
                rawArch = 1 + r1 * 3;
                rawAmp = r2 < 0.4 ? 2 + r2 * 4 : 0;
                break;
        } // VOID_RIBBON
        // arch height is capped by span length; short spans get no sideways sway
        this.arch = Math.min(rawArch, span * 0.16 + 1);
        this.amp = (span < 22) ? 0 : rawAmp;
    }

    // --- hash helpers --------------------------------------------------------

    /** Uniform [0,1) hash of (seed, spatial coords, salt) — pure, order-independent. */
    public static double rnd(long s, int a, int b, int c, int salt) {
        long h = s + salt * -7046029254386353131L;
        h ^= a * -4417276706812531889L;
        h = Long.rotateLeft(h, 31) * 1609587929392839161L;
        h ^= b * 2870177450012600261L;
        h = Long.rotateLeft(h, 29) * -2960836687051489901L;
        h ^= c * -7046029254386353131L;
        h ^= h >>> 33;
        h *= -49064778989728563L;
        h ^= h >>> 33;
        h *= -4265267296055464877L;
        h ^= h >>> 33;
        // The top 53 bits scaled by 2^-53 give a value in [0, 1) that never reaches 1.
        return (h >>> 11) * (1.0 / (1L << 53));
    }

    private double rn(int a, int b, int c, int salt) {
        return rnd(seed, a, b, c, salt);
    }

    // --- ground profile ------------------------------------------------------

    private final double[] gsm;

    private double gsmAt(double d) {
        // Ground samples are indexed by whole distance along the centreline. Distances past either
        // end clamp to the first or last sample.
        if (d <= 0) return gsm[0];
        if (d >= gsm.length - 1) return gsm[gsm.length - 1];
        int i = (int) Math.floor(d);
        double f = d - i;
        // Linear blend between neighbouring samples. d = 3.25 gives 0.75·gsm[3] + 0.25·gsm[4].
        return gsm[i] * (1 - f) + gsm[i + 1] * f;
    }

    // --- deck geometry -------------------------------------------------------

    private double lat(double d) {
        if (amp == 0 || d <= eA || d >= eB) return 0;
        double t = (d - eA) / (eB - eA);
        // sin(2πt)·sin(πt) is zero at both span ends and at mid-span, so the sway is an S. At t =
        // 0.25 the offset is about 0.99·amp to one side, and at t = 0.75 the same amount to the
        // other. The magnitude never exceeds amp·1.4, which bounds() relies on.
        return amp * Math.sin(Math.PI * 2 * t) * Math.sin(Math.PI * t) * 1.4;
    }

    private double latD(double d) {
        // Central difference with a 0.05 step. lat is zero outside the span, so the slope near eA
        // and eB mixes a zero side with the curve.
        return (lat(d + 0.05) - lat(d - 0.05)) / 0.1;
    }

    /** Deck-top surface height: ground on the endpoint plazas, groundProfile+arch between them. */
    private double profile(double d) {
        // Outside the span the deck follows the smoothed ground, and it joins the curve without a
        // step because yA and yB are sampled there.
        if (d <= eA || d >= eB) return gsmAt(d);
        double t = (d - eA) / (eB - eA);
        double s = t * t * (3 - 2 * t);
        // The smoothstep s = t²(3 - 2t) has zero slope at both ends, so the deck meets yA and yB
        // level. The arch term sin(πt)·arch is zero at the ends and peaks at mid-span. At t = 0.5
        // the height is (yA + yB) / 2 + arch.
        return yA + (yB - yA) * s + Math.sin(Math.PI * t) * arch;
    }

    /** Position along-u on the (curved) centreline → world point on the deck plane. */
    private double px(double d, double u) {
        double l = lat(d);
        // The unit tangent of the swayed centreline. u is measured along its left normal (-tz,
        // tx), so deck rows stay square to the curve rather than to the straight axis. The +0.5
        // centres the anchor in its block.
        double tx = dx + nx * latD(d), tz = dz + nz * latD(d), tl = Math.hypot(tx, tz);
        return ax + 0.5 + dx * d + nx * l + (-tz / tl) * u;
    }

    private double pz(double d, double u) {
        double l = lat(d);
        double tx = dx + nx * latD(d), tz = dz + nz * latD(d), tl = Math.hypot(tx, tz);
        return az + 0.5 + dz * d + nz * l + (tx / tl) * u;
    }

    private int cx(double d, double u) {
        return (int) Math.floor(px(d, u));
    }

    private int cz(double d, double u) {
        return (int) Math.floor(pz(d, u));
    }

    /** Deck height in half blocks. */
    private int hOf(double d) {
        // Heights are kept in half blocks so that odd values can become slabs. A profile of 65.0
        // gives h = 130, yd = 64 and a full block. A profile of 65.5 gives h = 131, yd = 65 and a
        // slab.
        return (int) Math.round(profile(d) * 2);
    }

    /** Block Y of the deck for half-block height {@code h}. */
    private static int ydOf(int h) {
        // floorDiv keeps negative heights rounding down, the same as for positive ones.
        return Math.floorDiv(h - 1, 2);
    }

    // --- cardinals / materials ----------------------------------------------

    /** Dominant cardinal of a horizontal vector (N=0,E=1,S=2,W=3). */
    private static int dirOf(double vx, double vz) {
        // Ties go to the S/N axis.
        return Math.abs(vx) > Math.abs(vz) ? (vx > 0 ? E : W) : (vz > 0 ? S : N);
    }

    /** Opposite face for stair facing: the step goes up going toward this cardinal. */
    private static int opp(int d) {
        // E(1) maps to W(3) and S(2) maps to N(0).
        return (d + 2) & 3;
    }

    /** Cardinal → log/pillar axis (0=x for E/W, 2=z for S/N). NOT a facing — axis only. */
    private static int axisOf(int dir) {
        // 0 is x and 2 is z, matching chainLine, which uses 1 for y.
        return (dir == E || dir == W) ? 0 : 2;
    }

    /** Wood family index decoded from variant bits 1-3. */
    private int wood() {
        return (variant >> 1) & 7;
    }

    /** One deck column DTO. */
    private static final class Cell {
        int x, z, ui, along, h, yd, out;
        double d, u;
        boolean slab, edge, land;
    }

    // --- build ---------------------------------------------------------------

    public void build(Sink s) {
        // Plazas are written first, then the deck, then the style features, so later writes land
        // over earlier ones.
        plaza(s, 2.5);
        plaza(s, dist - 2.5);
        ribbon(s);
        switch (style) {
            case ROYAL, VIADUCT:
                royalGates(s);
                break;
            case SUSPENSION:
                suspensionRig(s);
                break;
            case TAIKO:
                torii(s);
                break;
            case LIVING:
                livingArches(s);
                break;
            default:
                obelisks(s);
                break;
        }
    }

    /** Sample the centreline, keep for each block column the nearest sample, then build one deck
     *  column per cell. */
    private void ribbon(Sink s) {
        // only columns within the sink's range plus a 1-block halo
        int minX = s.minX() - 1, maxX = s.maxX() + 1, minZ = s.minZ() - 1, maxZ = s.maxZ() + 1;
        // Slightly more than the hw + 0.5 row limit, so cells near the rim are still collected
        // before the precise test.
        double R = hw + 0.55;
        Map<Long, double[]> best = new HashMap<>();
        // A 0.2 step oversamples the centreline so every column inside the ribbon meets at least
        // one nearby sample.
        for (double d = 0; d <= dist + 1e-6; d += 0.2) {
            double l = lat(d);
            double cxm = ax + 0.5 + dx * d + nx * l, czm = az + 0.5 + dz * d + nz * l;
            int x0 = (int) Math.floor(cxm - R), x1 = (int) Math.floor(cxm + R);
            int z0 = (int) Math.floor(czm - R), z1 = (int) Math.floor(czm + R);
            if (x1 < minX || x0 > maxX || z1 < minZ || z0 > maxZ) continue;
            for (int x = Math.max(x0, minX); x <= Math.min(x1, maxX); x++)
                for (int z = Math.max(z0, minZ); z <= Math.min(z1, maxZ); z++) {
                    double ex = x + 0.5 - cxm, ez = z + 0.5 - czm, d2 = ex * ex + ez * ez;
                    if (d2 > R * R) continue;
                    // Packs x into the high 32 bits and z into the low 32. Masking z keeps a
                    // negative z from sign-extending over x, so (-1, 5) and (5, -1) get different
                    // keys.
                    long key = ((long) x << 32) ^ (z & 0xFFFFFFFFL);
                    double[] b = best.get(key);
                    // Holds the squared distance, the distance along the span, x and z. Only the
                    // first two change when a closer sample is found.
                    if (b == null) best.put(key, new double[]{ d2, d, x, z });
                    else if (d2 < b[0]) {
                        b[0] = d2;
                        b[1] = d;
                    }
                }
        }
        // HashMap order is unspecified. Each column writes only its own x and z, so the result
        // does not depend on that order.
        for (double[] b : best.values()) {
            Cell c = new Cell();
            c.x = (int) b[2];
            c.z = (int) b[3];
            c.d = b[1];
            double l = lat(c.d), ld = latD(c.d);
            double tx = dx + nx * ld, tz = dz + nz * ld, tl = Math.hypot(tx, tz);
            tx /= tl;
            tz /= tl;
            double ex = c.x + 0.5 - (ax + 0.5 + dx * c.d + nx * l);
            double ez = c.z + 0.5 - (az + 0.5 + dz * c.d + nz * l);
            c.u = ex * (-tz) + ez * tx;
            // Drops cells whose offset across the curved tangent falls outside the rim, even when
            // they were inside R of a sample.
            if (Math.abs(c.u) >= hw + 0.5) continue;
            // snap the lateral offset to a row index; rim cells go to the outermost row
            c.edge = hw > 0 && Math.abs(c.u) >= hw - 0.2;
            int ri = (int) Math.round(c.u);
            if (c.edge) ri = (c.u >= 0 ? 1 : -1) * hw;
            else ri = Math.max(-(hw - 1), Math.min(hw - 1, ri));
            c.ui = ri;
            // The whole-block distance drives every periodic pattern, such as posts at along % 4.
            c.along = (int) Math.floor(c.d);
            c.h = hOf(c.d);
            c.yd = ydOf(c.h);
            c.slab = (c.h & 1) != 0;
            c.land = c.d < eA || c.d > eB;
            double sgn = c.u >= 0 ? 1 : -1;
            // The cardinal pointing away from the centreline on this cell's side, used for outward
            // stairs.
            c.out = dirOf(-tz * sgn, tx * sgn);
            column(s, c);
        }
    }

    private void column(Sink s, Cell c) {
        // Off the span the deck sits on ground, so four blocks above it are cleared.
        if (c.land) for (int k = 1; k <= 4; k++) s.clear(c.x, c.yd + k, c.z);
        switch (style) {
            case ROYAL:
                royal(s, c);
                break;
            case VIADUCT:
                viaduct(s, c);
                break;
            case SUSPENSION:
                suspension(s, c);
                break;
            case TAIKO:
                taiko(s, c);
                break;
            case LIVING:
                living(s, c);
                break;
            default:
                voidRibbon(s, c);
                break;
        }
    }

    // --- shared geometry helpers ----------------------------------------------

    /** Deck top: clean slab row when the smoothed height is half-block, else the family full. */
    private void deck(Sink s, Cell c, Fam f) {
        // Rim cells stay full blocks even at half-block height.
        if (c.slab && !c.edge) s.put(c.x, c.yd, c.z, f.slab, 0, 0);
        else s.put(c.x, c.yd, c.z, f.full, 0, 0);
    }

    /** Tapered body below a deck column: layer k shows where |u| <= hw-(k-1)/taperEvery; the
     *  outer rim of the last layer of each tier becomes stairs facing out. */
    private void hull(Sink s, Cell c, Fam f, int layers, int taperEvery, Fam accent) {
        int a = Math.abs(c.ui);
        for (int k = 1; k <= layers; k++) {
            // With taperEvery 1 and hw = 3, layers 1 to 4 have widths 3, 2, 1 and 0, so every
            // layer is the last of its tier and its rim gets a stair.
            int w = hw - (k - 1) / taperEvery;
            if (w < 0) break;
            if (a > w) continue;
            boolean lastOfTier = (k % taperEvery == 0) || k == layers;
            boolean chamfer = a == w && a > 0 && lastOfTier;
            if (chamfer) s.put(c.x, c.yd - k, c.z, f.stairs, opp(c.out), TOP | IF_AIR);
            else {
                // The accent replaces the centre row below the first layer at every fifth whole
                // block.
                Fam use = (accent != null && a == 0 && k > 1 && c.along % 5 == 0) ? accent : f;
                s.put(c.x, c.yd - k, c.z, use.full, 0, IF_AIR);
            }
        }
    }

    // --- per-style per-column ---------------------------------------------------

    /** Hang a vine down from (x,yStart,z) when the block above can carry it; stops at the first non-air. */
    private void hangVine(Sink s, int x, int yStart, int z, int len) {
        // Nothing is hung unless the block above the start can carry a vine.
        if (!s.canHang(x, yStart + 1, z)) return;
        // vine kind from variant bits 4-6
        int kind = (variant >> 4) & 7;
        for (int i = 0; i < len; i++) {
            int y = yStart - i;
            if (!s.air(x, y, z)) break;
            // Only index len-1 becomes the head. A strand stopped early by a non-air block ends
            // without one.
            s.put(x, y, z, i == len - 1 ? Mat.VINE_HEAD : Mat.VINE_BODY, kind, IF_AIR);
        }
    }

    /** Hang a vine from the hull bottom: scan down through solid blocks to the first air (at most 24 down). */
    private void hangFromBottom(Sink s, int x, int yd, int z, int len) {
        // Scans down through solid blocks to the first air and gives up after 23 blocks.
        int y = yd - 1, limit = yd - 24;
        while (y > limit && !s.air(x, y, z)) y--;
        if (y <= limit) return;
        hangVine(s, x, y, z, len);
    }

    private void hullVines(Sink s, Cell c, double chance, int minLen, int maxLen) {
        if (rn(c.x, c.z, 0, 31) >= chance) return;
        // Lengths are uniform over minLen..maxLen inclusive. For 3..8 a draw of 0.99 gives 3 + 5 =
        // 8.
        int len = minLen + (int) (rn(c.x, c.z, 1, 32) * (maxLen - minLen + 1));
        hangFromBottom(s, c.x, c.yd, c.z, len);
    }

    private void royal(Sink s, Cell c) {
        int a = Math.abs(c.ui);
        Fam f = Fam.END;
        boolean inlay = a == 0 || (a == hw - 1 && c.along % 3 == 0) || (c.edge && c.along % 4 == 0);
        if (weathered && rn(c.x, c.z, 2, 41) < 0.10 && !c.edge) f = Fam.END;
        Fam use = inlay ? Fam.PURPUR : f;
        // natural chips on the worn deck; edges stay clean
        if (weathered && !c.edge && rn(c.x, c.z, 3, 42) < 0.10) s.put(c.x, c.yd, c.z, Mat.END_STONE, 0, 0);
        else deck(s, c, use);
        if (c.edge && c.d > 1.5 && c.d < dist - 1.5) {
            boolean post = c.along % 4 == 0;
            boolean gap = weathered && rn(c.x, c.z, 4, 43) < 0.18; // weathered balustrades gap out
            if (post) {
                s.put(c.x, c.yd + 1, c.z, Mat.PURPUR_PILLAR, 1, 0);
                s.put(c.x, c.yd + 2, c.z, Mat.PURPUR_PILLAR, 1, 0);
                if (c.along % 8 == 0) s.put(c.x, c.yd + 3, c.z, Mat.END_ROD, 4, 0);
                else s.put(c.x, c.yd + 3, c.z, Mat.PURPUR_SLAB, 0, 0);
            } else if (!gap) s.put(c.x, c.yd + 1, c.z, Mat.END_BRICK_WALL, 0, 0);
        }
        // With hw + 1 layers and a taper of 1, the last layer is the centre row alone, and the
        // keel sits right below it at hw + 2.
        hull(s, c, Fam.END, hw + 1, 1, Fam.PURPUR); // purpur ribs up the hull
        if (c.ui == 0) { // keel + lanterns
            int k0 = hw + 2;
            s.put(c.x, c.yd - k0, c.z, Mat.PURPUR, 0, IF_AIR);
            s.put(c.x, c.yd - k0 - 1, c.z, Mat.PURPUR_SLAB, 0, TOP | IF_AIR);
            if (c.along % 9 == 0) {
                s.put(c.x, c.yd - k0 - 2, c.z, Mat.CHAIN, 1, IF_AIR);
                s.put(c.x, c.yd - k0 - 3, c.z, Mat.CHAIN, 1, IF_AIR);
                s.put(c.x, c.yd - k0 - 4, c.z, Mat.LANTERN, 0, TOP | IF_AIR);
            }
        }
        if (c.edge) s.put(c.x, c.yd, c.z, Fam.PURPUR.full, 0, 0); // coping ring: clean, unworn
        hullVines(s, c, weathered ? 0.16 : 0.07, 3, 8);
    }

    /** Royal/viaduct archways spaced evenly along the span, one roughly every 20 blocks. */
    private void royalGates(Sink s) {
        double span = eB - eA;
        // n intervals give n + 1 gates from eA + 1 to eB - 1. A span of 40 gives n = 2 and gates
        // at eA + 1, eA + 20 and eA + 39.
        int n = Math.max(1, (int) Math.round(span / 20));
        for (int i = 0; i <= n; i++)
            gate(s, eA + 1 + i * (span - 2) / n, Fam.END, Fam.PURPUR, style == Style.ROYAL ? 7 : 6);
    }

    /** One arch at centreline {@code d}: two end-rod-tipped posts, crossbeam, hanging lantern. */
    private void gate(Sink s, double d, Fam body, Fam accent, int height) {
        int yd = ydOf(hOf(d));
        int edgeHalf = hw; // gates ride the full width
        for (int sg = -1; sg <= 1; sg += 2) {
            int x = cx(d, sg * edgeHalf), z = cz(d, sg * edgeHalf);
            s.put(x, yd, z, accent.full, 0, 0);
            for (int k = 1; k <= height; k++) s.put(x, yd + k, z, Mat.PURPUR_PILLAR, 1, 0);
            s.put(x, yd + height + 1, z, Mat.PURPUR, 0, 0);
            s.put(x, yd + height + 2, z, Mat.END_ROD, 4, 0);
        }
        // crossbeam at the top of the posts with a slab cap, stair brackets near the posts
        for (double u = -edgeHalf; u <= edgeHalf + 1e-6; u += 0.5) {
            int x = cx(d, u), z = cz(d, u);
            double au = Math.abs(u);
            if (au < edgeHalf - 0.4) {
                s.put(x, yd + height, z, body.full, 0, 0);
                s.put(x, yd + height + 1, z, body.slab, 0, 0);
            }
            if (au > edgeHalf - 1.6 && au < edgeHalf - 0.4) {
                // The cardinal of +u at this point. Stairs on the positive side face it and those
                // on the negative side face its opposite.
                int outD = dirOf(px(d, u + 0.5) - px(d, u - 0.5), pz(d, u + 0.5) - pz(d, u - 0.5));
                s.put(x, yd + height - 1, z, body.stairs, u > 0 ? outD : opp(outD), TOP);
            }
        }
        int xc = cx(d, 0), zc = cz(d, 0);
        s.put(xc, yd + height - 1, zc, Mat.CHAIN, 1, 0);
        s.put(xc, yd + height - 2, zc, Mat.CHAIN, 1, 0);
        s.put(xc, yd + height - 3, zc, Mat.LANTERN, 0, TOP);
    }

    private void viaduct(Sink s, Cell c) {
        int a = Math.abs(c.ui);
        Fam use = (a == 0 && c.along % 2 == 0) ? Fam.PURPUR : Fam.END; // central seam stripe
        if (c.edge) use = Fam.END;
        deck(s, c, use);
        // parapet: pillar posts with end rods, walls between
        if (c.edge && c.d > 1.5 && c.d < dist - 1.5) {
            boolean post = c.along % 6 == 0;
            if (post) {
                s.put(c.x, c.yd + 1, c.z, Mat.PURPUR_PILLAR, 1, 0);
                s.put(c.x, c.yd + 2, c.z, Mat.PURPUR_PILLAR, 1, 0);
                s.put(c.x, c.yd + 3, c.z, Mat.END_ROD, 4, 0);
            } else s.put(c.x, c.yd + 1, c.z, Mat.END_BRICK_WALL, 0, 0);
        }
        // rim rows get a single stair course; the inner rows carry a run of arches, one per
        // pier interval (roughly every 13 blocks of span)
        int sh = Math.max(0, hw - 1);
        if (a == hw) {
            s.put(c.x, c.yd - 1, c.z, Mat.END_BRICK_STAIRS, opp(c.out), TOP | IF_AIR);
            hullVines(s, c, weathered ? 0.15 : 0.05, 2, 6);
            return;
        }
        if (a > sh) return;
        int span = eB - eA;
        // At least one pier interval, even on short spans.
        int piers = Math.max(1, (int) Math.round(span / 13.0));
        double P = (double) span / piers;
        double pw = 3.0, t0 = 2, r = (P - pw) / 2.0, ac = P / 2.0;
        double aa = c.d - eA;
        // Folds the distance past eA into [0, P), so every pier interval repeats the same arch.
        // With span 52 there are 4 piers and P = 13, r = (13 - 3) / 2 = 5 and ac = 6.5.
        aa -= Math.floor(aa / P) * P; // fold into the current span: uniform piers
        // With r = 5 the loop goes down to depth (int) 13.0 = 13.
        int kMax = (int) (t0 + r + 6);
        for (int k = 1; k <= kMax; k++) {
            if (!viaductSolid(k, aa, ac, r, t0, kMax, a)) continue;
            // purpur where the masonry borders an opening, and along the top centre course
            boolean vous = k > t0 && (!viaductSolid(k - 1, aa, ac, r, t0, kMax, a)
                    || !viaductSolid(k, aa - 1, ac, r, t0, kMax, a)
                    || !viaductSolid(k, aa + 1, ac, r, t0, kMax, a)
                    || !viaductSolid(k + 1, aa, ac, r, t0, kMax, a));
            Mat m = (vous || (k == 1 && a == 0)) ? Mat.PURPUR : Mat.END_BRICKS;
            s.put(c.x, c.yd - k, c.z, m, 0, IF_AIR);
        }
        hullVines(s, c, weathered ? 0.14 : 0.06, 3, 9);
        // lantern under the arch crown on wider arches
        if (a == 0 && Math.abs(aa - ac) < 0.5 && r > 3) {
            s.put(c.x, c.yd - (int) (t0 + 1), c.z, Mat.CHAIN, 1, IF_AIR);
            s.put(c.x, c.yd - (int) (t0 + 2), c.z, Mat.LANTERN, 0, TOP | IF_AIR);
        }
    }

    /** Viaduct solid test at depth k and position aa within a pier interval (ac its middle):
     *  the top t0 courses are solid, below them a round arch of radius r is cut open, and the
     *  lowest two courses exist only on the centre row. */
    private static boolean viaductSolid(int k, double aa, double ac, double r, double t0, int kMax, int a) {
        if (k > kMax) return false;
        if (k <= t0) return true;
        // The lowest two courses survive only on the centre row, which leaves a single pier spine.
        if (k > kMax - 2 && a > 0) return false;
        double ky = k - (t0 + r);
        double ex = aa - ac;
        // Above the crown depth t0 + r the opening is a circle around (ac, t0 + r). Below it the
        // opening keeps vertical sides of half-width r. With r = 5 and t0 = 2, k = 3 gives ky = -4
        // and an opening of |ex| < 3, and k = 7 gives ky = 0 and |ex| < 5.
        boolean open = ky <= 0 ? (ex * ex + ky * ky < r * r) : Math.abs(ex) < r;
        return !open;
    }

    private void suspension(Sink s, Cell c) {
        int a = Math.abs(c.ui);
        Fam use = (a == 0 && c.along % 3 != 1) ? Fam.PURPUR : Fam.END; // light grating strips
        deck(s, c, use);
        if (c.edge) s.put(c.x, c.yd + 1, c.z, Mat.END_BRICK_WALL, 0, 0);
        hull(s, c, Fam.END, hw + 1, 1, Fam.PURPUR);
        if (c.ui == 0 && c.along % 7 == 0 && !c.land) { // short drops from the keel only over the span
            s.put(c.x, c.yd - hw - 2, c.z, Mat.CHAIN, 1, IF_AIR);
            s.put(c.x, c.yd - hw - 3, c.z, Mat.LANTERN, 0, TOP | IF_AIR);
        }
    }

    /** Suspension rig over the main span: towers at both ends, parabolic main chains, anchor
     *  chains and vertical suspenders. */
    private void suspensionRig(Sink s) {
        // Towers stand 1.5 outside each span end.
        double d1 = eA - 1.5, d2 = eB + 1.5; // towers just outside the span
        // rn is below 1, so the height is 13 plus 0 to 4.
        int th = 13 + (int) (rn(1, 2, 3, 51) * 5); // 13..17 blocks over-deck
        double uT = hw + 2;

        // --- towers: a 2x2 post on each side at both ends, end rods on top ---
        int yd1 = ydOf(hOf(d1)), yd2 = ydOf(hOf(d2));
        double dm = (d1 + d2) / 2;
        // The chains sag to 3 above the deck at the midpoint between the towers.
        double yMid = profile(dm) + 3; // lowest point of the main chains
        for (int sg = -1; sg <= 1; sg += 2)
            for (int t = 0; t < 2; t++) {
                double td = t == 0 ? d1 : d2;
                int yd = t == 0 ? yd1 : yd2;
                int bx0 = cx(td, sg * uT), bz0 = cz(td, sg * uT);
                for (int ox = 0; ox < 2; ox++)
                    for (int oz = 0; oz < 2; oz++) {
                        int x = bx0 + ox, z = bz0 + oz;
                        // footing below the deck
                        for (int k = 1; k <= 8; k++) s.put(x, yd - k, z, Mat.END_BRICKS, 0, IF_AIR);
                        for (int k = 0; k <= th; k++) {
                            Mat m = (k % 6 == 5 || k >= th - 1) ? Mat.PURPUR : Mat.PURPUR_PILLAR;
                            s.put(x, yd + k, z, m, 1, 0);
                        }
                    }
                s.put(bx0, yd + th + 1, bz0, Mat.END_ROD, 4, 0);
                s.put(bx0 + 1, yd + th + 1, bz0 + 1, Mat.END_ROD, 4, 0);
            }

        // --- cross girders between the towers: one near the top, one 8 above the deck ---
        for (int t = 0; t < 2; t++) {
            double td = t == 0 ? d1 : d2;
            int yd = t == 0 ? yd1 : yd2;
            for (double u = -uT; u <= uT + 1e-6; u += 0.5) {
                int x = cx(td, u), z = cz(td, u);
                s.put(x, yd + th - 2, z, Mat.END_BRICKS, 0, 0);
                s.put(x, yd + 8, z, Mat.END_BRICKS, 0, 0);
            }
        }

        // --- main chains along each flank: tower top → mid-span sag → tower top ---
        double uC = hw + 1;
        // Both chains start from the higher tower's top, so they stay symmetric.
        int yTop = Math.max(yd1, yd2) + th - 1;
        for (int sg = -1; sg <= 1; sg += 2) {
            int[] prev = null;
            for (double d = d1; d <= d2 + 1e-6; d += 0.5) {
                double tt = (d - dm) / ((d2 - d1) / 2);
                // tt runs from -1 at d1 to 1 at d2, so y is yTop at the towers and yMid at dm.
                double y = yMid + (yTop - yMid) * tt * tt;
                int[] cur = { cx(d, sg * uC), (int) Math.round(y), cz(d, sg * uC) };
                // Consecutive samples that round to the same block are skipped.
                if (prev != null && (prev[0] != cur[0] || prev[1] != cur[1] || prev[2] != cur[2]))
                    chainLine(s, prev, cur);
                prev = cur;
            }
            // anchor spurs: tower tops out to markers 15 blocks past each end of the span
            for (int t = 0; t < 2; t++) {
                double td = t == 0 ? d1 : d2;
                // Anchor points are clamped into [1, dist - 1] of the centreline.
                double far = t == 0 ? Math.max(1, d1 - 15) : Math.min(dist - 1, d2 + 15);
                int[] from = { cx(td, sg * uC), yTop, cz(td, sg * uC) };
                int farY = ydOf(hOf(far)) + 2;
                int[] to = { cx(far, sg * uC), farY, cz(far, sg * uC) };
                chainLine(s, from, to);
                s.put(to[0], to[1] - 1, to[2], Mat.END_BRICKS, 0, 0);
            }
            // suspenders: every 4 blocks down to the deck, occasional lanterns
            for (double d = d1 + 4; d <= d2 - 3.9; d += 4) {
                double tt = (d - dm) / ((d2 - d1) / 2);
                int yc = (int) Math.round(yMid + (yTop - yMid) * tt * tt);
                int x = cx(d, sg * uC), z = cz(d, sg * uC);
                int yb = ydOf(hOf(d)) + 1; // first block above the deck
                s.put(x, yb - 1, z, Mat.END_BRICK_SLAB, 0, 0);
                for (int y = yc - 1; y >= yb; y--) s.put(x, y, z, Mat.CHAIN, 1, 0);
                // Lanterns hang on every other suspender, by the parity of d / 4.
                if ((int) (d / 4) % 2 == 0) s.put(x, yb + 1, z, Mat.LANTERN, 0, TOP);
            }
        }
    }

    /** Bresenham-lite chain segment with the correct axis block per dominant delta. */
    private void chainLine(Sink s, int[] p, int[] q) {
        int ddx = q[0] - p[0], ddy = q[1] - p[1], ddz = q[2] - p[2];
        int n = Math.max(Math.abs(ddx), Math.max(Math.abs(ddy), Math.abs(ddz)));
        // The axis follows the dominant delta, with ties going to x, then z. From (0,10,0) to
        // (6,7,2), n = 6 and the axis is 0.
        int axis = (Math.abs(ddx) >= Math.abs(ddz) && Math.abs(ddx) >= Math.abs(ddy)) ? 0
                : (Math.abs(ddz) >= Math.abs(ddy) ? 2 : 1);
        for (int i = 0; i <= n; i++) {
            double t = n == 0 ? 0 : (double) i / n;
            s.put((int) Math.round(p[0] + ddx * t), (int) Math.round(p[1] + ddy * t),
                    (int) Math.round(p[2] + ddz * t), Mat.CHAIN, axis, 0);
        }
    }

    private void taiko(Sink s, Cell c) {
        int a = Math.abs(c.ui);
        // The axis comes from the straight span direction, not the swayed tangent.
        int alongAxis = axisOf(dirOf(dx, dz));
        if (c.edge) s.put(c.x, c.yd, c.z, Mat.WOOD_LOG, alongAxis, 0);
        else if (c.slab) s.put(c.x, c.yd, c.z, Mat.WOOD_SLAB, 0, 0);
        else s.put(c.x, c.yd, c.z, Mat.WOOD_PLANKS, 0, 0);
        if (c.edge && c.d > 1.5 && c.d < dist - 1.5) { // fence rail with lantern posts
            boolean post = c.along % 4 == 0;
            s.put(c.x, c.yd + 1, c.z, Mat.WOOD_FENCE, 0, 0);
            if (post) {
                s.put(c.x, c.yd + 2, c.z, Mat.WOOD_FENCE, 0, 0);
                s.put(c.x, c.yd + 3, c.z, Mat.LANTERN, 0, 0);
            }
        }
        // under the deck: two-deep log beams at the rims and periodic centre logs, planks elsewhere
        for (int k = 1; k <= 2; k++) {
            if (a == hw || (k == 1 && a == 0 && c.along % 3 == 0))
                s.put(c.x, c.yd - k, c.z, Mat.WOOD_LOG, alongAxis, IF_AIR);
            else if (k == 1) s.put(c.x, c.yd - k, c.z, Mat.WOOD_PLANKS, 0, IF_AIR);
        }
        if (a == hw) { // stair trim under the rim beams
            s.put(c.x, c.yd - 3, c.z, Mat.WOOD_STAIRS, opp(c.out), TOP | IF_AIR);
            hullVines(s, c, 0.05, 2, 5);
        }
        if (c.ui == 0 && c.along % 10 == 0 && !c.land) {
            s.put(c.x, c.yd - 2, c.z, Mat.CHAIN, 1, IF_AIR);
            s.put(c.x, c.yd - 3, c.z, Mat.LANTERN, 0, TOP | IF_AIR);
        }
    }

    /** Torii at each end (and mid on longer spans): vertical posts standing ON the deck, two
     *  horizontal beams, slightly flared kasagi (the ends tilt outward). */
    private void torii(Sink s) {
        gateTorii(s, eA + 1);
        gateTorii(s, eB - 1);
        // A third gate is added only for spans longer than 36.
        if (eB - eA > 36) gateTorii(s, (eA + eB) / 2.0);
    }

    private void gateTorii(Sink s, double d) {
        int yd = ydOf(hOf(d));
        double uo = hw + 1;
        // a gate is transverse — key the beam axis off the span normal, not the local tangent
        int acrossAxis = axisOf(dirOf(nx, nz));
        for (int sg = -1; sg <= 1; sg += 2) { // two posts ON the decking (y starts at deck top)
            int x = cx(d, sg * uo), z = cz(d, sg * uo);
            s.put(x, yd, z, Mat.WOOD_LOG, 1, 0);
            for (int k = 1; k <= 6; k++) s.put(x, yd + k, z, Mat.WOOD_LOG, 1, 0);
        }
        // main beam + upper kasagi + flared stair tips reaching past the posts
        for (double u = -uo - 1; u <= uo + 1 + 1e-6; u += 0.5) {
            int x = cx(d, u), z = cz(d, u);
            s.put(x, yd + 7, z, Mat.WOOD_SLAB, 0, 0);
            if (Math.abs(u) <= uo + 0.01) {
                s.put(x, yd + 6, z, Mat.WOOD_LOG, acrossAxis, 0);
                s.put(x, yd + 4, z, Mat.WOOD_PLANKS, 0, 0);
            }
            // With half-block steps only u = ±(uo + 1) passes, so each tip is a single stair.
            if (Math.abs(u) > uo + 0.6) { // tips rise away from the span
                int sx = dirOf(Math.signum(u) * (px(d, u + 0.5) - px(d, u - 0.5)),
                        Math.signum(u) * (pz(d, u + 0.5) - pz(d, u - 0.5)));
                s.put(x, yd + 8, z, Mat.WOOD_STAIRS, sx, 0);
            }
        }
        // centre cap slab, chain and lantern under the beams
        int xc = cx(d, 0), zc = cz(d, 0);
        s.put(xc, yd + 8, zc, Mat.WOOD_SLAB, 0, 0);
        s.put(xc, yd + 3, zc, Mat.CHAIN, 1, 0);
        s.put(xc, yd + 2, zc, Mat.LANTERN, 0, TOP);
    }

    private void living(Sink s, Cell c) {
        int a = Math.abs(c.ui);
        int alongAxis = axisOf(dirOf(dx, dz));
        if (c.edge) s.put(c.x, c.yd, c.z, Mat.WOOD_LOG, alongAxis, 0);
        else if (c.slab) s.put(c.x, c.yd, c.z, Mat.WOOD_SLAB, 0, 0);
        else s.put(c.x, c.yd, c.z, Mat.WOOD_PLANKS, 0, 0);
        if (c.edge && c.d > 1.5 && c.d < dist - 1.5) {
            double r = rn(c.x, c.z, 5, 61);
            if (r < 0.75) s.put(c.x, c.yd + 1, c.z, Mat.LEAVES, 0, IF_AIR);
            if (r < 0.28) s.put(c.x, c.yd + 2, c.z, Mat.LEAVES, 0, IF_AIR);
            if (r > 0.97) s.put(c.x, c.yd + 2, c.z, Mat.END_ROD, 4, IF_AIR);
        }
        // root arches: logs hung under, tapering by 1 per 2 rows
        int depth = 3 + (int) (rn(c.along, 0, 0, 62) * 2);
        for (int k = 1; k <= depth; k++) {
            // Width drops by 1 every two layers: 3, 3, 2, 2 for hw = 3.
            int w = hw - (k - 1) / 2;
            if (w < 0) break;
            if (a > w) continue;
            Mat m = (a == w && w > 0) ? Mat.WOOD_LOG : ((k == 1) ? Mat.WOOD_PLANKS : Mat.WOOD_LOG);
            // On rim cells every even layer becomes an outward stair.
            if (a == w && w > 0 && k % 2 == 0) m = Mat.WOOD_STAIRS;
            if (m == Mat.WOOD_STAIRS) s.put(c.x, c.yd - k, c.z, m, opp(c.out), TOP | IF_AIR);
            else s.put(c.x, c.yd - k, c.z, m, m == Mat.WOOD_LOG ? 1 : 0, IF_AIR);
        }
        // leaf tufts down the rim of the hull
        for (int k = 2; k <= 5; k++)
            for (int o = -1; o <= 1; o += 2)
                if ((a == hw || a == 0) && rn(c.x, c.z + o * 3, k, 63) < 0.26 - 0.03 * k
                        && a == hw)
                    s.put(c.x, c.yd - k, c.z, Mat.LEAVES, 0, IF_AIR);
        // vine curtain down the hull rim
        if (a == hw && rn(c.x, c.z, 7, 64) < 0.35)
            hangFromBottom(s, c.x, c.yd, c.z, 3 + (int) (rn(c.x, c.z, 8, 65) * 7));
        if (c.ui == 0 && c.along % 8 == 0 && !c.land) {
            s.put(c.x, c.yd - depth - 1, c.z, Mat.CHAIN, 1, IF_AIR);
            s.put(c.x, c.yd - depth - 2, c.z, Mat.LANTERN, 0, TOP | IF_AIR);
        }
    }

    /** Living arches at both ends: log pillars, leafy log girder, hanging vine strands. */
    private void livingArches(Sink s) {
        livingArch(s, eA + 1);
        livingArch(s, eB - 1);
    }

    private void livingArch(Sink s, double d) {
        int yd = ydOf(hOf(d));
        double uo = hw + 1;
        for (int sg = -1; sg <= 1; sg += 2) { // trunks ON the deck
            int x = cx(d, sg * uo), z = cz(d, sg * uo);
            for (int k = 0; k <= 5; k++) s.put(x, yd + k, z, Mat.WOOD_LOG, 1, 0);
            for (int k = 1; k <= 5; k++) {
                if (rn(x, z, k, 71) < 0.55) s.put(x + 1, yd + k, z, Mat.LEAVES, 0, IF_AIR);
                if (rn(x, z, k, 72) < 0.55) s.put(x - 1, yd + k, z, Mat.LEAVES, 0, IF_AIR);
            }
        }
        // log girder topped with leaves, vines hanging below it
        for (double u = -uo; u <= uo + 1e-6; u += 0.5) {
            int x = cx(d, u), z = cz(d, u);
            s.put(x, yd + 6, z, Mat.WOOD_LOG, axisOf(dirOf(nx, nz)), 0);
            s.put(x, yd + 7, z, Mat.LEAVES, 0, IF_AIR);
            if (rn(x, z, 0, 73) < 0.55) s.put(x, yd + 8, z, Mat.LEAVES, 0, IF_AIR);
            if (rn(x, z, 1, 74) < 0.5)
                hangVine(s, x, yd + 5, z, 2 + (int) (rn(x, z, 2, 75) * 3));
        }
    }

    private void voidRibbon(Sink s, Cell c) {
        int a = Math.abs(c.ui);
        // Glow blocks never land on rim or slab cells.
        boolean glow = !c.edge && !c.slab && rn(c.x, c.z, 9, 81) < 0.16;
        if (glow) s.put(c.x, c.yd, c.z, Mat.CRYING_OBSIDIAN, 0, 0);
        else deck(s, c, Fam.DARK);
        if (c.edge && c.d > 1.5 && c.d < dist - 1.5) {
            boolean post = c.along % 6 == 0;
            if (post) {
                s.put(c.x, c.yd + 1, c.z, Mat.OBSIDIAN, 0, 0);
                s.put(c.x, c.yd + 2, c.z, Mat.OBSIDIAN, 0, 0);
                s.put(c.x, c.yd + 3, c.z, Mat.CRYING_OBSIDIAN, 0, 0);
            } else s.put(c.x, c.yd + 1, c.z, Mat.BLACKSTONE_WALL, 0, 0);
        }
        hull(s, c, Fam.DARK, hw + 1, 1, null);
        if (c.ui == 0) { // amethyst keel, branched occasionally
            int k0 = hw + 2;
            s.put(c.x, c.yd - k0, c.z, Mat.AMETHYST, 0, IF_AIR);
            if (c.along % 3 == 0) s.put(c.x, c.yd - k0 - 1, c.z, Mat.AMETHYST_CLUSTER, 5, IF_AIR);
            if (c.along % 11 == 0) {
                // Written after the cluster, so where along is a multiple of 33 the chain replaces
                // it.
                s.put(c.x, c.yd - k0 - 1, c.z, Mat.CHAIN, 1, IF_AIR);
                s.put(c.x, c.yd - k0 - 2, c.z, Mat.CHAIN, 1, IF_AIR);
                s.put(c.x, c.yd - k0 - 3, c.z, Mat.SOUL_LANTERN, 0, TOP | IF_AIR);
            }
        }
        if (a == hw) hullVines(s, c, 0.05, 3, 9);
    }

    /** Void-ribbon obelisks flanking the ends (and mid, longer). */
    private void obelisks(Sink s) {
        obelisk(s, eA + 1);
        obelisk(s, eB - 1);
        if (eB - eA > 40) obelisk(s, (eA + eB) / 2.0);
    }

    private void obelisk(Sink s, double d) {
        int yd = ydOf(hOf(d));
        double uo = hw + 1;
        int acrossAxis = axisOf(dirOf(nx, nz)); // side chains stretch across the span, square to it
        for (int sg = -1; sg <= 1; sg += 2) { // plinth post ON the deck + obsidian shaft
            int x = cx(d, sg * uo), z = cz(d, sg * uo);
            s.put(x, yd, z, Mat.BLACKSTONE, 0, 0);
            for (int k = 1; k <= 8; k++) {
                boolean crying = k % 3 == 0;
                s.put(x, yd + k, z, crying ? Mat.CRYING_OBSIDIAN : Mat.OBSIDIAN, 0, 0);
            }
            s.put(x, yd + 9, z, Mat.AMETHYST, 0, 0);
            s.put(x, yd + 10, z, Mat.END_ROD, 4, 0);
        }
        // chain strung across between the shafts
        for (double u = -uo + 1; u <= uo - 1 + 1e-6; u += 0.5) {
            int x = cx(d, u), z = cz(d, u);
            s.put(x, yd + 7, z, Mat.CHAIN, acrossAxis, 0);
        }
        int xc = cx(d, 0), zc = cz(d, 0);
        s.put(xc, yd + 6, zc, Mat.SOUL_LANTERN, 0, TOP);
    }

    // --- endpoint plaza ----------------------------------------------------------

    /** Round bridgehead at an end: surface-following floor rings, 4 corner markers. */
    private void plaza(Sink s, double d0) {
        // The plaza centre is on the straight axis. The sway is zero there.
        double cxm = ax + 0.5 + dx * d0, czm = az + 0.5 + dz * d0;
        double R = 5.6;
        int x0 = (int) Math.floor(cxm - R), x1 = (int) Math.floor(cxm + R);
        int z0 = (int) Math.floor(czm - R), z1 = (int) Math.floor(czm + R);
        if (x1 < s.minX() || x0 > s.maxX() || z1 < s.minZ() || z0 > s.maxZ()) return;
        Fam fam;
        Mat accent; // centre disc and mid ring
        switch (style) {
            case TAIKO, LIVING -> {
                fam = Fam.WOOD;
                accent = Mat.WOOD_LOG;
            }
            case VOID_RIBBON -> {
                fam = Fam.DARK;
                accent = Mat.CRYING_OBSIDIAN;
            }
            default -> {
                fam = Fam.END;
                accent = Mat.PURPUR;
            }
        }
        for (int x = Math.max(x0, s.minX()); x <= Math.min(x1, s.maxX()); x++)
            for (int z = Math.max(z0, s.minZ()); z <= Math.min(z1, s.maxZ()); z++) {
                double ex = x + 0.5 - cxm, ez = z + 0.5 - czm, r = Math.sqrt(ex * ex + ez * ez);
                if (r > R) continue;
                int top = s.surface(x, z);
                // Columns without a surface, or more than 6 from the smoothed ground at d0, are
                // left alone.
                if (top == Integer.MIN_VALUE || Math.abs(top - (int) Math.round(gsmAt(d0))) > 6) continue;
                // The floor goes one below the reported surface height.
                int y = top - 1;
                Mat m;
                // Radii under 1.3 form the disc and 3.2 to 4.1 the mid ring. Coping starts beyond
                // 4.9 of the 5.6 radius.
                if (r < 1.3 || (r > 3.2 && r < 4.1)) m = accent; // centre disc + mid ring
                else if (r > 4.9) m = fam.slab == Mat.WOOD_SLAB ? Mat.WOOD_PLANKS : fam.full; // coping
                else m = fam.full;
                boolean weather = weathered && rn(x, z, 0, 91) < 0.12;
                s.put(x, y, z, weather ? Mat.END_STONE : m,
                        accent == Mat.WOOD_LOG && m == accent ? 1 : 0, 0);
                // plaza owns the air above its floor
                for (int k = 1; k <= 4; k++) s.clear(x, y + k, z);
            }
        // four corner markers (2.5 along the bridge either side, hw + 2.5 out from its centre)
        for (int i = 0; i < 4; i++) {
            double along = d0 + ((i & 1) == 0 ? -2.5 : 2.5);
            // hw = 2 puts the markers 4.5 to each side and 2.5 along either way.
            double lat = ((i & 2) == 0 ? -1 : 1) * (hw + 2.5);
            int x = (int) Math.floor(ax + 0.5 + dx * along + nx * lat);
            int z = (int) Math.floor(az + 0.5 + dz * along + nz * lat);
            if (x < s.minX() || x > s.maxX() || z < s.minZ() || z > s.maxZ()) continue;
            int top = s.surface(x, z);
            if (top == Integer.MIN_VALUE || Math.abs(top - (int) Math.round(gsmAt(d0))) > 6) continue;
            switch (style) {
                case TAIKO, LIVING -> {
                    s.put(x, top, z, Mat.WOOD_FENCE, 0, 0);
                    s.put(x, top + 1, z, Mat.WOOD_FENCE, 0, 0);
                    s.put(x, top + 2, z, Mat.LANTERN, 0, 0);
                } // posts
                case VOID_RIBBON -> {
                    s.put(x, top, z, Mat.OBSIDIAN, 0, 0);
                    s.put(x, top + 1, z, Mat.OBSIDIAN, 0, 0);
                    s.put(x, top + 2, z, Mat.CRYING_OBSIDIAN, 0, 0);
                    s.put(x, top + 3, z, Mat.END_ROD, 4, 0);
                }
                default -> {
                    s.put(x, top, z, Mat.PURPUR_PILLAR, 1, 0);
                    s.put(x, top + 1, z, Mat.PURPUR_PILLAR, 1, 0);
                    s.put(x, top + 2, z, Mat.END_ROD, 4, 0);
                }
            }
        }
    }

    /** Bounding box of the build (xmin,ymin,zmin,xmax,ymax,zmax), padded horizontally and
     *  30 blocks above and below the deck profile. */
    public int[] bounds() {
        double minx = Math.min(ax, bx), maxx = Math.max(ax, bx);
        double minz = Math.min(az, bz), maxz = Math.max(az, bz);
        // The margin covers sway (at most amp·1.4), the half-width, and 14 extra blocks for the
        // plazas and rig.
        double m = 14 + amp * 1.4 + hw;
        int yLo = Integer.MAX_VALUE, yHi = Integer.MIN_VALUE;
        // The profile is sampled every 2 blocks. Peaks between samples fall within the 30-block
        // pad.
        for (double d = 0; d <= dist; d += 2) {
            int y = (int) Math.round(profile(d));
            yLo = Math.min(yLo, y);
            yHi = Math.max(yHi, y);
        }
        return new int[]{ (int) Math.floor(minx - m), yLo - 30, (int) Math.floor(minz - m),
                (int) Math.ceil(maxx + m), yHi + 30, (int) Math.ceil(maxz + m) };
    }
}
