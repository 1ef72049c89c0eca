// Stand-in for Minecraft's ClientLevel: mirrors a server level's players as client-side copies with the same ids.
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final ServerLevel server;

    public ClientLevel(ServerLevel server) {
        super(true);
        this.server = server;
    }

    /** The client copy of the server's entity of that id, made on first sight; players only. */
    @Override
    public Entity m_6815_(int id) { // getEntity
        Entity copy = super.m_6815_(id);
        if (copy == null && server.m_6815_(id) instanceof Player player) {
            copy = new Player(this, player.m_7755_().getString());
            copy.m_20234_(id);
            entities.add(copy);
        }
        return copy;
    }

    public List<Player> players() {
        return server.players().stream().map(player -> (Player) m_6815_(player.m_19879_())).toList();
    }
}
