// Stand-in for Minecraft's Util: the platform hook that opens a file, which here only prints the
// path it would open.
package net.minecraft;

import java.io.File;

public final class Util {
    private static final OS PLATFORM = new OS();

    private Util() {
    }

    public static OS getPlatform() {
        return PLATFORM;
    }

    public static final class OS {
        private OS() {
        }

        public void openFile(File file) {
            System.out.println("Opening " + file.getAbsolutePath());
        }
    }
}
