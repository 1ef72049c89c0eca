// Stand-in for Minecraft's LivingEntity: health, effects, item use, damage and a target; no AI.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class LivingEntity extends Entity {
    private final Map<MobEffect, Integer> effects = new HashMap<>();
    private float health = 20.0F;
    protected ItemStack handItem = ItemStack.EMPTY;
    private ItemStack useItem = ItemStack.EMPTY;
    private int useItemRemaining;
    private LivingEntity target;

    public LivingEntity(Level level, String name) {
        super(level, name, 0.6, 1.8);
    }

    public float m_21223_() { // getHealth
        return health;
    }

    public void m_21153_(float health) { // setHealth
        this.health = Math.max(0.0F, Math.min(health, m_21233_()));
    }

    public float m_21233_() { // getMaxHealth
        // This is fixed at 20 here, while Minecraft reads the MAX_HEALTH attribute.
        return 20.0F;
    }

    @Override
    public boolean m_6084_() { // isAlive
        return super.m_6084_() && health > 0.0F;
    }

    public boolean m_7292_(MobEffectInstance effect) { // addEffect
        // Only the duration is kept, and it replaces any earlier one. Minecraft keeps the whole
        // instance and merges it with an existing instance of the same effect.
        effects.put(effect.m_19544_(), effect.duration());
        return true;
    }

    public boolean hasEffect(MobEffect effect) {
        return effects.containsKey(effect);
    }

    public boolean m_6469_(DamageSource source, float amount) { // hurt
        if (!m_6084_() || MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(this, amount))) {
            return false;
        }
        // There are no armour, invulnerability ticks or death handling here. Health just drops by
        // the amount, floored at 0 by setHealth.
        m_21153_(health - amount);
        return true;
    }

    public DamageSources m_269291_() { // damageSources
        return new DamageSources();
    }

    public void m_21008_(ItemStack stack) { // setItemInHand
        handItem = stack;
    }

    public void m_6672_() { // startUsingItem
        useItem = handItem;
        useItemRemaining = handItem.m_41779_();
    }

    public boolean m_6117_() { // isUsingItem
        return useItemRemaining > 0;
    }

    public ItemStack m_21211_() { // getUseItem
        return useItem;
    }

    public int m_21252_() { // getTicksUsingItem
        return m_6117_() ? useItem.m_41779_() - useItemRemaining : 0;
    }

    /** Host: a mob picks its target, unless LivingChangeTargetEvent is cancelled. */
    public void setTarget(LivingEntity target) {
        if (!MinecraftForge.EVENT_BUS.post(new LivingChangeTargetEvent(target))) {
            this.target = target;
        }
    }

    public LivingEntity getTarget() {
        return target;
    }

    /** Advances item use, finishing an item used for its full duration, and ages the effects. */
    @Override
    public void tick() {
        if (useItemRemaining > 0 && --useItemRemaining == 0) {
            handItem = ItemStack.EMPTY;
            useItem = ItemStack.EMPTY;
        }
        effects.replaceAll((effect, duration) -> duration - 1);
        effects.values().removeIf(duration -> duration <= 0);
    }
}
