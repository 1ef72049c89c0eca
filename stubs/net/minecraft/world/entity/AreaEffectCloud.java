// Stand-in for Minecraft's AreaEffectCloud: a 3-block-radius cloud of a potion that dies after its duration.
package net.minecraft.world.entity;

import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.level.Level;

public class AreaEffectCloud extends Entity {
    private final Potion potion;
    private final int duration;
    private int age;

    public AreaEffectCloud(Level level, Potion potion, int duration) {
        super(level, "area_effect_cloud", 6.0, 0.5);
        this.potion = potion;
        this.duration = duration;
    }

    public Potion m_146791_() { // getPotion
        return potion;
    }

    @Override
    public void tick() {
        if (++age >= duration) {
            discard();
        }
    }
}
