// Stand-in for Minecraft's MobEffects: the effects the mod uses.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_19619_ = new MobEffect(); // GLOWING
    public static final MobEffect f_19601_ = new MobEffect(); // HEAL
}
