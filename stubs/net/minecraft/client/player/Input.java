// Stand-in for Minecraft's Input: the movement keys of one client tick.
package net.minecraft.client.player;

public class Input {
    public boolean f_108573_; // shiftKeyDown
}
