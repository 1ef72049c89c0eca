/*
 * Carries one player's downed and revive state from server to client, keyed by entity id so that
 * any player entity in the client level can be updated. The buffer constructor must read the
 * fields in exactly the order toBytes writes them. handle then applies the decoded values on the
 * main thread through enqueueWork, copying each into the player's revive capability. Give-up timer
 * and flag are not part of this message.
 */
package seldavik.reviving.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;

import seldavik.reviving.capability.PlayerReviveProvider;

public class EntityReviveSyncS2CPacket {

    private final int entityId;
    private final boolean downed;
    private final int downedTimer;
    private final int reviveTimer;
    private final boolean beingRevived;
    private final int knockdownLevel;

    public EntityReviveSyncS2CPacket(int entityId, boolean downed, int downedTimer, int reviveTimer,
                                     boolean beingRevived, int knockdownLevel) {
        this.entityId = entityId;
        this.downed = downed;
        this.downedTimer = downedTimer;
        this.reviveTimer = reviveTimer;
        this.beingRevived = beingRevived;
        this.knockdownLevel = knockdownLevel;
    }

    /**
     * The read order must match toBytes: int, boolean, int, int, boolean, int. A mismatch would
     * shift every later field.
     */
    public EntityReviveSyncS2CPacket(FriendlyByteBuf buffer) {
        this.entityId = buffer.readInt();
        this.downed = buffer.readBoolean();
        this.downedTimer = buffer.readInt();
        this.reviveTimer = buffer.readInt();
        this.beingRevived = buffer.readBoolean();
        this.knockdownLevel = buffer.readInt();
    }

    public void toBytes(FriendlyByteBuf buffer) {
        buffer.writeInt(this.entityId);
        buffer.writeBoolean(this.downed);
        buffer.writeInt(this.downedTimer);
        buffer.writeInt(this.reviveTimer);
        buffer.writeBoolean(this.beingRevived);
        buffer.writeInt(this.knockdownLevel);
    }

    public boolean handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The state is applied on the main thread, not the network thread that delivers the
        // packet, so game objects are only touched there.
        context.enqueueWork(() -> {
            ClientLevel level = Minecraft.m_91087_().f_91073_;
            // With no client level the update is dropped without error.
            if (level != null) {
                Entity entity = level.m_6815_(this.entityId);
                // An id the client does not know, or one that belongs to a non-player entity, is
                // ignored.
                if (entity instanceof Player player) {
                    player.getCapability(PlayerReviveProvider.PLAYER_REVIVE).ifPresent(capability -> {
                        capability.setDowned(this.downed);
                        capability.setDownedTimer(this.downedTimer);
                        capability.setReviveTimer(this.reviveTimer);
                        capability.setBeingRevived(this.beingRevived);
                        capability.setKnockdownLevel(this.knockdownLevel);
                    });
                }
            }
        });
        // Success is reported even when no entity or capability was found and nothing changed.
        return true;
    }
}
