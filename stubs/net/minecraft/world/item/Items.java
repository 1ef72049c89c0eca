// Stand-in for Minecraft's Items: the items the mod, the example and the tests use.
package net.minecraft.world.item;

public class Items {
    public static final Item f_42436_ = new Item(32); // GOLDEN_APPLE
    public static final Item f_42437_ = new Item(32); // ENCHANTED_GOLDEN_APPLE
    public static final Item f_42589_ = new Item(32); // POTION
    public static final Item BREAD = new Item(32);
    public static final Item SPLASH_POTION = new Item(0);
}
