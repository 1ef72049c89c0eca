// Stand-in for Minecraft's Style: only the colour.
package net.minecraft.network.chat;

public record Style(TextColor color) {
    public static final Style f_131099_ = new Style(null); // EMPTY

    public Style m_131148_(TextColor color) { // withColor
        return new Style(color);
    }
}
