// Stand-in for Minecraft's interaction results.
package net.minecraft.world;

public enum InteractionResult {
    /**
     * The game's enum also has CONSUME_PARTIAL, which consumesAction counts.
     */
    SUCCESS, CONSUME, PASS, FAIL;

    public static InteractionResult sidedSuccess(boolean clientSide) {
        return clientSide ? SUCCESS : CONSUME;
    }

    public boolean consumesAction() {
        return this == SUCCESS || this == CONSUME;
    }
}
