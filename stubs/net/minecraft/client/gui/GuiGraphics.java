// Stand-in for Minecraft's GuiGraphics: text drawn on the overlay is shown to the client player as a line.
package net.minecraft.client.gui;

import net.minecraft.world.entity.player.Player;

public class GuiGraphics {
    private final Player viewer;

    public GuiGraphics(Player viewer) {
        this.viewer = viewer;
    }

    public void m_280137_(Font font, String text, int x, int y, int colour) { // drawCenteredString
        viewer.see(String.format("hud at %d,%d: {%06X:%s}", x, y, colour, text));
    }
}
