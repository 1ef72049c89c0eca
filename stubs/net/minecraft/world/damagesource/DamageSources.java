// Stand-in for Minecraft's DamageSources: the one source the mod asks for.
package net.minecraft.world.damagesource;

public class DamageSources {
    public DamageSource m_269341_() { // fellOutOfWorld
        return new DamageSource("outOfWorld");
    }
}
