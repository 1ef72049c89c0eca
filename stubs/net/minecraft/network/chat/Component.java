// Stand-in for Minecraft's Component: text with a style and siblings.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent m_237113_(String text) { // literal
        return new MutableComponent(text);
    }

    static MutableComponent m_237119_() { // empty
        return new MutableComponent("");
    }

    String getString();

    MutableComponent m_6881_(); // copy

    /** Host: the text with each coloured part written as {RRGGBB:text}. */
    String describe();
}
