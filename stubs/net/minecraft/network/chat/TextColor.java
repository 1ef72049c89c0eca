// Stand-in for Minecraft's TextColor: an RGB value.
package net.minecraft.network.chat;

public record TextColor(int rgb) {
    public static TextColor m_131266_(int rgb) { // fromRgb
        return new TextColor(rgb);
    }
}
