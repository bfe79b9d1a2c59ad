// Stand-in for Minecraft's mutable text component: a literal text or a translation key.
package net.minecraft.network.chat;

public class MutableComponent implements Component {
    private final String text;
    private final boolean translatable;

    MutableComponent(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    @Override
    public String getString() {
        return translatable ? Component.resolve(text) : text;
    }

    @Override
    public String toString() {
        return getString();
    }
}
