/*
 * Attaches a PlayerRevive to a player as a Forge capability and saves it with the player.
 * getCapability, serializeNBT and deserializeNBT all go through createPlayerRevive, so they share
 * one lazily created instance per provider, and data read before the first lookup lands in the
 * object that lookup returns.
 */
package seldavik.reviving.capability;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PlayerReviveProvider implements ICapabilityProvider, INBTSerializable<CompoundTag> {

    /**
     * Matched by reference in getCapability and used by ClientEvents and ModEvents to look up the
     * state.
     */
    public static Capability<PlayerRevive> PLAYER_REVIVE = CapabilityManager.get(new CapabilityToken<>() {});

    private PlayerRevive revive = null;
    private final LazyOptional<PlayerRevive> optional = LazyOptional.of(this::createPlayerRevive);

    /**
     * Creates the instance on the first call and returns that same one on every later call.
     */
    private PlayerRevive createPlayerRevive() {
        if (this.revive == null) {
            this.revive = new PlayerRevive();
        }
        return this.revive;
    }

    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        if (cap == PLAYER_REVIVE) {
            return optional.cast();
        }
        // Any other capability is reported absent.
        return LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        return createPlayerRevive().serializeNBT();
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        createPlayerRevive().deserializeNBT(nbt);
    }
}
