// Stand-in for Minecraft's Window: a fixed 854x480 window at GUI scale 2.
package com.mojang.blaze3d.platform;

public class Window {
    public int m_85445_() { // getGuiScaledWidth
        return 427;
    }

    public int m_85446_() { // getGuiScaledHeight
        return 240;
    }
}
