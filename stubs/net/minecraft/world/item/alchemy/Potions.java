// Stand-in for Minecraft's Potions: the healing potions the mod knows and water for the tests.
package net.minecraft.world.item.alchemy;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

public class Potions {
    public static final Potion f_43623_ = new Potion(new MobEffectInstance(MobEffects.f_19601_, 1, 0, false, true, true)); // HEALING
    public static final Potion f_43581_ = new Potion(new MobEffectInstance(MobEffects.f_19601_, 1, 1, false, true, true)); // STRONG_HEALING
    public static final Potion WATER = new Potion();
}
