// Stand-in for Minecraft's ChatFormatting: only the colour the mod uses.
package net.minecraft;

public enum ChatFormatting {
    GREEN(0x55FF55);

    public final int colour;

    ChatFormatting(int colour) {
        this.colour = colour;
    }
}
