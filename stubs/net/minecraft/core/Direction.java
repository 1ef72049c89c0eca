// Stand-in for Minecraft's Direction: a parameter type only.
package net.minecraft.core;

public enum Direction {
}
