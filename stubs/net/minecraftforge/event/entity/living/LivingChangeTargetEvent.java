// Stand-in for Forge's LivingChangeTargetEvent: a mob is about to pick a target.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Event;

public class LivingChangeTargetEvent extends Event {
    private final LivingEntity newTarget;

    public LivingChangeTargetEvent(LivingEntity newTarget) {
        this.newTarget = newTarget;
    }

    public LivingEntity getNewTarget() {
        return newTarget;
    }
}
