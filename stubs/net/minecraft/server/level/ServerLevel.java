// Stand-in for Minecraft's ServerLevel: a level that is not client side and ticks its players and clouds.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class ServerLevel extends Level {
    public ServerLevel() {
        super(false);
    }

    public List<ServerPlayer> players() {
        List<ServerPlayer> players = new ArrayList<>();
        entities.forEach(entity -> {
            if (entity instanceof ServerPlayer player) {
                players.add(player);
            }
        });
        return players;
    }

    /** Shows the particles to every player of the level and returns how many were shown them. */
    public int m_8767_(SimpleParticleType type, double x, double y, double z, int count, double xDist, double yDist,
                       double zDist, double speed) { // sendParticles
        List<ServerPlayer> players = players();
        players.forEach(player -> player.see(String.format("particles: %d %s at %.1f %.1f %.1f",
                count, type.name(), x, y, z)));
        return players.size();
    }

    /** Host: one tick. Each live player's tick between PlayerTickEvent START and END, then the other entities. */
    public void tick() {
        for (ServerPlayer player : players()) {
            if (player.m_6084_()) {
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
                player.tick();
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
            }
        }
        for (Entity entity : List.copyOf(entities)) {
            if (!(entity instanceof Player)) {
                entity.tick();
            }
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, this));
    }
}
