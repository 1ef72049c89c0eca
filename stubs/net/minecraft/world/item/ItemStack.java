// Stand-in for Minecraft's ItemStack: one item, with the potion it holds, if any.
package net.minecraft.world.item;

import net.minecraft.world.item.alchemy.Potion;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(new Item(0));

    private final Item item;
    /** Host: what PotionUtils reads and writes. */
    public Potion potion;

    public ItemStack(Item item) {
        this.item = item;
    }

    public boolean m_150930_(Item item) { // is
        return this.item == item;
    }

    public int m_41779_() { // getUseDuration
        return item.useDuration;
    }
}
