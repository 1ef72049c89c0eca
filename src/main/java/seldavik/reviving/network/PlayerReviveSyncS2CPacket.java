/*
 * Carries the full revive state from server to client, including the give-up timer and flag, but
 * no entity id. It is applied to the capability of the object held in the client instance's
 * f_91074_ field. The buffer constructor reads the seven fields in the same order toBytes writes
 * them, and handle copies them into the capability on the main thread.
 */
package seldavik.reviving.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import seldavik.reviving.capability.PlayerReviveProvider;

public class PlayerReviveSyncS2CPacket {

    private final boolean downed;
    private final int downedTimer;
    private final int reviveTimer;
    private final boolean beingRevived;
    /**
     * The give-up fields appear only in this message; the entity-keyed sync omits them.
     */
    private final int giveUpTimer;
    private final boolean isGivingUp;
    private final int knockdownLevel;

    public PlayerReviveSyncS2CPacket(boolean downed, int downedTimer, int reviveTimer, boolean beingRevived,
                                     int giveUpTimer, boolean isGivingUp, int knockdownLevel) {
        this.downed = downed;
        this.downedTimer = downedTimer;
        this.reviveTimer = reviveTimer;
        this.beingRevived = beingRevived;
        this.giveUpTimer = giveUpTimer;
        this.isGivingUp = isGivingUp;
        this.knockdownLevel = knockdownLevel;
    }

    /**
     * The read order must match toBytes: boolean, int, int, boolean, int, boolean, int. A mismatch
     * corrupts every later value.
     */
    public PlayerReviveSyncS2CPacket(FriendlyByteBuf buffer) {
        this.downed = buffer.readBoolean();
        this.downedTimer = buffer.readInt();
        this.reviveTimer = buffer.readInt();
        this.beingRevived = buffer.readBoolean();
        this.giveUpTimer = buffer.readInt();
        this.isGivingUp = buffer.readBoolean();
        this.knockdownLevel = buffer.readInt();
    }

    public void toBytes(FriendlyByteBuf buffer) {
        buffer.writeBoolean(this.downed);
        buffer.writeInt(this.downedTimer);
        buffer.writeInt(this.reviveTimer);
        buffer.writeBoolean(this.beingRevived);
        buffer.writeInt(this.giveUpTimer);
        buffer.writeBoolean(this.isGivingUp);
        buffer.writeInt(this.knockdownLevel);
    }

    public boolean handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The update is deferred from the network thread to the main thread before the capability
        // is touched.
        context.enqueueWork(() -> {
            // If the capability is absent, ifPresent skips the setters and the packet still counts
            // as handled.
            Minecraft.m_91087_().f_91074_.getCapability(PlayerReviveProvider.PLAYER_REVIVE).ifPresent(capability -> {
                capability.setDowned(this.downed);
                capability.setDownedTimer(this.downedTimer);
                capability.setReviveTimer(this.reviveTimer);
                capability.setBeingRevived(this.beingRevived);
                capability.setGiveUpTimer(this.giveUpTimer);
                capability.setGivingUp(this.isGivingUp);
                capability.setKnockdownLevel(this.knockdownLevel);
            });
        });
        // Success is returned whether or not any capability was updated.
        return true;
    }
}
