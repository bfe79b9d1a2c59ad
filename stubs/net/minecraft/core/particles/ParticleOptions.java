// Stand-in for Minecraft's particle options: what kind of particle to show.
package net.minecraft.core.particles;

public interface ParticleOptions {
    String name();
}
