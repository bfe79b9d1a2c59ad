// Stand-in for Minecraft's client level: a level whose code runs client-side (particles, no
// game logic).
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(int minY, int height) {
        super(true, minY, height, 0L);
    }
}
