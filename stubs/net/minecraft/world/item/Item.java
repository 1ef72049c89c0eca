// Stand-in for Minecraft's Item: an item kind with its use duration.
package net.minecraft.world.item;

public class Item {
    final int useDuration;

    public Item(int useDuration) {
        this.useDuration = useDuration;
    }
}
