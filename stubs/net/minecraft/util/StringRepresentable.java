// Stand-in for Minecraft's "has a serialized name" interface, used by enum block state values.
package net.minecraft.util;

public interface StringRepresentable {
    String getSerializedName();
}
