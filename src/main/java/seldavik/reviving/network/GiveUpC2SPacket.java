package seldavik.reviving.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import seldavik.reviving.capability.PlayerReviveProvider;

/**
 * Tells the server whether the downed player holds the give-up button; the server's tick counts
 * the give-up timer while it is held.
 */
public class GiveUpC2SPacket {

    private final boolean givingUp;

    public GiveUpC2SPacket(boolean givingUp) {
        this.givingUp = givingUp;
    }

    public GiveUpC2SPacket(FriendlyByteBuf buffer) {
        this.givingUp = buffer.readBoolean();
    }

    public void toBytes(FriendlyByteBuf buffer) {
        buffer.writeBoolean(this.givingUp);
    }

    public boolean handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            context.getSender().getCapability(PlayerReviveProvider.PLAYER_REVIVE).ifPresent(capability -> {
                capability.setGivingUp(this.givingUp);
            });
        });
        return true;
    }
}
