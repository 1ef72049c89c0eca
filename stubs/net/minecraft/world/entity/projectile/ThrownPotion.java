// Stand-in for Minecraft's ThrownPotion: a potion that lands where it is placed.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;

public class ThrownPotion extends Entity {
    private final ItemStack item;

    public ThrownPotion(Level level, ItemStack item) {
        super(level, "potion", 0.25, 0.25);
        this.item = item;
    }

    public ItemStack m_7846_() { // getItem
        return item;
    }

    /** Host: the potion lands, posting ProjectileImpactEvent, and is gone. */
    public void land() {
        MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(this));
        discard();
    }
}
