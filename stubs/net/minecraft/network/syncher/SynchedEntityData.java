// Stand-in for Minecraft's synced entity data: only the builder that an entity's
// defineSynchedData is handed; nothing is synced to clients here.
package net.minecraft.network.syncher;

public class SynchedEntityData {
    public static class Builder {
    }
}
