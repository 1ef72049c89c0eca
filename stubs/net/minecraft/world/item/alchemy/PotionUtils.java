// Stand-in for Minecraft's PotionUtils: reads and writes the potion of an item stack.
package net.minecraft.world.item.alchemy;

import net.minecraft.world.item.ItemStack;

public class PotionUtils {
    public static Potion m_43579_(ItemStack stack) { // getPotion
        return stack.potion;
    }

    public static ItemStack m_43549_(ItemStack stack, Potion potion) { // setPotion
        stack.potion = potion;
        return stack;
    }
}
