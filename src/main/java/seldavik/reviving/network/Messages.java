/*
 * Owns the mod's single Forge SimpleChannel. register() creates it and binds the three packet
 * classes to ids 0, 1 and 2, each with its decoder, encoder and main-thread handler, and the three
 * send methods route messages through it. INSTANCE stays null until register() runs, which the
 * mod's constructor does, so no send may come earlier.
 */
package seldavik.reviving.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * The mod's one network channel: the two sync packets to clients and the give-up packet to the
 * server.
 */
public class Messages {
    /**
     * Both accept predicates compare a peer's version with equals, so a client and a server whose
     * strings differ are refused the channel.
     */
    private static final String PROTOCOL_VERSION = "1";
    private static SimpleChannel INSTANCE;

    public static void register() {
        INSTANCE = NetworkRegistry.newSimpleChannel(new ResourceLocation("reviving", "messages"),
                () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);

        // The ids are the discriminators written ahead of each packet, so they must be unique here
        // and the same on client and server.
        INSTANCE.messageBuilder(PlayerReviveSyncS2CPacket.class, 0, NetworkDirection.PLAY_TO_CLIENT)
                .decoder(PlayerReviveSyncS2CPacket::new)
                .encoder(PlayerReviveSyncS2CPacket::toBytes)
                .consumerMainThread(PlayerReviveSyncS2CPacket::handle)
                .add();

        INSTANCE.messageBuilder(EntityReviveSyncS2CPacket.class, 1, NetworkDirection.PLAY_TO_CLIENT)
                .decoder(EntityReviveSyncS2CPacket::new)
                .encoder(EntityReviveSyncS2CPacket::toBytes)
                .consumerMainThread(EntityReviveSyncS2CPacket::handle)
                .add();

        INSTANCE.messageBuilder(GiveUpC2SPacket.class, 2, NetworkDirection.PLAY_TO_SERVER)
                .decoder(GiveUpC2SPacket::new)
                .encoder(GiveUpC2SPacket::toBytes)
                .consumerMainThread(GiveUpC2SPacket::handle)
                .add();
    }

    public static <MSG> void sendToServer(MSG message) {
        INSTANCE.sendToServer(message);
    }

    public static <MSG> void sendToPlayer(MSG message, ServerPlayer player) {
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), message);
    }

    public static <MSG> void sendToClients(MSG message) {
        INSTANCE.send(PacketDistributor.ALL.noArg(), message);
    }
}
