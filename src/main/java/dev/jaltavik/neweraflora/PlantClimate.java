/*
 * Climate categories; parse upper-cases its input with Locale.ROOT, so hot_arid gives HOT_ARID and
 * an unknown name throws IllegalArgumentException.
 */
package dev.jaltavik.neweraflora;

import java.util.Locale;

public enum PlantClimate {
    HOT_ARID,
    TEMPERATE,
    COLD,
    POLAR,
    TROPICAL,
    NETHER,
    END;

    public static PlantClimate parse(String value) {
        return PlantClimate.valueOf(value.toUpperCase(Locale.ROOT));
    }
}
