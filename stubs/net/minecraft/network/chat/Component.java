// Stand-in for Minecraft's text component, written from the mod's callers: plain or translated text.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public interface Component {
    /** The text as shown: a translatable resolves through the loaded language. */
    String getString();

    static MutableComponent literal(String text) {
        return new MutableComponent(text, false);
    }

    static MutableComponent translatable(String key) {
        return new MutableComponent(key, true);
    }

    static MutableComponent empty() {
        return literal("");
    }

    static String resolve(String key) {
        return Language.getInstance().getOrDefault(key);
    }
}
