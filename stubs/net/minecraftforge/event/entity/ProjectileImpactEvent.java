// Stand-in for Forge's ProjectileImpactEvent: a projectile lands.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.Event;

/**
 * Holds no hit result, unlike Forge's event.
 */
public class ProjectileImpactEvent extends Event {
    private final Entity projectile;

    public ProjectileImpactEvent(Entity projectile) {
        this.projectile = projectile;
    }

    public Entity getProjectile() {
        return projectile;
    }
}
