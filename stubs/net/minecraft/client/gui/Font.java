// Stand-in for Minecraft's Font: a parameter type only.
package net.minecraft.client.gui;

public class Font {
}
