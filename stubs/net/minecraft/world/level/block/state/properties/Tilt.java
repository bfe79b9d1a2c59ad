// Stand-in for Minecraft's big dripleaf tilt block state values.
package net.minecraft.world.level.block.state.properties;

import java.util.Locale;
import net.minecraft.util.StringRepresentable;

public enum Tilt implements StringRepresentable {
    NONE, UNSTABLE, PARTIAL, FULL;

    @Override
    public String getSerializedName() {
        return name().toLowerCase(Locale.ROOT);
    }

    @Override
    public String toString() {
        return getSerializedName();
    }
}
