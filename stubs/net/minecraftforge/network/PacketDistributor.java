// Stand-in for Forge's PacketDistributor: one player's client, or every client.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>();

    public PacketTarget with(Supplier<T> player) {
        return new PacketTarget((ServerPlayer) player.get());
    }

    public PacketTarget noArg() {
        return new PacketTarget(null);
    }

    /** Every client when player is null, else that player's client only. */
    public record PacketTarget(ServerPlayer player) {
        public boolean reaches(ServerPlayer client) {
            return player == null || player == client;
        }
    }
}
