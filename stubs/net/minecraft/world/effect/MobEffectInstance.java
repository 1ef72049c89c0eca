// Stand-in for Minecraft's MobEffectInstance: an effect with its duration in ticks.
package net.minecraft.world.effect;

public record MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible,
                                boolean showIcon) {
    public MobEffect m_19544_() { // getEffect
        return effect;
    }
}
