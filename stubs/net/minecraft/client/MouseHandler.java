// Stand-in for Minecraft's MouseHandler: the left button's state, set by the caller.
package net.minecraft.client;

public class MouseHandler {
    private boolean leftPressed;

    public boolean m_91560_() { // isLeftPressed
        return leftPressed;
    }

    public void setLeftPressed(boolean leftPressed) {
        this.leftPressed = leftPressed;
    }
}
