package dev.jaltavik.neweraflora.gen;

import java.util.Random;

/** Crown silhouette family: footprint mask over a width×depth plan. */
public enum Shape {
    RECT("Прямоугольник", true), OVAL("Овал", false), RING("Кольцо", false),
    L("Г-форма", true), T("Т-форма", false), CROSS("Крест", false), U("П-форма", true),
    Z("Зигзаг", false), DIAMOND("Ромб", false), TRIANGLE("Треугольник", false),
    OCTAGON("Восьмиугольник", true), STAIRS("Ступени", true), WAVE("Волна", true),
    BLOB("Клякса", false), COMB("Гребень", true), PLOTS("Гряды-клетки", true);

    /** Russian display name. */
    public final String ru;
    public final boolean straightSouth;

    Shape(String ru, boolean straightSouth) { this.ru = ru; this.straightSouth = straightSouth; }

    /** The footprint mask over {@code w × d}. Always contains at least one cell. */
    public boolean[][] mask(int w, int d, Random r) {
        boolean[][] m = new boolean[w][d];
        // Normalised offsets from the centre put the plan roughly in [-1, 1] on each axis. For
        // example, with w = 5: cx = 2, rx = 2.5, so x = 0 gives dx = -0.8.
        double cx = (w - 1) / 2.0, cz = (d - 1) / 2.0, rx = w / 2.0, rz = d / 2.0;
        // Three phases, each in [0, 6.28), about one full turn. They are drawn for every shape, so
        // each call always advances r by three doubles.
        double p1 = r.nextDouble() * 6.28, p2 = r.nextDouble() * 6.28, p3 = r.nextDouble() * 6.28;
        // At least 1, so STAIRS never divides by zero when w < 4.
        int step = Math.max(1, w / 4);
        for (int x = 0; x < w; x++) for (int z = 0; z < d; z++) {
            double dx = (x - cx) / rx, dz = (z - cz) / rz;
            m[x][z] = switch (this) {
                case RECT -> true;
                case OVAL -> dx * dx + dz * dz <= 1.0;
                case RING -> { double q = dx * dx + dz * dz; yield q <= 1.0 && q >= 0.22; }
                case L -> !(x >= w * 0.5 && z < d * 0.5); // notch at high x, low z
                case T -> (z < d * 0.4) || Math.abs(dx) < 0.4;
                case CROSS -> Math.abs(dx) < 0.36 || Math.abs(dz) < 0.36;
                case U -> !(Math.abs(dx) < 0.34 && z < d * 0.66);
                case Z -> (z < d * 0.34 && x < w * 0.72) || (z >= d * 0.66 && x >= w * 0.28)
                        || (z >= d * 0.30 && z < d * 0.70 && x >= w * 0.28 && x < w * 0.72);
                case DIAMOND -> Math.abs(dx) + Math.abs(dz) <= 1.0;
                // The half-width grows linearly with z. With w = 8 and d = 4, row 0 allows 0.5
                // either side of cx = 3.5 (x = 3, 4), and row 3 allows the full width.
                case TRIANGLE -> Math.abs(x - cx) <= ((z + 0.5) / d) * (w / 2.0);
                case OCTAGON -> Math.abs(dx) + Math.abs(dz) <= 1.45;
                // stairs: boundary steps down in blocks of {@code step} columns
                case STAIRS -> { int t = x / step + 1; yield z >= d * (1.0 - (double) (t * step) / w); }
                // sine ridges along x
                case WAVE -> z >= d * 0.28 * (1.0 + Math.sin(x * 0.55 + p1)) * 0.5;
                // jagged blob, varied per-angle radius
                case BLOB -> {
                    double ang = Math.atan2(dz, dx);
                    double rr = 1.0 + 0.22 * Math.sin(ang * 3.0 + p1) + 0.14 * Math.sin(ang * 5.0 + p2)
                            + 0.08 * Math.sin(ang * 7.0 + p3);
                    yield Math.sqrt(dx * dx + dz * dz) <= rr * 0.82;
                }
                // comb: every third column cut out, the last two rows join the teeth
                case COMB -> x % 3 != 2 || z >= d - 2;
                // plots: grid of plots separated by one-cell paths
                case PLOTS -> x % 4 != 3 && z % 4 != 3;
            };
        }
        // Fallback for masks left empty, such as tiny plans. This needs w ≥ 1 and d ≥ 1, otherwise
        // indexing fails.
        boolean any = false;
        for (boolean[] c : m) for (boolean b : c) any |= b;
        if (!any) m[w / 2][d / 2] = true;
        return m;
    }
}
