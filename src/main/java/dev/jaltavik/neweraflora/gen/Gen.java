/*
 * Builds a block blueprint of a farm plot from a Def, using one Random seeded from the Def so the
 * same Def yields the same layout. build makes a fresh Gen, and run sends it to one family method.
 * Each family method calls init, which sizes the grid and marks the field and the two rings around
 * it, and then fills in water, hydration, crops, fences, lights, yard props and extras in a fixed
 * order. These steps share the W×D arrays fld, r1, r2, wat, hyd and gh, the moat flag and the one
 * Random. Later steps read what earlier ones left: hydrate needs the water marks, farmland needs
 * hyd, and fences and paths need the moat flag and the blocks already placed.
 */
package dev.jaltavik.neweraflora.gen;

import java.util.Random;

/**
 * Procedural garden generator: builds a Bp from a Def.
 *
 * <p>The result depends only on the Def (its seed drives all randomness);
 * the family picks the layout, the tier picks ripeness, decay and lighting.
 */
public final class Gen {
    /**
     * Each call builds a new Gen, so nothing carries over between builds; two Defs with the same
     * seed and fields draw the same random sequence and give the same blueprint.
     */
    public static Bp build(Def df) { Gen g = new Gen(df); g.run(); return g.bp; }

    // ==== Params ====
    final Def df;
    /**
     * Every random choice in the class comes from this one stream, so adding, removing or
     * reordering any chance, pick or nextInt call shifts every later result for a given seed.
     */
    final Random r;
    /**
     * Tier indexes RIPE, DENS, TILL and the six-entry per-light table in lights, so it must be 0
     * to 5.
     */
    final int tier;
    Bp bp;

    /**
     * Set by init; every per-cell array is sized [W][D] and indexed x first, then z.
     */
    int W, D;                 // blueprint dims
    /**
     * Blueprint position of mask cell (0,0); lx and lz subtract these so patterns stay anchored to
     * the mask rather than to the blueprint.
     */
    int fx, fz;               // field origin
    /**
     * Depth in z reserved north of the field for yard items: the deepest item plus 2, or 0 when
     * there are none.
     */
    int annexD;
    int yardW;                // yard strip width, 0 when no yard items
    boolean[][] fld;          // true: crop field interior
    boolean[][] r1, r2;       // first and second ring around the field
    boolean[][] wat;          // water blocks
    /**
     * Only field cells are ever marked, when any water or moat-ring cell lies within 4 cells in
     * both x and z.
     */
    boolean[][] hyd;          // hydrated by proximity
    /**
     * Ground height per cell; it stays 0 except in terrace, so most families put the surface at y
     * 0 and plants at y 1.
     */
    int[][] gh;               // ground y
    /**
     * Set only by placeWater for the MOAT kind; it turns r1 into water, moves fences to r2, and
     * turns off entrances, the yard path, cauldrons, hoppers and dispensers.
     */
    boolean moat;
    /**
     * Bounding box of the field cells; init starts min at W/D and max at 0, so an empty mask
     * leaves min above max.
     */
    int minX, maxX, minZ, maxZ;

    // ---- yard layout (filled by prepareYard, rendered by yard) ----
    final java.util.List<int[]> yardItems = new java.util.ArrayList<>();

    /**
     * The Random is created here, before any mask is drawn, so shape masks that take r draw from
     * the same seeded stream.
     */
    Gen(Def df) { this.df = df; this.r = new Random(df.seed); this.tier = df.tier; }

    /**
     * Families not listed here go to fieldFamily, which then handles sugar cane, EXOTIC and APIARY
     * itself.
     */
    void run() {
        switch (df.family) {
            case ORCHARD -> orchard();
            case MUSHROOM -> shelter(false);
            case GREENHOUSE -> shelter(true);
            case TERRACE -> terrace();
            case RAISED -> raised();
            case VINEYARD -> vineyard();
            default -> fieldFamily();
        }
        // Whatever the family placed, bp.h ends up at least 2.
        bp.h = Math.max(bp.h, 2);
    }

    // ============================================================
    // SECTION LIB  — shared init / water / hydration / paths
    // ============================================================

    static final double[] RIPE = {0.10, 0.25, 0.60, 0.80, 0.90, 0.95};
    /**
     * Tier-indexed odds: RIPE is the chance a plant is fully grown, DENS the chance a cell grows
     * anything (only 22% at tier 0), and TILL, on the next line, the chance a crop cell is
     * farmland.
     */
    static final double[] DENS = {0.22, 0.60, 0.93, 1.00, 1.00, 1.00};
    static final double[] TILL = {0.50, 0.80, 0.97, 1.00, 1.00, 1.00};

    /**
     * The mask m is indexed [x][z] and must have at least one column, because m[0] is read.
     * prepareYard runs first because the grid size depends on yardW and annexD.
     */
    void init(boolean[][] m, int minW) {
        int w = m.length, d = m[0].length;
        prepareYard();
        // The field gets a 2-cell margin on each side so both rings fit. Example: a 10×8 mask with
        // a well and a composter gives yardW 7 and annexD 5, so W = max(14, 9, 0) = 14, D = 5+8+4
        // = 17, fx = 2 and fz = 7.
        W = Math.max(w + 4, Math.max(yardW + 2, minW));
        D = annexD + d + 4;
        bp = new Bp(W, D);
        fx = (W - w) / 2; fz = annexD + 2;
        fld = new boolean[W][D]; r1 = new boolean[W][D]; r2 = new boolean[W][D];
        wat = new boolean[W][D]; hyd = new boolean[W][D]; gh = new int[W][D];
        // Min starts high and max low so the first field cell sets both.
        minX = W; minZ = D; maxX = 0; maxZ = 0;
        for (int x = 0; x < w; x++) for (int z = 0; z < d; z++) if (m[x][z]) {
            fld[fx + x][fz + z] = true;
            minX = Math.min(minX, fx + x); maxX = Math.max(maxX, fx + x);
            minZ = Math.min(minZ, fz + z); maxZ = Math.max(maxZ, fz + z);
        }
        // rings: cells at 8-neighbour distance 1 and 2 outside the field
        for (int x = 0; x < W; x++) for (int z = 0; z < D; z++)
            if (!fld[x][z] && near(fld, x, z)) r1[x][z] = true;
        // The second ring is a separate pass so r1 is complete before r2 reads it; r1 cells are
        // excluded, which keeps the rings one cell wide each.
        for (int x = 0; x < W; x++) for (int z = 0; z < D; z++)
            if (!fld[x][z] && !r1[x][z] && near(r1, x, z)) r2[x][z] = true;
        // base ground
        for (int x = 0; x < W; x++) for (int z = 0; z < D; z++) bp.set(x, 0, z, "grass_block");
        // At tiers 0 and 1 about one in nine non-field ground cells becomes coarse dirt or podzol.
        // These draws use the shared stream before any water or crop step.
        if (tier <= 1) for (int x = 0; x < W; x++) for (int z = 0; z < D; z++)
            if (!fld[x][z] && r.nextInt(9) == 0)
                bp.set(x, 0, z, r.nextBoolean() ? "coarse_dirt" : "podzol");
        // Tier 0 cobwebs sit at y 1 on ring cells, where a fence, light or entrance may replace
        // them later.
        if (tier == 0) for (int x = 0; x < W; x++) for (int z = 0; z < D; z++)
            if ((r1[x][z] || r2[x][z]) && !fld[x][z] && chance(0.10)) bp.set(x, 1, z, "cobweb");
    }

    /**
     * Checks the 3×3 block around (x,z), the cell itself included, with bounds checks; diagonals
     * count, so the rings go round the field's corners too.
     */
    boolean near(boolean[][] a, int x, int z) {
        for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++) {
            int xx = x + dx, zz = z + dz;
            if (xx >= 0 && zz >= 0 && xx < W && zz < D && a[xx][zz]) return true;
        }
        return false;
    }

    // ---- geometry accessors; lx/lz give FIELD-RELATIVE coordinates (fx/fz offset). ----
    boolean isF(int x, int z) { return x >= 0 && z >= 0 && x < W && z < D && fld[x][z]; }
    /**
     * Field-relative coordinates: the mask's first column gives lx 0, which all the modulo
     * patterns (stripes, grids, box pitch) rely on.
     */
    int lx(int x) { return x - fx; }
    int lz(int z) { return z - fz; }

    /**
     * The block at g is the surface; crops go at g+1.
     */
    int g(int x, int z) { return gh[x][z]; }
    /**
     * Always uses up exactly one draw, whether or not it succeeds.
     */
    boolean chance(double p) { return r.nextDouble() < p; }
    <T> T pick(T[] a) { return a[r.nextInt(a.length)]; }
    /**
     * Same as the array pick, but for a list.
     */
    String pick(java.util.List<String> a) { return a.get(r.nextInt(a.size())); }

    // leaves are marked persistent; crimson/warped foliage takes no such property
    static String leaf(Def.Wood w) {
        // Crimson and warped get their leaves string without the persistent property; every other
        // wood gets "[persistent=true]".
        return w == Def.Wood.CRIMSON || w == Def.Wood.WARPED ? w.leaves : w.leaves + "[persistent=true]";
    }

    /**
     * Full age with probability RIPE[tier]; otherwise a uniform 0..max that can also hit max. So
     * for wheat at tier 2 the chance of age 7 is 0.60 + 0.40/8 = 0.65.
     */
    int age(int max) { return chance(RIPE[tier]) ? max : r.nextInt(max + 1); }

    // ============================================================
    // SECTION WATER  — water cells by Def.Water kind
    // ============================================================

    void placeWater() {
        // MOAT only sets the flag here; the ring water itself is placed in hydrate.
        Def.Water k = df.water;
        java.util.List<int[]> cells = new java.util.ArrayList<>();
        // Cells are listed x-major, so when distances tie, nearest returns the one with the lower
        // x, then the lower z.
        for (int x = 0; x < W; x++) for (int z = 0; z < D; z++) if (fld[x][z]) cells.add(new int[]{x, z});
        // With no field cells nothing is marked, which also keeps nearest from reading an empty
        // list.
        if (cells.isEmpty()) return;
        // Centre of the bounding box, which need not be a field cell for irregular masks.
        double cxm = (minX + maxX) / 2.0, czm = (minZ + maxZ) / 2.0;
        switch (k) {
            case HOLE -> {
                // HOLE picks one random field cell, and half the time swaps it for the field cell
                // nearest a randomly chosen bounding-box corner.
                int[] c = cells.get(r.nextInt(cells.size()));
                if (chance(0.5)) c = nearest(cells, chance(0.5) ? minX : maxX, chance(0.5) ? minZ : maxZ);
                wat[c[0]][c[1]] = true;
            }
            case POND -> {
                int[] c = nearest(cells, (int) cxm, (int) czm);
                // The pool is 3×3 only when both spans exceed 8, otherwise 2×2. The offset s/2
                // centres a 3×3 on c (−1..+1) and puts a 2×2 at c−1..c; cells outside the field
                // are skipped.
                int s = (maxX - minX > 8 && maxZ - minZ > 8) ? 3 : 2;
                for (int dx = 0; dx < s; dx++) for (int dz = 0; dz < s; dz++)
                    if (isF(c[0] + dx - s / 2, c[1] + dz - s / 2)) {
                        wat[c[0] + dx - s / 2][c[1] + dz - s / 2] = true;
                    }
            }
            case LINES -> {
                // Spacing 9, 7 or 5 by variant; a cell is water where its field coordinate mod sp
                // equals sp/2, so sp 7 gives lines at 3, 10, 17 and so on. alongZ tests lx, giving
                // lines that run along z.
                int sp = df.variant % 3 == 0 ? 9 : df.variant % 3 == 1 ? 7 : 5;
                boolean alongZ = chance(0.5);
                for (int[] c : cells) {
                    int p = alongZ ? lx(c[0]) : lz(c[1]);
                    if (p % sp == sp / 2) wat[c[0]][c[1]] = true;
                }
            }
            case CROSS -> {
                // Rounding the half-integer centre picks one row and one column; cells of that row
                // or column outside the field stay dry.
                int cx = (int) Math.round(cxm), cz = (int) Math.round(czm);
                for (int[] c : cells) if (c[0] == cx || c[1] == cz) wat[c[0]][c[1]] = true;
            }
            case CORNERS -> {
                // One water cell nearest each bounding-box corner; on small or odd shapes two
                // corners can map to the same cell.
                int[][] cs = {{minX, minZ}, {maxX, minZ}, {minX, maxZ}, {maxX, maxZ}};
                for (int[] cc : cs) { int[] c = nearest(cells, cc[0], cc[1]); wat[c[0]][c[1]] = true; }
            }
            case MOAT -> moat = true;   // water ring laid in hydrate()
        }
    }

    /**
     * Squared distance in long, so large coordinates can't overflow. The strict < keeps the first
     * cell found on ties, and the list must be non-empty.
     */
    int[] nearest(java.util.List<int[]> cells, int x, int z) {
        int[] best = cells.get(0); long bd = Long.MAX_VALUE;
        for (int[] c : cells) { long d = (long)(c[0]-x)*(c[0]-x) + (long)(c[1]-z)*(c[1]-z);
            if (d < bd) { bd = d; best = c; } }
        return best;
    }

    /**
     * Looks only at the four orthogonal neighbours, each of which counts if it is marked water or
     * is a moat ring cell; sugar cane needs this to grow.
     */
    boolean adjWater(int x, int z) {
        int[][] n = {{1,0},{-1,0},{0,1},{0,-1}};
        for (int[] d : n) { int xx = x+d[0], zz = z+d[1];
            if (xx >= 0 && zz >= 0 && xx < W && zz < D && (wat[xx][zz] || (moat && r1[xx][zz]))) return true; }
        return false;
    }

    /**
     * Must run after water is marked and before planting, because farmland reads hyd. The labelled
     * break stops each 9×9 search at the first water hit; water and lily pads are then placed,
     * field water at its ground height and moat water always at y 0.
     */
    void hydrate() {
        for (int x = 0; x < W; x++) for (int z = 0; z < D; z++) if (fld[x][z])
            search: for (int dx = -4; dx <= 4; dx++) for (int dz = -4; dz <= 4; dz++) {
                int xx = x+dx, zz = z+dz;
                if (xx >= 0 && zz >= 0 && xx < W && zz < D && (wat[xx][zz] || (moat && r1[xx][zz]))) { hyd[x][z] = true; break search; }
            }
        // Lily pads go on field water only from tier 2, at 30%; moat water gets them at 25% on any
        // tier.
        for (int x = 0; x < W; x++) for (int z = 0; z < D; z++) if (wat[x][z]) {
            bp.set(x, g(x, z), z, "water");
            if (tier >= 2 && chance(0.3)) { bp.set(x, g(x, z) + 1, z, "lily_pad"); }
        } else if (moat && r1[x][z]) {
            bp.set(x, 0, z, "water");
            if (chance(0.25)) { bp.set(x, 1, z, "lily_pad"); }
        }
    }

    // ============================================================
    // SECTION FLORA  — crop blocks aged by tier
    // ============================================================

    String farmland(int x, int z) { return "farmland[moisture=" + (hyd[x][z] ? 7 : r.nextInt(3)) + "]"; }

    /**
     * grass_block appears twice in the list, so it has 2 in 5 odds. The inner pick(SMALL_FLOWERS)
     * runs before the outer pick, so it uses up a draw even when a grass or fern is chosen; dead
     * bushes are halved in favour of short grass.
     */
    void weed(int x, int z) {
        int y = g(x, z); bp.set(x, y, z, pick(new String[]{"grass_block", "dirt", "coarse_dirt", "podzol", "grass_block"}));
        if (tier == 0 && chance(0.20)) { bp.set(x, y + 1, z, "cobweb"); return; }
        if (chance(0.55)) { String p = pick(new String[]{"short_grass", "short_grass", "fern", "dead_bush", pick(SMALL_FLOWERS)});
            if (p.equals("dead_bush") && chance(0.5)) p = "short_grass";
            bp.set(x, y + 1, z, p); }
    }

    // mixed pattern: 0 stripes along x, 1 stripes along z, 2 checker, 3 organic blob
    Def.Crop cropAt(int x, int z) {
        // With no second crop the pattern is skipped. The band width is 2 to 4 by variant; for
        // example, variant 5 gives bw 4 and, since 5 % 4 is 1, z-stripes: b 0–3 first crop, 4–7
        // second, 8–11 first.
        if (df.crop2 == null) return df.crop;
        int bw = 2 + df.variant % 3, a = lx(x), b = lz(z); boolean second;
        switch (df.variant % 4) {
            case 0 -> second = ((a / bw) % 2) == 1;
            case 1 -> second = ((b / bw) % 2) == 1;
            case 2 -> second = (((a / bw) + (b / bw)) % 2) == 1;
            // Cells whose summed sine and cosine waves exceed 0.3 take the second crop, which
            // gives irregular blobs instead of straight bands.
            default -> second = Math.sin(a * 0.7 + 1.3) + Math.cos(b * 0.6 + 0.4) > 0.3;
        }
        return second ? df.crop2 : df.crop;
    }

    /**
     * Takes its Random as an argument so callers can choose between a per-block generator and the
     * shared stream.
     */
    static Def.Crop mixPick(Random r) { Def.Crop[] c = {Def.Crop.WHEAT, Def.Crop.CARROT, Def.Crop.POTATO, Def.Crop.BEETROOT}; return c[r.nextInt(4)]; }

    void planting() {
        // Water cells are never planted.
        for (int x = 0; x < W; x++) for (int z = 0; z < D; z++) if (fld[x][z] && !wat[x][z]) {
            Def.Crop c = cropAt(x, z);
            // MIXED is settled with a Random seeded from the Def seed and the cell's 2-wide,
            // 3-deep block, so every cell in a block gets the same crop and the main stream is
            // left untouched.
            if (c == Def.Crop.MIXED) c = mixPick(new Random(df.seed * 31L + lx(x) / 2 * 17 + lz(z) / 3));
            plant(c, x, z);
        }
    }

    /**
     * Draws grow and tilled on every call, before the switch, so each planted cell always uses
     * these two draws first.
     */
    void plant(Def.Crop c, int x, int z) {
        int y = g(x, z), a = lx(x), b = lz(z);
        boolean grow = chance(DENS[tier]), tilled = chance(TILL[tier]);
        switch (c) {
            case WHEAT, CARROT, POTATO, BEETROOT, TORCHFLOWER, PITCHER, MODDED -> {
                // A crop appears only when the cell is both tilled and growing; each of the other
                // three cases is handled in the else branch below.
                if (tilled && grow) {
                    bp.set(x, y, z, farmland(x, z));
                    switch (c) {
                        case WHEAT -> bp.set(x, y + 1, z, "wheat[age=" + age(7) + "]");
                        case CARROT -> bp.set(x, y + 1, z, "carrots[age=" + age(7) + "]");
                        case POTATO -> bp.set(x, y + 1, z, "potatoes[age=" + age(7) + "]");
                        case BEETROOT -> bp.set(x, y + 1, z, "beetroots[age=" + age(3) + "]");
                        // A ripe torchflower becomes the flower block itself; otherwise it is a
                        // crop at age 0 or 1.
                        case TORCHFLOWER -> bp.set(x, y + 1, z, chance(RIPE[tier]) ? "torchflower" : "torchflower_crop[age=" + r.nextInt(2) + "]");
                        case PITCHER -> {
                            // A pitcher crop is either full age 4, which needs an upper half one
                            // block higher, or age 0 to 2, which is one block tall.
                            int ag = chance(RIPE[tier]) ? 4 : r.nextInt(3);
                            bp.set(x, y + 1, z, "pitcher_crop[age=" + ag + ",half=lower]");
                            if (ag == 4) { bp.set(x, y + 2, z, "pitcher_crop[age=4,half=upper]"); }
                        }
                        // Any other crop in this group writes a marker string with modIndex and a
                        // growth value of 0 to 99, or 100 when the ripe roll succeeds.
                        default -> bp.set(x, y + 1, z, "@mod:" + df.modIndex + ":" + (chance(RIPE[tier]) ? 100 : r.nextInt(100)));
                    }
                } else { // bare farmland or weeds
                    // Tilled but not growing leaves bare farmland, sometimes with short grass;
                    // untilled cells become weeds whatever the grow roll.
                    if (tilled) bp.set(x, y, z, farmland(x, z)); else weed(x, z);
                    if (!grow && tilled && chance(0.3)) { bp.set(x, y + 1, z, "short_grass"); }
                }
            }
            case MELON, PUMPKIN -> { // stems on the even grid, fruit to the east
                // Stems only sit where both field coordinates are even. Cells are visited with x
                // rising, so a stem's fruit lands on x+1 before that cell is reached, and the has
                // check below then leaves it alone.
                boolean stem = (a % 2 == 0) && (b % 2 == 0);
                if (!stem) {
                    if (bp.has(x, y + 1, z)) return; // taken by a stem / fruit
                    // Odd-grid gap cells: weed odds are 0.30 + (5 − tier) × 0.05, which is 0.55 at
                    // tier 0 and 0.30 at tier 5, and weed replaces the dirt surface as well.
                    if (chance(0.5) || !tilled) {
                        bp.set(x, y, z, "dirt");
                        if (chance(0.30 + (5 - tier) * 0.05)) weed(x, z);
                    } else { bp.set(x, y, z, farmland(x, z)); }
                    return;
                }
                if (tilled && grow) {
                    bp.set(x, y, z, farmland(x, z));
                    String base = c == Def.Crop.MELON ? "melon" : "pumpkin";
                    // The fruit cell must be a dry field cell at the same ground height, which
                    // matters on terraces.
                    int ex = x + 1; boolean eastFree = isF(ex, z) && !wat[ex][z] && g(ex, z) == y;
                    // The odds of an attached stem with fruit are RIPE + 0.1, so 0.70 at tier 2;
                    // otherwise the stem stands alone at a random age.
                    if (eastFree && chance(RIPE[tier] + 0.1) && !bp.has(ex, y + 1, z)) {
                        bp.set(x, y + 1, z, "attached_" + base + "_stem[facing=east]");
                        // The fruit sits on dirt east of the stem; a pumpkin has a 12% chance to
                        // be carved, facing a random way.
                        bp.set(ex, y, z, "dirt"); bp.set(ex, y + 1, z, c == Def.Crop.PUMPKIN && chance(0.12)
                            ? "carved_pumpkin[facing=" + pick(new String[]{"north", "south", "west", "east"}) + "]" : base);
                    } else {
                        bp.set(x, y + 1, z, base + "_stem[age=" + age(7) + "]");
                    }
                } else {
                    if (tilled) bp.set(x, y, z, farmland(x, z)); else weed(x, z);
                }
            }
            case SWEET_BERRY -> {
                // Bushes only on even field columns, so berry rows alternate with open rows; age 3
                // means ripe.
                bp.set(x, y, z, pick(new String[]{"grass_block", "podzol", "dirt"}));
                if (a % 2 == 0 && grow) {
                    bp.set(x, y + 1, z, "sweet_berry_bush[age=" + (chance(RIPE[tier]) ? 3 : r.nextInt(3)) + "]");
                } else if (chance(0.25)) { weed(x, z); }
            }
            case SUGAR_CANE -> {
                // Cane grows only next to water. fieldFamily's cane water on columns with lx % 3
                // == 1 puts every other column beside water. Height is 1–2 at low tiers and 1–4
                // otherwise.
                bp.set(x, y, z, df.variant % 2 == 0 ? "sand" : "dirt");
                if (adjWater(x, z) && grow) {
                    int hgt = 1 + r.nextInt(tier <= 1 ? 2 : 4);
                    for (int i = 0; i < hgt; i++) { bp.set(x, y + 1 + i, z, "sugar_cane[age=0]"); }
                } else if (chance(0.15)) { bp.set(x, y + 1, z, "dead_bush"); }
            }
            case BAMBOO -> {
                bp.set(x, y, z, pick(new String[]{"podzol", "grass_block", "dirt"}));
                if (a % 2 == 0 && b % 2 == 0 && grow) {
                    // The bamboo height is 2–4 at tiers 0 and 1, otherwise 2–7. The top segment
                    // has large leaves and age 1, the one below has small leaves only when the
                    // stalk is taller than 3, and the rest have none.
                    int hgt = 2 + r.nextInt(tier <= 1 ? 3 : 6);
                    for (int i = 0; i < hgt; i++) {
                        String lv = i == hgt - 1 ? "large" : (i == hgt - 2 && hgt > 3 ? "small" : "none");
                        bp.set(x, y + 1 + i, z, "bamboo[age=" + (i == hgt - 1 ? 1 : 0) + ",leaves=" + lv + ",stage=0]");
                    }
                } else if (a % 2 == 1 && b % 2 == 1 && chance(0.2)) {
                    bp.set(x, y + 1, z, "bamboo_sapling");
                }
            }
            case CACTUS -> {
                bp.set(x, y, z, df.variant % 3 == 0 ? "red_sand" : "sand");
                // isF checks bounds before the wat lookups, and && stops early, so no array access
                // goes out of range. Cactus needs all four neighbours to be dry field cells and
                // sits on the even grid, 1–2 tall at low tiers and 1–3 otherwise.
                boolean room = isF(x + 1, z) && isF(x - 1, z) && isF(x, z + 1) && isF(x, z - 1)
                    && !wat[x + 1][z] && !wat[x - 1][z] && !wat[x][z + 1] && !wat[x][z - 1];
                if (a % 2 == 0 && b % 2 == 0 && room && grow) {
                    int hgt = 1 + r.nextInt(tier <= 1 ? 2 : 3);
                    for (int i = 0; i < hgt; i++) { bp.set(x, y + 1 + i, z, "cactus[age=0]"); }
                } else if (chance(0.12)) { bp.set(x, y + 1, z, "dead_bush"); }
            }
            case NETHER_WART -> {
                bp.set(x, y, z, "soul_sand");
                // Soul sand under every cell; wart age 3 is ripe, otherwise 0–2.
                if (grow) { bp.set(x, y + 1, z, "nether_wart[age=" + (chance(RIPE[tier]) ? 3 : r.nextInt(3)) + "]"); }
            }
            case FLOWERS -> {
                bp.set(x, y, z, "grass_block");
                // Cells that fail the grow roll stay bare half the time. With an even variant the
                // flowers are laid in 3×3 tiles: for example variant 0 at a=4, b=7 gives (1+2+0) %
                // 12 = 3, azure_bluet.
                if (!grow && chance(0.5)) return;
                if (df.variant % 3 == 0 && chance(0.15)) { tall(x, y + 1, z, pick(TALL_FLOWERS)); return; }
                String f = df.variant % 2 == 0 ? SMALL_FLOWERS[((a / 3) + (b / 3) + df.variant) % SMALL_FLOWERS.length] : pick(SMALL_FLOWERS);
                bp.set(x, y + 1, z, f);
            }
            case HERBS -> {
                bp.set(x, y, z, "grass_block");
                if (!grow && chance(0.5)) return;
                // One draw splits the cell: 35% short grass, 25% fern, 15% tall grass, 15% large
                // fern and 10% a berry bush at a random age.
                double q = r.nextDouble();
                if (q < 0.35) { bp.set(x, y + 1, z, "short_grass"); }
                else if (q < 0.60) { bp.set(x, y + 1, z, "fern"); }
                else if (q < 0.75) { tall(x, y + 1, z, "tall_grass"); }
                else if (q < 0.90) { tall(x, y + 1, z, "large_fern"); }
                else { bp.set(x, y + 1, z, "sweet_berry_bush[age=" + r.nextInt(4) + "]"); }
            }
            case MUSHROOM -> {
                // Ground alternates by variant parity; a growing cell has a 70% chance of a
                // mushroom, red or brown at even odds.
                bp.set(x, y, z, df.variant % 2 == 0 ? "mycelium" : "podzol");
                if (grow && chance(0.7)) { bp.set(x, y + 1, z, chance(0.5) ? "red_mushroom" : "brown_mushroom"); }
            }
            case SAPLINGS -> {
                // Saplings only on the even grid, so each has open ground around it; the wood type
                // is random per sapling.
                bp.set(x, y, z, chance(0.5) ? "grass_block" : "dirt");
                if (a % 2 == 0 && b % 2 == 0 && grow) {
                    bp.set(x, y + 1, z, pick(new String[]{"oak", "spruce", "birch", "jungle", "acacia",
                        "dark_oak", "cherry"}) + "_sapling[stage=0]");
                }
            }
            // Any crop value not listed above turns the cell into weeds.
            default -> { weed(x, z); }
        }
    }

    /**
     * The order matters, because the even-variant flower tiling indexes into this array.
     */
    static final String[] SMALL_FLOWERS = {"poppy", "dandelion", "cornflower", "azure_bluet",
        "oxeye_daisy", "allium", "blue_orchid", "red_tulip", "orange_tulip", "white_tulip",
        "pink_tulip", "lily_of_the_valley"};
    /**
     * Each of these needs two blocks, so it is placed through tall.
     */
    static final String[] TALL_FLOWERS = {"sunflower", "lilac", "rose_bush", "peony"};

    /**
     * The upper half is tagged "half=upper", the string extras looks for before laying scarecrow
     * arms.
     */
    void tall(int x, int y, int z, String name) {
        bp.set(x, y, z, name + "[half=lower]");
        bp.set(x, y + 1, z, name + "[half=upper]");
    }

    // ============================================================
    // SECTION PROPS / STRUCTURES
    // ============================================================

    // fence ring cells (second ring when moated), sorted by angle around field center
    java.util.List<int[]> ringCells() {
        // A moat takes the first ring, so the fence moves out to the second.
        boolean[][] fr = moat ? r2 : r1;
        double cx = (minX + maxX) / 2.0, cz = (minZ + maxZ) / 2.0;
        java.util.List<int[]> l = new java.util.ArrayList<>();
        for (int x = 0; x < W; x++) for (int z = 0; z < D; z++) if (fr[x][z]) l.add(new int[]{x, z});
        // atan2 runs from −π to π, so cells are ordered west, north, east, south, back to west;
        // nearby indexes are nearby cells, which LOGPOSTS spacing and evenly spread lights rely
        // on. The sort is stable, so ties keep scan order.
        l.sort(java.util.Comparator.comparingDouble(c -> Math.atan2(c[1] - cz, c[0] - cx)));
        return l;
    }

    /**
     * Checks south, north, east, then west, and returns the first direction that steps into the
     * field. Diagonal corner cells get null, so they can't be entrances or arm posts.
     */
    int[] towardField(int x, int z) {
        int[][] n = {{0,1},{0,-1},{1,0},{-1,0}};
        for (int[] d : n) if (isF(x + d[0], z + d[1])) return d;
        return null;
    }

    /**
     * d is expected to be one of the four unit steps; +z is south.
     */
    static String facing(int[] d) {
        return d[0] == 1 ? "east" : d[0] == -1 ? "west" : d[1] == 1 ? "south" : "north";
    }

    /**
     * Each ring cell gets a fence piece, with its angular index passed along so patterns follow
     * the outline.
     */
    void fenceRing() {
        if (df.fence == Def.Fence.NONE) return;
        java.util.List<int[]> cs = ringCells();
        int i = 0;
        for (int[] c : cs) fenceAt(c[0], c[1], i++);
        // entrances
        int entrances = df.fence == Def.Fence.GATED ? 1 + (tier >= 3 ? 1 : 0) : (tier >= 2 ? 1 : 0);
        if (moat) return; // no entrances when moated
        java.util.List<int[]> cand = new java.util.ArrayList<>();
        // Only cells with an orthogonal field neighbour qualify, so every entrance has a field
        // direction for its gate to face.
        for (int[] c : cs) if (towardField(c[0], c[1]) != null) cand.add(c);
        java.util.Collections.shuffle(cand, r);
        for (int k = 0; k < Math.min(entrances, cand.size()); k++) {
            int[] c = cand.get(k);
            int y = g(c[0], c[1]) + 1;
            // Two blocks are cleared so double fences, log posts and tall hedges open fully;
            // hedge, hay and low fences keep a bare gap while the rest get a closed gate.
            bp.remove(c[0], y, c[1]);
            bp.remove(c[0], y + 1, c[1]);
            if (df.fence == Def.Fence.HEDGE || df.fence == Def.Fence.HAY || df.fence == Def.Fence.LOW) continue;
            bp.set(c[0], y, c[1], df.wood.gate() + "[facing=" + facing(towardField(c[0], c[1]))
                + ",open=false,in_wall=false,powered=false]");
        }
    }

    /**
     * idx is the cell's position in angular order; LOGPOSTS uses it to put a two-high log every
     * 4th cell.
     */
    void fenceAt(int x, int z, int idx) {
        int y = g(x, z) + 1; Def.Wood w = df.wood;
        switch (df.fence) {
            case WOOD, GATED -> { bp.set(x, y, z, w.fence()); }
            case BROKEN -> { if (chance(0.65)) { bp.set(x, y, z, w.fence()); } }
            case DOUBLE -> { bp.set(x, y, z, w.fence()); bp.set(x, y + 1, z, w.fence()); }
            case WALL -> { bp.set(x, y, z, df.wall); }
            case HEDGE -> { bp.set(x, y, z, leaf(w));
                if (tier >= 3 && chance(0.6)) { bp.set(x, y + 1, z, leaf(w)); } }
            case LOGPOSTS -> { if (idx % 4 == 0) { bp.set(x, y, z, w.log + "[axis=y]"); bp.set(x, y + 1, z, w.log + "[axis=y]"); }
                else { bp.set(x, y, z, w.fence()); } }
            case HAY -> { bp.set(x, y, z, "hay_block[axis=" + (chance(0.3) ? "x" : "y") + "]"); }
            case LOW -> { bp.set(x, y, z, w.slab() + "[type=bottom]"); }
        }
    }

    /**
     * per is ring cells per light by tier; tier 0 has a 50% chance of a single light. Example:
     * tier 3 with 60 ring cells gives max(2, 60/9 = 6) = 6 posts, capped at 16.
     */
    void lights() {
        java.util.List<int[]> cs = ringCells();
        if (cs.isEmpty()) return;
        int per = new int[]{0, 12, 10, 9, 8, 7}[tier];
        int n = per == 0 ? (chance(0.5) ? 1 : 0) : Math.max(tier >= 3 ? 2 : 1, cs.size() / per);
        n = Math.min(n, 16);
        for (int k = 0; k < n; k++) {
            // Lights sit mid-way along equal slices of the ring: n 6 and size 60 give indexes 5,
            // 15, 25, 35, 45 and 55. The modulo keeps the index in range.
            int[] c = cs.get((int) ((k + 0.5) * cs.size() / n) % cs.size());
            post(c[0], c[1]);
        }
    }

    /**
     * Each tier has its own post. At tier 2 with an even variant and an orthogonal field
     * neighbour, a 4-high post carries an arm one cell over the field, with a chain and a lantern
     * hanging down to y+1 of that edge cell.
     */
    void post(int x, int z) {
        int y = g(x, z) + 1; Def.Wood w = df.wood; int[] dir = towardField(x, z);
        switch (tier) {
            case 0 -> { bp.set(x, y, z, "torch"); }
            case 1 -> { bp.set(x, y, z, "cobblestone"); bp.set(x, y + 1, z, "torch"); }
            case 2 -> {
                String lan = chance(0.2) ? "soul_lantern" : "lantern";
                if (df.variant % 2 == 0 && dir != null) { // arm over the field with a hanging lantern
                    for (int i = 0; i < 4; i++) { bp.set(x, y + i, z, w.fence()); }
                    int ax = x + dir[0], az = z + dir[1];
                    bp.set(ax, y + 3, az, w.fence());
                    bp.set(ax, y + 2, az, "chain[axis=y]");
                    bp.set(ax, y + 1, az, lan + "[hanging=true]");
                } else {
                    bp.set(x, y, z, w.fence());
                    bp.set(x, y + 1, z, "cobblestone");
                    bp.set(x, y + 2, z, lan + "[hanging=false]");
                }
            }
            case 3 -> { bp.set(x, y, z, w.fence()); bp.set(x, y + 1, z, w.fence());
                bp.set(x, y + 2, z, lampSpec());
                if (chance(0.5)) { bp.set(x, y + 3, z, w.trapdoor() + "[half=bottom,open=false,facing=north]"); } }
            case 4 -> { bp.set(x, y, z, w.fence()); bp.set(x, y + 1, z, "cobblestone");
                bp.set(x, y + 2, z, "redstone_torch[lit=true]"); bp.set(x, y + 3, z, "redstone_lamp[lit=true]");
                if (chance(0.5)) { bp.set(x, y + 4, z, w.trapdoor() + "[half=bottom,open=false,facing=north]"); } }
            default -> { bp.set(x, y, z, w.fence()); bp.set(x, y + 1, z, w.fence());
                bp.set(x, y + 2, z, "redstone_lamp[lit=false]");
                bp.set(x, y + 3, z, "daylight_detector[inverted=true,power=0]"); }
        }
    }

    /**
     * Froglight lamps get an axis property; any other lamp string is used unchanged.
     */
    String lampSpec() {
        String l = df.lamp;
        if (l.endsWith("froglight")) return l + "[axis=y]";
        return l;
    }

    void arch() {
        // east-west arch across the field at mid depth
        int zc = (minZ + maxZ) / 2, xl = -1, xr = -1;
        // Only the first and last field cells in the middle row matter; gaps between them are
        // still spanned.
        for (int x = 0; x < W; x++) if (fld[x][zc]) { if (xl < 0) xl = x; xr = x; }
        // The arch needs room for a post on each side (xl−1 ≥ 0, xr+1 < W) and a span of 3 to 18.
        // Example: xl 2 and xr 11 put posts at 1 and 12 with a beam at y+4.
        if (xl < 1 || xr - xl > 18 || xr - xl < 3 || xr + 1 >= W) return;
        int y = g(xl, zc) + 1; Def.Wood w = df.wood;
        for (int i = 0; i < 5; i++) {
            bp.set(xl - 1, y + i, zc, w.fence());
            bp.set(xr + 1, y + i, zc, w.fence());
        }
        for (int x = xl; x <= xr; x++) { bp.set(x, y + 4, zc, w.fence()); }
        int mid = (xl + xr) / 2;
        // The centre light hangs from the beam: either a lamp at y+3, or a chain at y+3 with a
        // lantern below it.
        if (tier >= 3) { bp.set(mid, y + 3, zc, lampSpec()); }
        else { bp.set(mid, y + 3, zc, "chain[axis=y]"); bp.set(mid, y + 2, zc, "lantern[hanging=true]"); }
        // Side lanterns are skipped where they would land on the centre column, which happens on
        // the narrowest spans.
        if (chance(0.5)) for (int x : new int[]{xl + 1, xr - 1}) { if (x == mid) continue;
            bp.set(x, y + 3, zc, "chain[axis=y]"); bp.set(x, y + 2, zc, "lantern[hanging=true]"); }
    }

    // yard items are {kind, width, depth}, laid out side by side along +x north of the field
    void prepareYard() {
        // Cleared first so a second init won't double the list. Kinds 2 to 5 are the well,
        // composter, barrels and haystack, each with its footprint.
        yardItems.clear();
        if (df.has(Def.WELL)) yardItems.add(new int[]{2, 3, 3});
        if (df.has(Def.COMPOSTER)) yardItems.add(new int[]{3, 1, 1});
        if (df.has(Def.BARRELS)) yardItems.add(new int[]{4, 2, 2});
        if (df.has(Def.HAYSTACK)) yardItems.add(new int[]{5, 3, 3});
        int md = 0, sw = 1;
        // sw counts a leading cell plus each width and a 1-cell gap. Example: all four items
        // (widths 3, 1, 2, 3, deepest 3) give yardW 1+4+2+3+4 = 14 and annexD 5.
        for (int[] it : yardItems) { md = Math.max(md, it[2]); sw += it[1] + 1; }
        annexD = yardItems.isEmpty() ? 0 : md + 2;
        yardW = yardItems.isEmpty() ? 0 : sw;
    }

    /**
     * Items go in a row at z 1, starting so the strip is centred: W 14 and yardW 7 give a start of
     * 1 + 3 = 4. When PATH is set and there is no moat, dirt path then covers second-ring cells
     * that are free at y 1 and have no water at ground level.
     */
    void yard() {
        int cur = 1 + Math.max(0, ((W - yardW - 1) / 2));
        for (int[] it : yardItems) {
            int x0 = cur, z0 = 1;
            switch (it[0]) {
                case 1 -> hut(x0, z0, it[1], it[2]);
                case 2 -> well(x0, z0);
                // Composter fill level is random, 0 to 7.
                case 3 -> { bp.set(x0, 1, z0, "composter[level=" + r.nextInt(8) + "]"); }
                case 4 -> { bp.set(x0, 1, z0, "barrel[facing=up]"); bp.set(x0 + 1, 1, z0, "barrel[facing=up]");
                    // The chest's stack string comes from pickItem and is stored with bp.put at
                    // the chest position.
                    bp.set(x0, 1, z0 + 1, "chest[facing=south,type=single]"); bp.put(x0, 1, z0 + 1, pickItem());
                    bp.set(x0 + 1, 2, z0, tier >= 2 ? "lantern[hanging=false]" : "hay_block[axis=y]"); }
                // A 2×2 hay base, one block on top and one at the far corner, filling the item's
                // 3×3 footprint.
                case 5 -> { bp.fill(x0, 1, z0, x0 + 1, 1, z0 + 1, "hay_block[axis=y]");
                    bp.set(x0 + 1, 2, z0 + 1, "hay_block[axis=x]"); bp.set(x0 + 2, 1, z0 + 2, "hay_block[axis=z]"); }
            }
            cur += it[1] + 1;
        }
        // dirt path on free, dry cells of the second ring
        if (df.has(Def.PATH) && !moat) for (int x = 0; x < W; x++) for (int z = 0; z < D; z++)
            if (r2[x][z] && !bp.has(x, 1, z) && !isWaterAtGround(x, z)) { bp.set(x, g(x, z), z, "dirt_path"); }
    }

    /**
     * Cells with nothing at ground height count as dry.
     */
    boolean isWaterAtGround(int x, int z) { String s = bp.get(x, g(x, z), z); return s != null && s.equals("water"); }

    /**
     * Each entry is "item:count".
     */
    String pickItem() { // chest loot stack
        return pick(new String[]{"wheat_seeds:24", "wheat:18", "carrot:14", "potato:14",
            "beetroot_seeds:20", "bone_meal:9", "bread:6"});
    }

    /**
     * A 3×3 stone base at y 0 with water in the middle and a wall rim at y 1. From tier 1, fence
     * posts at the two north corners rise from y 1 to 3, replacing the rim there; from tier 2 a
     * slab roof at y 4 and a chained lantern are added.
     */
    void well(int x0, int z0) {
        Def.Wood w = df.wood;
        String stone = pick(new String[]{"cobblestone", "mossy_cobblestone", "stone_bricks", "bricks"});
        for (int dx = 0; dx < 3; dx++) for (int dz = 0; dz < 3; dz++) {
            if (dx == 1 && dz == 1) continue;
            bp.set(x0 + dx, 0, z0 + dz, stone);
        }
        bp.set(x0 + 1, 0, z0 + 1, "water");
        for (int dx = 0; dx < 3; dx++) for (int dz = 0; dz < 3; dz++) {
            if (dx == 1 && dz == 1) continue;
            bp.set(x0 + dx, 1, z0 + dz, df.wall);
        }
        if (tier >= 1) {
            for (int i = 0; i < 3; i++) { bp.set(x0, 1 + i, z0, w.fence());
                bp.set(x0 + 2, 1 + i, z0, w.fence()); }
            if (tier >= 2) { bp.fill(x0, 4, z0, x0 + 2, 4, z0 + 2, w.slab() + "[type=bottom]"); }
            if (tier >= 2) { bp.set(x0 + 1, 3, z0 + 1, "chain[axis=y]"); bp.set(x0 + 1, 2, z0 + 1, "lantern[hanging=true]"); }
        }
    }

    /**
     * Tiers 0 and 1 build an open shelter on four fence corner posts with a roof at y 3; tier 0
     * may also lose two random roof blocks. Higher tiers build walls with log corners, a door
     * opening in the south wall's centre and a stair gable roof.
     */
    void hut(int x0, int z0, int hw, int hd) {
        Def.Wood w = df.wood;
        int x1 = x0 + hw - 1, z1 = z0 + hd - 1, mx = x0 + hw / 2;
        bp.fill(x0, 0, z0, x1, 0, z1, tier >= 4 ? "stone_bricks" : w.planks());
        if (tier <= 1) { // lean-to or shanty
            for (int y = 1; y <= 2; y++) for (int[] c : new int[][]{{x0, z0}, {x1, z0}, {x0, z1}, {x1, z1}})
                { bp.set(c[0], y, c[1], w.fence()); }
            bp.fill(x0, 3, z0, x1, 3, z1, tier == 0 && chance(0.5) ? w.slab() + "[type=bottom]" : w.planks());
            if (tier == 0) for (int i = 0; i < 2; i++) bp.remove(x0 + r.nextInt(hw), 3, z0 + r.nextInt(hd));
            bp.set(x0 + 1, 1, z0 + 1, "hay_block[axis=y]");
            bp.set(x0 + 1, 1, z1, "barrel[facing=up]");
            if (tier == 1) { bp.set(mx, 2, z0 + 1, "lantern[hanging=true]"); }
            return;
        }
        // walls, door, corner logs, glass
        String wall = tier >= 4 ? "stone_bricks" : w.planks();
        for (int y = 1; y <= 3; y++) for (int x = x0; x <= x1; x++) for (int z = z0; z <= z1; z++) {
            boolean edge = x == x0 || x == x1 || z == z0 || z == z1;
            if (!edge) continue;
            boolean corner = (x == x0 || x == x1) && (z == z0 || z == z1);
            bp.set(x, y, z, corner ? w.log + "[axis=y]" : wall);
        }
        // Side windows only when the hut is at least 4 deep; the north wall always gets one
        // centred pane.
        if (hd >= 4) { bp.set(x0, 2, z0 + hd / 2, "glass_pane"); bp.set(x1, 2, z0 + hd / 2, "glass_pane"); }
        bp.set(mx, 2, z0, "glass_pane");
        bp.remove(mx, 1, z1); bp.remove(mx, 2, z1); // door opening
        if (tier >= 3) {
            bp.set(mx, 1, z1, w.door + "[facing=south,half=lower,hinge=left,open=false,powered=false]");
            bp.set(mx, 2, z1, w.door + "[facing=south,half=upper,hinge=left,open=false,powered=false]");
        }
        // gable roof of stairs, planks filled underneath
        for (int i = 0; i < hw; i++) {
            // Each column's roof height is 4 plus its distance to the nearer side wall, so hw 5
            // gives 4, 5, 6, 5, 4. The rising half faces east, the falling half west, an odd
            // middle column is planks, and planks fill in below each stair.
            int l = Math.min(i, hw - 1 - i), y = 4 + l;
            for (int z = z0; z <= z1; z++) {
                if (i < hw - 1 - i) bp.set(x0 + i, y, z, w.stairs() + "[facing=east,half=bottom,shape=straight]");
                else if (i > hw - 1 - i) bp.set(x0 + i, y, z, w.stairs() + "[facing=west,half=bottom,shape=straight]");
                else bp.set(x0 + i, y, z, w.planks());
                for (int yy = 4; yy < y; yy++) { bp.set(x0 + i, yy, z, w.planks()); }
            }
        }
        // The lantern hangs at y 3, just under the lowest roof row.
        bp.set(mx, 3, z0 + hd / 2, "lantern[hanging=true]");
        bp.set(x0 + 1, 1, z0 + 1, "barrel[facing=up]");
        bp.set(x1 - 1, 1, z0 + 1, "chest[facing=south,type=single]"); bp.put(x1 - 1, 1, z0 + 1, pickItem());
        if (tier >= 3) { bp.set(x0 + 1, 1, z1 - 1, "crafting_table"); }
        // The composter needs hw ≥ 5 so it doesn't take the chest's spot at x1−1.
        if (tier >= 4 && hw >= 5) { bp.set(x1 - 1, 1, z1 - 1, "composter[level=" + r.nextInt(8) + "]"); }
    }

    /**
     * The scarecrow spot must be a dry field cell with field on both east and west, so both arms
     * hang over the bed.
     */
    void extras() {
        if (df.has(Def.SCARECROW)) { // scarecrow near centroid
            java.util.List<int[]> cs = new java.util.ArrayList<>();
            for (int x = 0; x < W; x++) for (int z = 0; z < D; z++) if (fld[x][z] && !wat[x][z] && isF(x - 1, z) && isF(x + 1, z)) cs.add(new int[]{x, z});
            if (!cs.isEmpty()) {
                // The cell nearest the bounding-box centre is used, with ties going to the lowest
                // x, then z.
                int[] c = nearest(cs, (minX + maxX) / 2, (minZ + maxZ) / 2);
                int y = g(c[0], c[1]);
                // Farmland under the post stays; any other surface becomes dirt.
                if (!bp.get(c[0], y, c[1]).startsWith("farmland")) { bp.set(c[0], y, c[1], "dirt"); }
                for (int i = 1; i <= 4; i++) bp.remove(c[0], y + i, c[1]); // no clipping into crops
                bp.set(c[0], y + 1, c[1], df.wood.fence());
                bp.set(c[0], y + 2, c[1], "hay_block[axis=y]");
                bp.set(c[0], y + 3, c[1], "carved_pumpkin[facing=" + pick(new String[]{"north", "south", "east", "west"}) + "]");
                // An arm set over a two-block plant's upper half takes its lower half too.
                for (int ax = c[0] - 1; ax <= c[0] + 1; ax += 2)
                    if (String.valueOf(bp.get(ax, y + 2, c[1])).contains("half=upper")) bp.remove(ax, y + 1, c[1]);
                // The arms come after the check above, because that check reads the block each arm
                // will replace.
                bp.set(c[0] - 1, y + 2, c[1], df.wood.fence()); bp.set(c[0] + 1, y + 2, c[1], df.wood.fence());
                // From tier 2 the scarecrow gets a dark oak slab on top of the pumpkin.
                if (tier >= 2) { bp.set(c[0], y + 4, c[1], "dark_oak_slab[type=bottom]"); }
            }
        }
        if (df.has(Def.CAULDRON) && !moat) { // cauldrons on the second ring
            java.util.List<int[]> cs = new java.util.ArrayList<>();
            // Candidates are second-ring cells that are empty at y 1 and lie south of the yard
            // strip; at most two are used, 70% as water cauldrons holding 1–3 levels.
            for (int x = 0; x < W; x++) for (int z = 0; z < D; z++) if (r2[x][z] && !bp.has(x, 1, z) && z > annexD) cs.add(new int[]{x, z});
            java.util.Collections.shuffle(cs, r);
            for (int k = 0; k < Math.min(2, cs.size()); k++) { bp.set(cs.get(k)[0], g(cs.get(k)[0], cs.get(k)[1]) + 1, cs.get(k)[1], chance(0.7) ? "water_cauldron[level=" + (1 + r.nextInt(3)) + "]" : "cauldron"); }
        }
    }

    /**
     * Runs only for masks with a straight south edge and for the FIELD, CANE and BERRY families.
     */
    void mech() { // hopper drain along the south edge, water dispensers on the north edge
        boolean aligned = df.shape.straightSouth;
        if (!aligned || (df.family != Def.Family.FIELD && df.family != Def.Family.CANE && df.family != Def.Family.BERRY)) return;
        if (df.has(Def.HOPPERS) && !moat) { // hopper line along the south edge into a container
            // The hopper row takes the ground one row south of the field and feeds east into a
            // container at maxX+1; y 1 is cleared above it, removing any fence there.
            int zs = maxZ + 1;
            for (int x = minX; x <= maxX; x++) { bp.set(x, 0, zs, "hopper[facing=east,enabled=true]");
                bp.remove(x, 1, zs); }
            int xe = maxX + 1; bp.set(xe, 0, zs, tier >= 3 ? "barrel[facing=up]" : "chest[facing=south,type=single]");
            bp.remove(xe, 1, zs); bp.put(xe, 0, zs, pickItem());
            if (tier >= 4) { bp.set(xe, 1, zs, "lantern[hanging=false]"); }
        }
        if (df.has(Def.FLUSH) && !moat) { // water dispensers with buttons on the north edge
            // Dispensers sit in the row north of the field, facing south. From tier 5 there are
            // two at the quarter points, so minX 2 and maxX 14 give x 5 and 11. A spot is skipped
            // when the cell south of it isn't field or there is no room for the button at x+1.
            int zn = minZ - 1;
            java.util.List<Integer> xs = new java.util.ArrayList<>();
            if (tier >= 5) { xs.add(minX + (maxX - minX) / 4); xs.add(minX + 3 * (maxX - minX) / 4); } // quarter points
            else xs.add((minX + maxX) / 2);
            for (int x : xs) {
                if (!isF(x, zn + 1) || x + 1 > maxX) continue;
                bp.set(x, 0, zn, "stone_bricks");
                for (int i = 1; i <= 3; i++) { bp.remove(x, i, zn); }
                bp.set(x, 1, zn, "dispenser[facing=south,triggered=false]");
                bp.put(x, 1, zn, "water_bucket:1");
                bp.remove(x + 1, 1, zn);
                bp.set(x + 1, 1, zn, "stone_button[face=wall,facing=west,powered=false]");
                bp.set(x, 2, zn, df.wood.slab() + "[type=bottom]");
            }
        }
    }

    // ============================================================
    // FAMILIES
    // ============================================================

    // ---- default families: shaped bed; sugar cane gets water every 3rd column ----
    void fieldFamily() {
        // The mask draws from the shared Random, so its draws come before init's.
        boolean[][] m = df.shape.mask(df.w, df.d, r);
        init(m, 0);
        // Sugar cane skips placeWater and uses water columns at lx % 3 == 1, so columns 0 and 2 of
        // each triple touch water; EXOTIC sugar cane doesn't get these columns.
        boolean cane = df.crop == Def.Crop.SUGAR_CANE && df.family != Def.Family.EXOTIC;
        if (cane) { // water every 3rd column along +z
            for (int x = 0; x < W; x++) for (int z = 0; z < D; z++)
                if (fld[x][z] && (lx(x) % 3 == 1)) wat[x][z] = true;
        } else placeWater();
        // Water is marked before hydration, and hydration comes before planting so farmland
        // moisture sees it.
        hydrate();
        if (df.family == Def.Family.EXOTIC) exotic(); else planting();
        fenceRing(); lights();
        if (df.has(Def.ARCH)) arch();
        yard(); extras(); mech();
        // Hives come after lights and fences and are placed on top of whatever ring cell they land
        // on.
        if (df.family == Def.Family.APIARY) hives();
    }

    /**
     * Uses 2 + tier hives, but no more than there are ring cells. Offsets of k + 0.25 slices
     * spread them evenly; each sits on a fence post facing the field, or south from a diagonal
     * corner. They are beehives from tier 3, otherwise bee nests, with honey 0–5.
     */
    void hives() {
        java.util.List<int[]> cs = ringCells();
        if (cs.isEmpty()) return;
        int n = Math.min(cs.size(), 2 + tier);
        for (int k = 0; k < n; k++) {
            int[] c = cs.get((int) ((k + 0.25) * cs.size() / n) % cs.size());
            int y = g(c[0], c[1]) + 1;
            int[] dir = towardField(c[0], c[1]);
            String f = dir == null ? "south" : facing(dir);
            bp.set(c[0], y, c[1], df.wood.fence());
            bp.set(c[0], y + 1, c[1], (tier >= 3 ? "beehive" : "bee_nest") + "[facing=" + f
                + ",honey_level=" + r.nextInt(6) + "]");
        }
    }

    // ---- EXOTIC: biome cards ----
    void exotic() {
        // The biome is chosen by variant % 5; only the nether card reworks the ring ground.
        // Heights here are absolute, since fieldFamily leaves gh at 0.
        int v = df.variant % 5;
        if (v == 0) // nether ground around the field
            for (int x = 0; x < W; x++) for (int z = 0; z < D; z++)
                if (r1[x][z] || r2[x][z]) { bp.set(x, 0, z, chance(0.7) ? "blackstone" : "netherrack"); }
        for (int x = 0; x < W; x++) for (int z = 0; z < D; z++) if (fld[x][z] && !wat[x][z]) {
            // The grow roll is drawn for every cell before the biome switch, whether or not the
            // case uses it.
            int a = lx(x), b = lz(z); boolean grow = chance(DENS[tier]);
            switch (v) {
                case 0 -> { // nether: nylium patches + warts
                    if (chance(0.22)) { // fungi patches
                        boolean crim = chance(0.5);
                        bp.set(x, 0, z, crim ? "crimson_nylium" : "warped_nylium");
                        if (chance(0.6)) { bp.set(x, 1, z, pick(crim ? new String[]{"crimson_roots", "crimson_fungus"}
                            : new String[]{"warped_roots", "warped_fungus", "nether_sprouts"})); }
                    } else { bp.set(x, 0, z, "soul_sand");
                        if (grow) { bp.set(x, 1, z, "nether_wart[age=" + (chance(RIPE[tier]) ? 3 : r.nextInt(3)) + "]"); } }
                }
                case 1 -> { // jungle: cocoa trunks on a 4x4 grid
                    bp.set(x, 0, z, "podzol");
                    // Trunks on a 4×4 grid at a%4 == 1 and b%4 == 1. ds and fn pair up so each
                    // cocoa pod faces back toward the trunk, for example the pod at x+1 faces
                    // west. Leaves form a plus shape above the top and don't replace blocks
                    // already set.
                    if (a % 4 == 1 && b % 4 == 1 && grow) {
                        int hgt = 3 + r.nextInt(2); // trunk 3-4
                        for (int i = 1; i <= hgt; i++) { bp.set(x, i, z, "jungle_log[axis=y]"); }
                        String[] fn = {"west", "east", "north", "south"}; int[][] ds = {{1,0},{-1,0},{0,1},{0,-1}};
                        for (int k = 0; k < 4; k++) for (int yy = 2; yy <= hgt; yy++) if (chance(0.55)) {
                            bp.set(x + ds[k][0], yy, z + ds[k][1], "cocoa[age=" + (chance(RIPE[tier]) ? 2 : r.nextInt(3)) + ",facing=" + fn[k] + "]"); }
                        for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++) {
                            if (Math.abs(dx) + Math.abs(dz) <= 1) bp.setIfAbsent(x + dx, hgt + 1, z + dz, "jungle_leaves[persistent=true]");
                        }
                    } else if (chance(0.3)) { bp.set(x, 1, z, pick(new String[]{"fern", "short_grass", "jungle_sapling[stage=0]"})); }
                }
                case 2 -> { // lush: moss + dripleaf
                    bp.set(x, 0, z, "moss_block");
                    double q = r.nextDouble();
                    // Big dripleaf grows on a 3×3 grid; elsewhere one draw gives 18% small
                    // dripleaf, 12% azalea, 40% moss carpet and the rest bare moss.
                    if (a % 3 == 0 && b % 3 == 0 && grow) {
                        bp.set(x, 1, z, "big_dripleaf[facing=" + pick(new String[]{"north","south","east","west"})
                            + ",tilt=none,waterlogged=false]");
                    } else if (q < 0.18) {
                        String f = pick(new String[]{"north", "south", "east", "west"});
                        bp.set(x, 1, z, "small_dripleaf[half=lower,facing=" + f + ",waterlogged=false]");
                        bp.set(x, 2, z, "small_dripleaf[half=upper,facing=" + f + ",waterlogged=false]");
                    } else if (q < 0.30) { bp.set(x, 1, z, chance(0.5) ? "azalea" : "flowering_azalea"); }
                    else if (q < 0.70) { bp.set(x, 1, z, "moss_carpet"); }
                }
                case 3 -> { // paddies: dirt dikes around water
                    // Dikes sit on every 4th row and column, leaving 3×3 pools. The pools are
                    // written straight into bp, not wat, so hydrate and adjWater don't count them.
                    boolean dike = (a % 4 == 0) || (b % 4 == 0);
                    if (dike) { bp.set(x, 0, z, "dirt");
                        if (chance(0.35) && grow) { int h = 1 + r.nextInt(2);
                            for (int i = 1; i <= h; i++) { bp.set(x, i, z, "sugar_cane[age=0]"); } }
                        else if (chance(0.3)) { bp.set(x, 1, z, "short_grass"); }
                    } else { bp.set(x, 0, z, "water");
                        if (chance(0.45)) { bp.set(x, 1, z, "lily_pad"); } }
                }
                default -> { // mangrove bog: grid propagules
                    bp.set(x, 0, z, "mud");
                    // Propagules on the even grid; the odd 4×4 points in between become water,
                    // also outside wat.
                    if (a % 2 == 0 && b % 2 == 0 && grow) {
                        bp.set(x, 1, z, "mangrove_propagule[age=" + r.nextInt(5) + ",hanging=false,stage=0,waterlogged=false]");
                    } else if (a % 4 == 1 && b % 4 == 1) { bp.set(x, 0, z, "water"); }
                }
            }
        }
    }

    // ---- ORCHARD: grass with scattered ground cover ----
    void orchard() {
        // Water, ground cover, fences, lights, the optional arch, yard and extras, in that order;
        // ground cover is more likely from tier 2 (35% against 15%).
        boolean[][] m = df.shape.mask(df.w, df.d, r);
        init(m, 0);
        placeWater();
        hydrate();
        for (int x = 0; x < W; x++) for (int z = 0; z < D; z++) if (fld[x][z] && !wat[x][z]) {
            bp.set(x, 0, z, chance(0.1) ? "podzol" : "grass_block");
            // ground cover
            if (chance(tier >= 2 ? 0.35 : 0.15)) {
                if (chance(0.3)) { bp.set(x, 1, z, "sweet_berry_bush[age=" + r.nextInt(4) + "]"); }
                else if (chance(0.5)) { bp.set(x, 1, z, pick(SMALL_FLOWERS)); }
                else { bp.set(x, 1, z, "short_grass"); }
            }
        }
        fenceRing(); lights();
        if (df.has(Def.ARCH)) arch();
        yard(); extras();
    }

    /**
     * The trunk is 3–4 tall, plus 1 from tier 3. At tier 0, 60% of trees become a dead 1–3 stump,
     * maybe with a side branch, and get no leaves. Spruce gets stacked layers; other woods get a
     * rounded blob around the top. Leaves use setIfAbsent so the trunk and existing blocks stay.
     */
    void tree(int x, int z, Def.Wood w) {
        int y = 0, h = 3 + r.nextInt(2) + (tier >= 3 ? 1 : 0);
        boolean dead = tier == 0 && chance(0.6);
        if (dead) h = 1 + r.nextInt(3);
        for (int i = 1; i <= h; i++) { bp.set(x, y + i, z, w.log + "[axis=y]"); }
        if (dead) { if (chance(0.5)) { bp.set(x + 1, y + h, z, w.log + "[axis=x]"); } return; }
        if (w == Def.Wood.SPRUCE) { // conifer
            int[] rad = {0, 1, 2, 1, 2};
            for (int k = 0; k < rad.length; k++) {
                int yy = y + h + 1 - k, rr = rad[k];
                for (int dx = -rr; dx <= rr; dx++) for (int dz = -rr; dz <= rr; dz++) {
                    // A radius-2 layer allows distance 3, which gives a 5×5 square minus its four
                    // corners; radius 1 gives a plus. The trunk column is skipped up to the trunk
                    // top.
                    if (Math.abs(dx) + Math.abs(dz) > rr + (rr == 2 ? 1 : 0)) continue;
                    if (dx == 0 && dz == 0 && yy <= y + h) continue;
                    bp.setIfAbsent(x + dx, yy, z + dz, leaf(w));
                }
            }
        } else {
            for (int dy = -1; dy <= 1; dy++) {
                int rr = dy <= 0 ? 2 : 1;
                for (int dx = -rr; dx <= rr; dx++) for (int dz = -rr; dz <= rr; dz++) {
                    if (dx == 0 && dz == 0 && dy <= 0) continue; // trunk column
                    // Layer corners are always dropped on the top layer and half the time on the
                    // two lower ones, so the crown looks less boxy.
                    if (Math.abs(dx) == rr && Math.abs(dz) == rr && (dy > 0 || chance(0.5))) continue;
                    bp.setIfAbsent(x + dx, y + h + dy, z + dz, leaf(w));
                }
            }
        }
        // From tier 2 jungle trunks may carry cocoa at y+2, each pod facing the trunk.
        if (w == Def.Wood.JUNGLE && tier >= 2) {
            String[] fn = {"west", "east", "north", "south"}; int[][] ds = {{1,0},{-1,0},{0,1},{0,-1}};
            for (int k = 0; k < 4; k++) if (chance(0.3)) {
                bp.set(x + ds[k][0], y + 2, z + ds[k][1], "cocoa[age=" + r.nextInt(3) + ",facing=" + fn[k] + "]"); }
        }
        if (w == Def.Wood.CHERRY && chance(0.5)) {
            // Petals land one cell south of the trunk, shifted −1 to +1 in x, at y 1.
            bp.setIfAbsent(x + r.nextInt(3) - 1, 1, z + 1, "pink_petals[facing=north,flower_amount=" + (1 + r.nextInt(4)) + "]");
        }
    }

    // ---- MUSHROOM / GREENHOUSE: enclosed shell around a rectangular bed --------
    void shelter(boolean glass) {
        // Always a rectangle whatever the Def's shape, so r1 is exactly the one-cell border the
        // walls go on; the mask still draws from the shared Random.
        boolean[][] m = Shape.RECT.mask(df.w, df.d, r);
        init(m, 0);
        placeWater();
        hydrate();
        planting();
        // Greenhouses get 3-high walls, mushroom sheds 2; the roof sits one above.
        int top = glass ? 3 : 2;
        int roofY = top + 1;
        Def.Wood w = df.wood;
        int zs = maxZ + 1, zn = minZ - 1, xw = minX - 1, xe = maxX + 1;
        // door near the middle, moved off the pillar grid
        int doorX = (minX + maxX) / 2;
        // The door moves one cell east if it would fall on a pillar column. Example: minX 2 and
        // maxX 10 give 6, which is a pillar, so 7.
        if ((doorX - minX) % 4 == 0) doorX++;
        for (int x = 0; x < W; x++) for (int z = 0; z < D; z++) if (r1[x][z]) {
            boolean edgeX = x == xw || x == xe, edgeZ = z == zn || z == zs;
            // Pillars at the corners and every 4th cell from minX along the north and south walls,
            // and every 4th from minZ along the east and west walls.
            boolean pillar = (edgeX && edgeZ) || (((x - minX) % 4 == 0) && edgeZ) || (((z - minZ) % 4 == 0) && edgeX);
            for (int y = 1; y <= top; y++) {
                if (pillar) { bp.set(x, y, z, w.log + "[axis=y]"); }
                else if (glass) {
                    // Glass walls lose about a quarter of their blocks at tiers 0 and 1.
                    if (tier > 1 || !chance(0.25)) { bp.set(x, y, z, "glass"); }
                } else {
                    // Shed walls are planks at y 1 and on low tiers; higher tiers make the upper
                    // rows 50% glass panes.
                    bp.set(x, y, z, y == 1 || tier <= 1 ? w.planks() : (chance(0.5) ? "glass_pane" : w.planks()));
                }
            }
        }
        // door
        for (int y = 1; y <= top; y++) bp.remove(doorX, y, zs);
        // The doorway is always cleared; it only gets a door from tier 2.
        if (tier >= 2) {
            bp.set(doorX, 1, zs, w.door + "[facing=south,half=lower,hinge=left,open=false,powered=false]");
            bp.set(doorX, 2, zs, w.door + "[facing=south,half=upper,hinge=left,open=false,powered=false]");
        }
        // roof over the field and the walls
        int midZ = (minZ + maxZ) / 2;
        // The roof covers field and wall cells, with 30% holes at tier 0; from tier 3 greenhouses
        // raise a glass ridge along the middle row.
        for (int x = 0; x < W; x++) for (int z = 0; z < D; z++) {
            if (!(fld[x][z] || r1[x][z])) continue;
            if (tier == 0 && chance(0.30)) continue; // age decay
            if (glass) { bp.set(x, roofY, z, "glass");
                // raised glass ridge along the middle row
                if (tier >= 3 && z == midZ) { bp.set(x, roofY + 1, z, "glass"); }
            }
            else { bp.set(x, roofY, z, tier <= 1 && chance(0.4) ? w.slab() + "[type=bottom]" : w.planks()); }
        }
        // interior lighting grid on 4s
        if (tier >= 2) for (int x = 0; x < W; x++) for (int z = 0; z < D; z++) {
            // Lights on field cells where both field coordinates are 2 mod 4. Tier 2 hangs
            // lanterns under the roof (soul lanterns over mushrooms), tier 3 sets the lamp into
            // the roof, tier 4 puts a lit redstone lamp with a redstone block above, and tier 5 an
            // unlit lamp under an inverted daylight detector.
            if (!fld[x][z] || (lx(x) % 4 != 2) || (lz(z) % 4 != 2)) continue;
            switch (tier) {
                case 2 -> { bp.set(x, top, z, df.crop == Def.Crop.MUSHROOM ? "soul_lantern[hanging=true]" : "lantern[hanging=true]"); }
                case 3 -> { bp.set(x, roofY, z, lampSpec()); }
                case 4 -> { bp.set(x, roofY, z, "redstone_lamp[lit=true]"); bp.set(x, roofY + 1, z, "redstone_block"); }
                default -> { bp.set(x, roofY, z, "redstone_lamp[lit=false]");
                    bp.set(x, roofY + 1, z, "daylight_detector[inverted=true,power=0]"); }
            }
        }
        // No fence ring, lights or mech here; the walls and roof take their place.
        yard(); extras();
    }

    // ---- TERRACE: stepped levels on retaining walls, rising toward the north ---------
    void terrace() {
        // Always a rectangle. L is d/3 clamped to 2 to 5 levels, each bd deep, and low lz (north)
        // is highest. Example d 12: L 4, bd 3, lz 0–2 at level 3 and lz 9–11 at level 0.
        boolean[][] m = Shape.RECT.mask(df.w, df.d, r);
        init(m, 0);
        int d = df.d;
        int L = Math.max(2, Math.min(5, d / 3));
        int bd = d / L;
        String wallB = pick(new String[]{"stone_bricks", "mossy_stone_bricks", "cobblestone",
            "mossy_cobblestone", "bricks", "mud_bricks", "dirt"});
        for (int x = 0; x < W; x++) for (int z = 0; z < D; z++) {
            if (!(fld[x][z] || r1[x][z])) continue;
            int lzv = Math.max(0, Math.min(d - 1, lz(z)));
            int lev = Math.min(L - 1, (d - 1 - lzv) / bd);
            gh[x][z] = lev;
            // Wall blocks fill y 0 up to lev−1, replacing init's grass; ring cells are clamped to
            // the field's z range so they match the level beside them.
            for (int y = 0; y < lev; y++) { bp.set(x, y, z, wallB); }
            if (!fld[x][z]) { bp.set(x, lev, z, "grass_block"); }
            if (fld[x][z] && df.water == Def.Water.LINES) {
                // lzTop is the northmost row of each level band (for d 12: 9, 6, 3, 0). With LINES
                // water that row becomes a channel, leaving every 6th column dry. No other water
                // kind is laid here, since placeWater isn't called.
                int lzTop = lev == L - 1 ? 0 : d - (lev + 1) * bd;
                if (lzv == lzTop && (lx(x) % 6) != 5) wat[x][z] = true;
            }
        }
        // gh is now set, so hydrate, planting and fences all build at each cell's level height.
        hydrate(); planting(); fenceRing(); lights();
        yard(); extras();
    }

    // ---- RAISED: planter boxes between path aisles ----------
    void raised() {
        boolean[][] m = df.shape.mask(df.w, df.d, r);
        init(m, 0);
        placeWater();
        hydrate();
        // The pitch is bw+3 by bdp+3. With bw 2 and pitch 5, px 0 is border, 1–2 planted, 3 border
        // and 4 aisle; boxes are 2–3 wide and 3–5 deep.
        int bw = 2 + df.variant % 2, bdp = 3 + df.variant % 3;
        int style = df.variant % 3; // 0 plank 1 log 2 slab
        String path = pick(new String[]{"dirt_path", "gravel", "coarse_dirt", "dirt_path"});
        for (int x = 0; x < W; x++) for (int z = 0; z < D; z++) {
            if (!fld[x][z] || wat[x][z]) continue;
            int px = lx(x) % (bw + 3), pz = lz(z) % (bdp + 3); // +3 pitch keeps 1-wide aisles
            boolean inner = (px >= 1 && px <= bw && pz >= 1 && pz <= bdp);
            boolean border = (px <= bw + 1 && pz <= bdp + 1) && !inner;
            if (inner) {
                Def.Crop c = cropAt(x, z);
                // MIXED here draws from the shared Random, so unlike planting the crop can change
                // from cell to cell.
                if (c == Def.Crop.MIXED) c = mixPick(r);
                plant(c, x, z);
            } else if (border) {
                bp.set(x, 0, z, "dirt");
                String b = style == 0 ? df.wood.planks() :
                    style == 1 ? df.wood.stripped + "[axis=" + (pz == 0 || pz == bdp + 1 ? "x" : "z") + "]" :
                    df.wood.slab() + "[type=bottom]";
                if (tier == 0 && chance(0.3)) continue; // age decay gaps
                bp.set(x, 1, z, b);
            } else { bp.set(x, 0, z, path); }
        }
        fenceRing(); lights(); yard(); extras();
    }

    // ---- VINEYARD: post rows, cross beams, berries by tier ----------------
    void vineyard() {
        // Draws the mask and runs init, placeWater and hydrate as the other families do, then lays
        // out rows.
        boolean[][] m = df.shape.mask(df.w, df.d, r);
        init(m, 0);
        placeWater();
        hydrate();
        for (int x = 0; x < W; x++) for (int z = 0; z < D; z++) if (fld[x][z] && !wat[x][z]) {
            int a = lx(x), b = lz(z);
            // Vine rows are every 3rd field column; the columns between are path from tier 1 or
            // coarse dirt at tier 0, with a few flowers.
            boolean row = a % 3 == 0;
            bp.set(x, 0, z, row ? (tier >= 2 ? "grass_block" : "dirt") : (tier >= 1 ? "dirt_path" : "coarse_dirt"));
            if (!row) { if (chance(0.06)) { bp.set(x, 1, z, pick(SMALL_FLOWERS)); } continue; }
            // At tier 0 half the row cells are left with no trellis at all.
            if (tier == 0 && chance(0.5)) continue;
            // Posts go every 4th cell along a row, rising from y 1 to 3, and every row cell gets a
            // plank beam at y 4. Between posts, vines hang from y 3, 2 blocks long or 3 from tier
            // 3, with the tip at age 10–19.
            boolean post = b % 4 == 0;
            if (post) for (int y = 1; y <= 3; y++) { bp.set(x, y, z, df.wood.fence()); }
            bp.set(x, 4, z, df.wood.planks());
            if (!post) {
                int len = tier >= 3 ? 3 : 2;
                // The odds of berries are 0.4 + 0.5 × RIPE, so 0.45 at tier 0 and 0.875 at tier 5;
                // stem blocks above the tip carry berries only 40% of the time, even then.
                boolean ber = chance(0.4 + RIPE[tier] * 0.5);
                for (int i = 0; i < len; i++) {
                    int y = 3 - i;
                    if (i == len - 1) bp.set(x, y, z, "cave_vines[age=" + (10 + r.nextInt(10)) + ",berries=" + ber + "]");
                    else bp.set(x, y, z, "cave_vines_plant[berries=" + (chance(0.4) && ber) + "]");
                }
            }
        }
        // Vineyards get no arch or mech step; fences, lights, yard and extras finish them as in
        // the other families.
        fenceRing(); lights(); yard(); extras();
    }
}
