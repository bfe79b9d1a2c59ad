/*
 * Plans one tree as sets of voxels relative to its base, using only the random source and never
 * touching a world. A caller constructs the plan with an inclusive vertical band and then calls
 * build with a shape, a height and a horizontal scale factor. Each shape method combines the wood
 * primitives (ball, stroke, trunk, roots, branch) with the leaf primitives (blob, shell, strand),
 * and all of these end in log or leaf. Those two drop any voxel outside the RANGE square and the
 * minDy..maxDy band, and store the rest in the shared logs map and leaves set. Every random choice
 * is drawn from rnd.
 */
package dev.jaltavik.neweraflora;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction.Axis;
import net.minecraft.util.RandomSource;

/**
 * Plans the log and leaf voxels of an End tree (pure geometry, no Minecraft
 * level). All coordinates are relative to the tree base.
 */
final class EndTreePlan {

    public enum Shape {
        HELIX, DRAGON, UMBRELLA, BLOOM,
        DRIFT, SPIRE, WEEPING, PEARL;

        /**
         * Trims and upper-cases with the root locale, so " helix " parses to HELIX. Any name that
         * matches no constant falls back to DRAGON. A null argument throws NullPointerException
         * from trim.
         */
        static Shape parse(String s) {
            try {
                return Shape.valueOf(s.trim().toUpperCase(Locale.ROOT));
            } catch (IllegalArgumentException e) {
                return DRAGON;
            }
        }
    }

    /**
     * x and z may each run from -13 to 13, a 27-by-27 column. umbrella also caps its arm length
     * just below this reach.
     */
    static final int RANGE = 13; // horizontal reach from the base

    final RandomSource rnd;
    /**
     * minDy and maxDy are inclusive bounds on y relative to the base and are checked by inside.
     */
    final int minDy;
    final int maxDy;

    /**
     * Adds to logs and leaves without clearing them, so calling build twice on one plan merges two
     * trees.
     */
    void build(Shape shape, int height, double hs) {
        switch (shape) {
            case HELIX    -> helix(height, hs);
            case DRAGON   -> dragon(height, hs);
            case UMBRELLA -> umbrella(height, hs);
            case BLOOM    -> bloom(height, hs);
            case DRIFT    -> drift(height, hs);
            case SPIRE    -> spire(height, hs);
            case WEEPING  -> weeping(height, hs);
            case PEARL    -> pearl(height, hs);
        }
    }

    /**
     * Keys are BlockPos.asLong packed positions and values are the log orientation. put
     * overwrites, so the last stroke that touches a voxel decides its axis.
     */
    final Map<Long, Axis> logs = new HashMap<>();
    /**
     * A position can be in both leaves and logs; nothing here removes that overlap.
     */
    final Set<Long> leaves = new HashSet<>();

    EndTreePlan(RandomSource rnd, int minDy, int maxDy) {
        this.rnd = rnd;
        this.minDy = minDy;
        this.maxDy = maxDy;
    }

    // ---- random/geometry helpers ----

    double rr(double a, double b) {
        // Returns a value in [a, b) because nextDouble is in [0, 1). For example, rr(2.8, 3.8)
        // with a draw of 0.5 gives 3.3. Each call consumes exactly one draw.
        return a + rnd.nextDouble() * (b - a);
    }

    /**
     * Both horizontal and vertical limits are inclusive.
     */
    boolean inside(int x, int y, int z) {
        return Math.abs(x) <= RANGE && Math.abs(z) <= RANGE
                && y >= minDy && y <= maxDy;
    }

    void log(int x, int y, int z, Axis a) {
        if (inside(x, y, z)) {
            logs.put(BlockPos.asLong(x, y, z), a);
        }
    }

    void leaf(int x, int y, int z) {
        if (inside(x, y, z)) {
            leaves.add(BlockPos.asLong(x, y, z));
        }
    }

    /**
     * Ties favour Y first, then X over Z. So (1, 1, 0) gives Y, (2, 0, 2) gives X, and a zero
     * vector gives Y.
     */
    static Axis dominant(double dx, double dy, double dz) {
        double ax = Math.abs(dx);
        double ay = Math.abs(dy);
        double az = Math.abs(dz);
        if (ay >= ax && ay >= az) {
            return Axis.Y;
        }
        return ax >= az ? Axis.X : Axis.Z;
    }

    // ---- wood primitives ----

    void ball(double cx, double cy, double cz, double r, Axis a) {
        int ix = (int) Math.round(cx);
        int iy = (int) Math.round(cy);
        int iz = (int) Math.round(cz);
        // Radii below 0.6, including the 0.0 used for thin stalks, place exactly one voxel, so
        // such strokes draw one-block-wide lines.
        if (r < 0.6) {
            log(ix, iy, iz, a);
            return;
        }
        int ir = (int) Math.ceil(r);
        // The extra 0.25 decides which neighbours a whole-number radius includes. With r = 1, lim
        // is 1.25, which keeps the six face neighbours (squared distance 1) but not the edge ones
        // (2). With r = 1.5, lim is 2.5, which adds the edges but not the corners (3).
        double lim = r * r + 0.25;
        for (int dx = -ir; dx <= ir; dx++) {
            for (int dy = -ir; dy <= ir; dy++) {
                for (int dz = -ir; dz <= ir; dz++) {
                    if (dx * dx + dy * dy + dz * dz <= lim) {
                        log(ix + dx, iy + dy, iz + dz, a);
                    }
                }
            }
        }
    }

    /**
     * Samples the segment about every half block with balls whose radius is interpolated from r0
     * to r1. For example, a length of 3 gives 6 steps and 7 balls at t = 0, 1/6 and so on up to 1.
     */
    void stroke(double x0, double y0, double z0, double x1, double y1,
                double z1, double r0, double r1) {
        double dx = x1 - x0;
        double dy = y1 - y0;
        double dz = z1 - z0;
        double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
        // A zero-length segment still gets one step, which places two balls on the same point.
        int steps = Math.max(1, (int) Math.ceil(len * 2.0));
        // One axis is chosen for the whole segment, so every log in it shares that orientation.
        Axis axis = dominant(dx, dy, dz);
        for (int i = 0; i <= steps; i++) {
            double t = (double) i / steps;
            ball(x0 + dx * t, y0 + dy * t, z0 + dz * t,
                    r0 + (r1 - r0) * t, axis);
        }
    }

    // ---- leaf primitives ----

    void blob(double cx, double cy, double cz, double rx, double ry,
               double rz, double density) {
        int ix = (int) Math.round(cx);
        int iy = (int) Math.round(cy);
        int iz = (int) Math.round(cz);
        int bx = (int) Math.ceil(rx);
        int by = (int) Math.ceil(ry);
        int bz = (int) Math.ceil(rz);
        for (int dx = -bx; dx <= bx; dx++) {
            for (int dy = -by; dy <= by; dy++) {
                for (int dz = -bz; dz <= bz; dz++) {
                    // nd is the squared normalised distance; a value of 1.0 lies exactly on the
                    // ellipsoid surface.
                    double nd = sq(dx / rx) + sq(dy / ry) + sq(dz / rz);
                    if (nd > 1.0) {
                        continue;
                    }
                    // inner core is always filled; the outer layer is thinned by density
                    if (!(nd <= 0.45 || rnd.nextDouble() < density)) {
                        continue;
                    }
                    leaf(ix + dx, iy + dy, iz + dz);
                }
            }
        }
    }

    /**
     * Keeps voxels whose distance d satisfies r - thick < d <= r, making a hollow sphere. For
     * example, r = 4 with thick = 1.3 keeps 2.7 < d <= 4. Because && short-circuits, rnd is drawn
     * only for voxels inside that band.
     */
    void shell(double cx, double cy, double cz, double r, double thick,
               double density) {
        int ix = (int) Math.round(cx);
        int iy = (int) Math.round(cy);
        int iz = (int) Math.round(cz);
        int ir = (int) Math.ceil(r);
        for (int dx = -ir; dx <= ir; dx++) {
            for (int dy = -ir; dy <= ir; dy++) {
                for (int dz = -ir; dz <= ir; dz++) {
                    double d = Math.sqrt(dx * dx + dy * dy + dz * dz);
                    if (d <= r && d > r - thick && rnd.nextDouble() < density) {
                        leaf(ix + dx, iy + dy, iz + dz);
                    }
                }
            }
        }
    }

    /**
     * Fills a column from y down to y - len + 1; a len of zero or less places nothing.
     */
    void strand(int x, int y, int z, int len) {
        for (int i = 0; i < len; i++) {
            leaf(x, y - i, z);
        }
    }

    static double sq(double v) {
        return v * v;
    }

    // ---- trunk curve: t=0 at base, t=1 at crown, quadratic bezier ----

    double[] pt(int h, double tx, double tz, double cx, double cz, double t) {
        // A quadratic Bezier curve in x and z from the origin, through control point (cx, cz), to
        // (tx, tz), while y rises linearly as h * t. For example, at t = 0.5 the curve gives x =
        // 0.5 * cx + 0.25 * tx.
        double u = 1.0 - t;
        return new double[]{
            2.0 * u * t * cx + t * t * tx,
            h * t,
            2.0 * u * t * cz + t * t * tz
        };
    }

    /** Strokes the trunk and returns the crown point. */
    double[] trunk(int h, double tx, double tz, double cx, double cz,
                   double r0, double r1) {
        // Uses at least 4 segments, and 2h for taller trunks. Each segment starts at the radius
        // the previous one ended with, so the taper from r0 to r1 has no jumps. The returned point
        // is pt at t = 1, which is (tx, h, tz).
        int n = Math.max(4, h * 2);
        double[] prev = {0.0, 0.0, 0.0};
        for (int i = 1; i <= n; i++) {
            double t = (double) i / n;
            double[] cur = pt(h, tx, tz, cx, cz, t);
            stroke(prev[0], prev[1], prev[2], cur[0], cur[1], cur[2],
                    r0 + (r1 - r0) * (i - 1) / n, r0 + (r1 - r0) * t);
            prev = cur;
        }
        return prev;
    }

    void roots(int count, double len, double r) {
        // Roots are spaced evenly around a random start angle with ±0.3 rad of jitter, so a count
        // of 4 lands them about 90° apart. Each runs from (0, 1.2, 0) down to y = 0, is 70–100% of
        // len long, and tapers from r to 0.3.
        double base = rr(0.0, 2 * Math.PI);
        for (int k = 0; k < count; k++) {
            double ang = base + k * 2 * Math.PI / count + rr(-0.3, 0.3);
            double l = rr(len * 0.7, len);
            stroke(0.0, 1.2, 0.0, Math.cos(ang) * l, 0.0, Math.sin(ang) * l,
                    r, 0.3);
        }
    }

    // ---- curling branches ----

    void branch(double x, double y, double z, double yaw, double pitch,
                double len, double r, int depth) {
        // Walks about one block per step, curling and wandering a little at each step, then
        // finishes with a leaf cluster at the tip.
        int steps = (int) Math.ceil(len);
        double px = x;
        double py = y;
        double pz = z;
        for (int s = 1; s <= steps; s++) {
            // Over 10 steps the pitch drops between 0.35 and 0.65 rad in total.
            pitch -= 0.035 + rnd.nextDouble() * 0.03; // curl downward
            yaw += (rnd.nextDouble() - 0.5) * 0.35;
            double dx = Math.cos(pitch) * Math.cos(yaw);
            double dy = Math.sin(pitch);
            double dz = Math.cos(pitch) * Math.sin(yaw);
            double nx = px + dx;
            double ny = py + dy;
            double nz = pz + dz;
            stroke(px, py, pz, nx, ny, nz, r, r);
            px = nx;
            py = ny;
            pz = nz;
            // Side branches grow only from depth 0 and 1, so recursion stops at depth 2. They
            // appear only in the middle 35–75% of the steps, with a 22% chance per eligible step.
            // Each is 40–60% as long as its parent and 0.5 thinner, floored at 0.
            if (depth < 2 && s >= steps * 0.35 && s <= steps * 0.75
                    && rnd.nextFloat() < 0.22f) {
                branch(px, py, pz,
                        yaw + (rnd.nextBoolean() ? 1 : -1) * rr(0.7, 1.2),
                        pitch + rr(0.1, 0.5), len * rr(0.4, 0.6),
                        Math.max(0.0, r - 0.5), depth + 1);
            }
        }
        // The tip cluster is flattened to 62% of its width in height, and branches at depth 0 get
        // larger ones.
        double rt = depth == 0 ? rr(2.8, 3.8) : rr(2.0, 2.8);
        blob(px, py, pz, rt, rt * 0.62, rt, 0.88);
    }

    // ---- shape variants ----

    // The trunk winds in a helix and sprouts leaf clusters along its length.
    void helix(int h, double hs) {
        // The trunk is drawn in 3h short strokes along a spiral. Leaf clusters fire in order at
        // each height fraction in marks, with at most one per step.
        double turns = rr(1.4, 2.6);
        double amp = rr(2.4, 3.8) * Math.min(1.25, hs);
        double phase = rr(0.0, 2 * Math.PI);
        // Base radius is 0.9, 1.3 or 1.8, depending on whether h reaches 14 or 20.
        double rBase = h >= 20 ? 1.8 : (h >= 14 ? 1.3 : 0.9);
        int n = h * 3;
        double px = 0.0;
        double py = 0.0;
        double pz = 0.0;
        double[] marks = {0.40, 0.55, 0.70, 0.85};
        int mi = 0;
        for (int i = 1; i <= n; i++) {
            double t = (double) i / n;
            // The spiral amplitude follows sin(πt)^0.8, so the trunk starts and ends close to the
            // vertical axis and swings widest halfway up.
            double a = amp * Math.pow(Math.sin(Math.PI * t), 0.8);
            double ang = phase + turns * 2 * Math.PI * t;
            double x = a * Math.cos(ang);
            double z = a * Math.sin(ang);
            double y = h * t;
            // The radius tapers from rBase + 0.2 to 0.3 * rBase + 0.2. With rBase = 1.3 that is
            // 1.5 at the base and 0.59 at the top.
            stroke(px, py, pz, x, y, z,
                    rBase * (1.0 - 0.7 * (i - 1.0) / n) + 0.2,
                    rBase * (1.0 - 0.7 * t) + 0.2);
            px = x;
            py = y;
            pz = z;
            // leaf clusters at set fractions of the height
            if (mi < marks.length && t >= marks[mi]) {
                double rd = rr(2.8, 4.0) * Math.min(hs, 1.2);
                blob(x, y, z, rd, 1.3, rd, 0.9);
                // hanging strand from every cluster after the first
                if (mi >= 1) {
                    // The strand hangs from the outer side of the cluster. rr(2, 5) truncated
                    // gives a length of 2 to 4.
                    strand((int) Math.round(x + rd * 0.6),
                            (int) Math.round(y), (int) Math.round(z),
                            (int) rr(2, 5));
                }
                mi++;
            }
        }
        // apex
        double c = 4.0 * Math.min(hs, 1.2);
        // The apex cluster sits one block above the last trunk point, with a tapering spike inside
        // it.
        blob(px, py + 1.0, pz, c, 3.0, c, 0.92);
        stroke(px, py, pz, px, py + 3.0, pz, 0.6, 0.0);
        // Roots are placed after the trunk, so their axes overwrite any base logs they overlap.
        roots(3, 2.5, 0.8);
    }

    void dragon(int h, double hs) {
        double lean = rr(0.0, 3.0);
        double yl = rr(0.0, 2 * Math.PI);
        double tx = Math.cos(yl) * lean;
        double tz = Math.sin(yl) * lean;
        double rB = h >= 18 ? 1.7 : (h >= 13 ? 1.3 : 0.9);
        // The control point lies opposite the lean at 0.3 of its offset, so the trunk first bows
        // away and then curves toward its top.
        double[] top = trunk(h, tx, tz, -tx * 0.3, -tz * 0.3, rB, 0.7);
        // Gives 3 to 5 branches, plus one more when h is at least 18.
        int n = 3 + rnd.nextInt(3) + (h >= 18 ? 1 : 0);
        double base = rr(0.0, 2 * Math.PI);
        for (int k = 0; k < n; k++) {
            double f = rr(0.5, 0.95);
            double[] s = pt(h, tx, tz, -tx * 0.3, -tz * 0.3, f);
            double yaw = base + k * 2 * Math.PI / n + rr(-0.4, 0.4);
            // For example, a draw of 7.0 with hs = 1 gives length 7.0 at f = 0.5 and about 6.06 at
            // f = 0.95.
            double len = rr(5.0, 9.0) * Math.min(hs, 1.35)
                    * (1.15 - f * 0.30); // branches higher on the trunk are shorter
            // Tall trees get radius 1.0 branches. Otherwise the radius is 0, which draws
            // single-voxel lines, and child branches then stay at 0.
            branch(s[0], s[1], s[2], yaw, rr(0.15, 0.7), len,
                    h >= 18 ? 1.0 : 0.0, 0);
        }
        double c = 3.4 * Math.min(hs, 1.2);
        blob(top[0], top[1] + 1.0, top[2], c, 2.6, c, 0.9);
        roots(4, 3.0, 0.9);
    }

    void umbrella(int h, double hs) {
        double lean = rr(0.0, 2.5);
        double yl = rr(0.0, 2 * Math.PI);
        double tx = Math.cos(yl) * lean;
        double tz = Math.sin(yl) * lean;
        double rB = h >= 22 ? 1.8 : (h >= 16 ? 1.3 : 1.0);
        double[] top = trunk(h, tx, tz, -tx * 0.4, -tz * 0.4, rB, 0.8);
        // Draws 6 to 9 arms, spaced evenly from a random base angle with no jitter.
        int n = 6 + rnd.nextInt(4);
        double base = rr(0.0, 2 * Math.PI);
        // The length is capped at RANGE - 1.5, which is 11.5, so the arms and their foliage mostly
        // stay inside the horizontal reach.
        double len = Math.min(rr(7.0, 10.5) * hs, RANGE - 1.5);
        int steps = (int) Math.ceil(len);
        // Stores the position of every arm at every step. All arms share the same steps count, so
        // webbing can pair the same step index on neighbouring arms.
        double[][][] arm = new double[n][steps + 1][];
        for (int k = 0; k < n; k++) {
            double yaw = base + k * 2 * Math.PI / n;
            double px = top[0], py = top[1], pz = top[2];
            arm[k][0] = new double[]{px, py, pz};
            for (int s = 1; s <= steps; s++) {
                double t = (double) s / steps;
                // Pitch goes from 0.42 rad upward to -0.73 rad downward along the arm.
                double pitch = 0.42 - 1.15 * t; // starts up, then curls down
                double nx = px + Math.cos(pitch) * Math.cos(yaw);
                double ny = py + Math.sin(pitch);
                double nz = pz + Math.cos(pitch) * Math.sin(yaw);
                stroke(px, py, pz, nx, ny, nz, 0.0, 0.0);
                px = nx;
                py = ny;
                pz = nz;
                arm[k][s] = new double[]{px, py, pz};
                if (s >= 2) {
                    blob(px, py, pz, 1.6, 0.9, 1.6, 0.85);
                }
            }
            // two hanging strands at the arm tip
            strand((int) Math.round(px), (int) Math.round(py) - 1,
                    (int) Math.round(pz), (int) rr(3, 8));
            // The second strand is jittered up to one block sideways and is 2–5 long, while the
            // first is 3–7 long.
            strand((int) Math.round(px + rr(-1, 1)), (int) Math.round(py) - 1,
                    (int) Math.round(pz + rr(-1, 1)), (int) rr(2, 6));
        }
        // webbing between consecutive arms
        for (int k = 0; k < n; k++) {
            for (int s = 3; s <= steps; s++) {
                double[] a = arm[k][s];
                double[] b = arm[(k + 1) % n][s];
                blob((a[0] + b[0]) / 2.0, (a[1] + b[1]) / 2.0,
                        (a[2] + b[2]) / 2.0, 1.5, 0.9, 1.5, 0.8);
            }
        }
        blob(top[0], top[1] + 1.0, top[2], 3.2, 1.8, 3.2, 0.95);
    }

    void bloom(int h, double hs) {
        double lean = rr(1.0, 4.0);
        double yl = rr(0.0, 2 * Math.PI);
        double tx = Math.cos(yl) * lean;
        double tz = Math.sin(yl) * lean;
        double rB = h >= 14 ? 1.4 : 1.0;
        // Leans 1–4 blocks, with the control point opposite at 0.4 of the lean offset.
        double[] top = trunk(h, tx, tz, -tx * 0.4, -tz * 0.4, rB, 0.7);
        // The main flower has 5 to 7 petals at full width.
        flower(top[0], top[1], top[2], 5 + rnd.nextInt(3),
                rr(5.0, 8.0) * Math.min(hs, 1.35), 1.0);
        // a smaller second flower on a side stalk
        double f = rr(0.5, 0.7);
        // The side stalk leaves the trunk at 50–70% of its height and runs 5 blocks out and 3 up,
        // ending in a smaller 4-petal flower.
        double[] s = pt(h, tx, tz, -tx * 0.4, -tz * 0.4, f);
        double yaw = rr(0.0, 2 * Math.PI);
        double ex = s[0] + Math.cos(yaw) * 5.0;
        double ey = s[1] + 3.0;
        double ez = s[2] + Math.sin(yaw) * 5.0;
        stroke(s[0], s[1], s[2], ex, ey, ez, 0.0, 0.0);
        flower(ex, ey, ez, 4, rr(3.0, 4.5), 0.7);
    }

    void flower(double cx, double cy, double cz, int petals, double len,
                double w) {
        double base = rr(0.0, 2 * Math.PI);
        for (int k = 0; k < petals; k++) {
            double ang = base + k * 2 * Math.PI / petals + rr(-0.2, 0.2);
            // Elevation is 0.35–1.10 rad, so every petal points outward and upward.
            double el = rr(0.35, 1.10); // petal elevation
            double tx = cx + Math.cos(ang) * Math.cos(el) * len;
            double ty = cy + Math.sin(el) * len;
            double tz = cz + Math.sin(ang) * Math.cos(el) * len;
            // Only the first 45% of each petal has a wooden rib; the rest is leaves.
            stroke(cx, cy, cz, cx + (tx - cx) * 0.45, cy + (ty - cy) * 0.45,
                    cz + (tz - cz) * 0.45, 0.0, 0.0);
            int n = (int) Math.ceil(len * 1.5);
            for (int i = 1; i <= n; i++) {
                double t = (double) i / n;
                // The width follows a sine over the petal. For example, near t = 0 it is about
                // 1.59w, at t = 0.5 about 2.88w, and at t = 1 it is back to w, narrowing the tip.
                double rw = (1.0 + 1.9 * Math.sin(Math.PI
                        * Math.min(1.0, t * 0.9 + 0.1))) * w;
                blob(cx + (tx - cx) * t, cy + (ty - cy) * t,
                        cz + (tz - cz) * t, rw, rw * 0.6 + 0.4, rw, 0.9);
            }
        }
        // The centre cluster is taller than it is wide and scales with w.
        blob(cx, cy + 1.0, cz, 2.2 * w + 0.3, 2.6 * w + 0.3,
                2.2 * w + 0.3, 0.95);
    }

    void drift(int h, double hs) {
        // The lean is 3–8 blocks scaled by hs. Unlike the other trunks, the control point lies on
        // the same side as the lean, so the stalk curves steadily outward.
        double lean = rr(3.0, 8.0) * Math.min(hs, 1.3);
        double yl = rr(0.0, 2 * Math.PI);
        double tx = Math.cos(yl) * lean;
        double tz = Math.sin(yl) * lean;
        double[] top = trunk(h, tx, tz, tx * 0.2, tz * 0.2,
                h >= 16 ? 1.2 : 0.8, 0.0); // thin stalk, no roots
        // 4 to 6 puffs are attached to the upper 55% of the stalk, each joined to it by a thin
        // stroke.
        int puffs = 4 + rnd.nextInt(3);
        for (int i = 0; i < puffs; i++) {
            double t = rr(0.45, 1.0);
            double[] s = pt(h, tx, tz, tx * 0.2, tz * 0.2, t);
            double ang = rr(0.0, 2 * Math.PI);
            double off = rr(2.0, 3.5) * Math.min(hs, 1.2);
            double px = s[0] + Math.cos(ang) * off;
            double py = s[1] + rr(-1.0, 2.0);
            double pz = s[2] + Math.sin(ang) * off;
            stroke(s[0], s[1], s[2], px, py, pz, 0.0, 0.0);
            double r = rr(2.2, 3.4) * Math.min(hs, 1.2);
            blob(px, py, pz, r, r * 0.7, r, 0.9);
        }
        blob(top[0], top[1] + 1.0, top[2], 3.0, 2.2, 3.0, 0.9);
        // floaters: detached puff clouds drifting near the tree
        int floats = 1 + rnd.nextInt(3);
        for (int i = 0; i < floats; i++) {
            double ang = rr(0.0, 2 * Math.PI);
            double d = rr(5.0, 8.0);
            double r = rr(1.5, 2.5);
            blob(top[0] + Math.cos(ang) * d, top[1] + rr(-2.0, 4.0),
                    top[2] + Math.sin(ang) * d, r, r * 0.8, r, 0.85);
        }
    }

    // Slightly wavering trunk with tiers of four arms ending in flat leaf
    // discs; each tier is turned 45° against the previous one.
    void spire(int h, double hs) {
        double rB = h >= 24 ? 2.4 : (h >= 18 ? 1.8 : 1.3);
        // Holds the wobbling trunk centre for each whole height. Index 0 stays 0.0, and tiers look
        // up the trunk position there.
        double[] cx = new double[h + 1];
        double[] cz = new double[h + 1];
        double ph = rr(0.0, 2 * Math.PI);
        double px = 0.0, pz = 0.0;
        for (int y = 1; y <= h; y++) {
            double t = (double) y / h;
            // The wobble is at most 0.45 blocks on each axis.
            double wx = Math.sin(t * 5.0 + ph) * 0.45;
            double wz = Math.cos(t * 4.0 + ph) * 0.45;
            cx[y] = wx;
            cz[y] = wz;
            // The radius tapers linearly from rB at the base to 0.5 at the top.
            stroke(px, y - 1, pz, wx, y, wz,
                    rB * (1.0 - (double) (y - 1) / h) + 0.5 * (y - 1) / h,
                    rB * (1.0 - t) + 0.5 * t);
            px = wx;
            pz = wz;
        }
        roots(4, 3.8, 1.0);

        // Uses integer division, so h = 24 gives 4 tiers. The minimum of 3 keeps tiers - 1 nonzero
        // in the spacing formula.
        int tiers = Math.max(3, h / 6);
        for (int i = 0; i < tiers; i++) {
            // With 4 tiers the fractions are 0.28, about 0.49, about 0.69, and 0.90. Since t never
            // exceeds 0.9, y stays within the cx and cz arrays.
            double t = 0.28 + 0.62 * i / (tiers - 1); // tiers from 28% to 90% of the height
            int y = (int) Math.round(h * t);
            double off = (i % 2 == 0) ? 0.0 : Math.PI / 4; // alternate 45°
            // Discs and arms shrink with height. For example, with hs = 1, rt goes from about 3.30
            // at the lowest tier to 2.18 at the top, and armLen from about 5.82 to 3.22.
            double rt = (3.8 - 1.8 * t) * Math.min(hs, 1.25);
            double armLen = (7.0 - 4.2 * t) * Math.min(hs, 1.3);
            for (int a = 0; a < 4; a++) {
                double yaw = off + a * Math.PI / 2;
                double ex = cx[y] + Math.cos(yaw) * armLen;
                double ez = cz[y] + Math.sin(yaw) * armLen;
                stroke(cx[y], y, cz[y], ex, y + 0.8, ez, 0.0, 0.0);
                // the disc: flat leaf disc at the arm tip
                blob(ex, y + 1, ez, rt, 1.0, rt, 0.92);
            }
            // center disc around the trunk
            blob(cx[y], y + 1, cz[y], rt * 0.9, 0.9, rt * 0.9, 0.9);
        }
        // spike and cap at the top
        stroke(cx[h], h, cz[h], cx[h], h + 4, cz[h], 0.5, 0.0);
        // The cap cluster surrounds the top of the 4-block spike, which tapers from 0.5 to a
        // point.
        blob(cx[h], h + 3, cz[h], 2.4, 2.8, 2.4, 0.92);
    }

    void weeping(int h, double hs) {
        double lean = rr(0.0, 3.0);
        double yl = rr(0.0, 2 * Math.PI);
        double tx = Math.cos(yl) * lean;
        double tz = Math.sin(yl) * lean;
        double rB = h >= 16 ? 1.5 : 1.1;
        double[] top = trunk(h, tx, tz, -tx * 0.3, -tz * 0.3, rB, 0.8);
        // Draws 5 to 7 arms of shared length, each starting one block below the trunk top.
        int n = 5 + rnd.nextInt(3);
        double base = rr(0.0, 2 * Math.PI);
        double len = rr(5.0, 9.0) * Math.min(hs, 1.3);
        int steps = (int) Math.ceil(len);
        for (int k = 0; k < n; k++) {
            double yaw = base + k * 2 * Math.PI / n + rr(-0.2, 0.2);
            double px = top[0], py = top[1] - 1.0, pz = top[2];
            for (int s = 1; s <= steps; s++) {
                double t = (double) s / steps;
                // Pitch goes from 0.6 rad up to -0.3 rad down.
                double pitch = 0.60 - 0.90 * t; // start up, then down
                double nx = px + Math.cos(pitch) * Math.cos(yaw);
                double ny = py + Math.sin(pitch);
                double nz = pz + Math.cos(pitch) * Math.sin(yaw);
                stroke(px, py, pz, nx, ny, nz, 0.0, 0.0);
                px = nx;
                py = ny;
                pz = nz;
                if (s >= 2) {
                    blob(px, py, pz, 1.7, 0.8, 1.7, 0.75); // foliage along the arm
                }
                // From 40% of the arm onward, every step drops one strand, jittered up to a block
                // sideways.
                if (s >= steps * 0.4) {
                    int ix = (int) Math.round(px + rr(-1, 1));
                    int iz = (int) Math.round(pz + rr(-1, 1));
                    // A quarter of the strands are long, 8 to 13 blocks; the rest are 3 to 8.
                    int sl = rnd.nextFloat() < 0.25f ? (int) rr(8, 14)
                            : (int) rr(3, 9);
                    int iy = (int) Math.round(py) - 1;
                    strand(ix, iy, iz, sl);
                    // sometimes two logs at the top of the strand
                    if (rnd.nextFloat() < 0.3f) {
                        // These positions were also added as leaves by strand, so they end up in
                        // both collections.
                        for (int i = 0; i < 2; i++) {
                            log(ix, iy - i, iz, Axis.Y);
                        }
                    }
                }
            }
        }
        // The crown cluster is sparser than on the other shapes, at density 0.8.
        blob(top[0], top[1] + 1.0, top[2], 4.0, 2.5, 4.0, 0.8);
    }

    void pearl(int h, double hs) {
        double lean = rr(1.0, 4.0);
        double yl = rr(0.0, 2 * Math.PI);
        double tx = Math.cos(yl) * lean;
        double tz = Math.sin(yl) * lean;
        double rB = h >= 15 ? 1.4 : 1.0;
        // The control point sits half the lean opposite, giving the strongest bow of the leaning
        // trunks.
        double[] top = trunk(h, tx, tz, -tx * 0.5, -tz * 0.5, rB, 0.8);
        // hollow leaf shell, the trunk reaching up to its center
        double r = rr(3.6, 5.2) * Math.min(hs, 1.35);
        // The shell centre is raised 0.55r above the trunk top, so the trunk enters through the
        // lower half. The stroke that follows carries the wood on up to the centre.
        double cy = top[1] + r * 0.55;
        shell(top[0], cy, top[2], r, 1.3, 0.96);
        stroke(top[0], top[1], top[2], top[0], cy, top[2], 0.8, 0.8);
        // side branches ending in smaller shells
        int sides = 1 + rnd.nextInt(3);
        for (int k = 0; k < sides; k++) {
            double f = rr(0.45, 0.8);
            double[] s = pt(h, tx, tz, -tx * 0.5, -tz * 0.5, f);
            double yaw = rr(0.0, 2 * Math.PI);
            double l = rr(3.0, 5.5);
            double ex = s[0] + Math.cos(yaw) * l;
            double ey = s[1] + rr(0.5, 2.5);
            double ez = s[2] + Math.sin(yaw) * l;
            stroke(s[0], s[1], s[2], ex, ey, ez, 0.0, 0.0);
            double r2 = rr(2.2, 3.4);
            shell(ex, ey + r2 * 0.5, ez, r2, 1.2, 0.95);
        }
        // hanging strands underneath the main pearl
        int strands = 3 + rnd.nextInt(4);
        for (int i = 0; i < strands; i++) {
            double ang = rr(0.0, 2 * Math.PI);
            double d = rr(0.0, r * 0.8);
            // Finds the lower surface of the sphere at horizontal distance d. For example, with r
            // = 4 and d = 2.4 this gives cy - 3.2, and the strand begins one block below it.
            double y = cy - Math.sqrt(Math.max(0.0, r * r - d * d));
            strand((int) Math.round(top[0] + Math.cos(ang) * d),
                    (int) Math.round(y) - 1,
                    (int) Math.round(top[2] + Math.sin(ang) * d),
                    (int) rr(2, 6));
        }
        // Roots are the final step, so their axes override any trunk logs at the base.
        roots(3, 2.5, 0.8);
    }
}
