// Stand-in for Minecraft's ServerPlayer: the host actions a player takes, each posting Forge's event first.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }

    private static boolean goesThrough(Event event) {
        return !MinecraftForge.EVENT_BUS.post(event);
    }

    public boolean breakBlock(BlockPos pos) {
        return goesThrough(new BlockEvent.BreakEvent(this)) && level.m_46597_(pos, Blocks.f_50016_.m_49966_());
    }

    public boolean rightClickBlock() {
        return goesThrough(new PlayerInteractEvent.RightClickBlock(this));
    }

    public boolean leftClickBlock() {
        return goesThrough(new PlayerInteractEvent.LeftClickBlock(this));
    }

    /** Host: right-clicks with the held item, then starts using it if it has a use duration. */
    public boolean useItem() {
        if (!goesThrough(new PlayerInteractEvent.RightClickItem(this, handItem))) {
            return false;
        }
        if (handItem.m_41779_() > 0) {
            m_6672_();
        }
        return true;
    }

    public boolean interact(Entity target) {
        return goesThrough(new PlayerInteractEvent.EntityInteract(this, target));
    }

    /** Host: attacks an entity, hurting it by 1. */
    public boolean attack(Entity target) {
        if (!goesThrough(new AttackEntityEvent(this)) || !(target instanceof LivingEntity living)) {
            return false;
        }
        return living.m_6469_(new DamageSource("player"), 1.0F);
    }

    /** Host: the player comes back as a new one, after a death or from the End, posting Clone. */
    public ServerPlayer respawn(boolean wasDeath) {
        ServerPlayer copy = new ServerPlayer((ServerLevel) level, m_7755_().getString());
        copy.m_20234_(m_19879_());
        discard();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(copy, this, wasDeath));
        level.m_7967_(copy);
        return copy;
    }
}
