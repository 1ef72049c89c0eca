package seldavik.reviving.event;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import seldavik.reviving.capability.PlayerRevive;
import seldavik.reviving.capability.PlayerReviveProvider;

@Mod.EventBusSubscriber(modid = "reviving")
public class ModEvents {

    @SubscribeEvent
    public static void onAttachCapabilitiesPlayer(AttachCapabilitiesEvent<Entity> event) {
        // Skips players that already expose PLAYER_REVIVE, so the provider is added at most once
        // per entity.
        if (event.getObject() instanceof Player && !event.getObject()
                .getCapability(PlayerReviveProvider.PLAYER_REVIVE).isPresent()) {

            event.addCapability(new ResourceLocation("reviving", "properties"),
                    new PlayerReviveProvider());
        }
    }

    @SubscribeEvent
    public static void onPlayerCloned(PlayerEvent.Clone event) {
        // State carries over only on a clone that is not caused by death. After a death, the new
        // player keeps the defaults of a fresh PlayerRevive. The original's capabilities are already
        // invalidated, so they are revived for the copy and invalidated again after it.
        if (!event.isWasDeath()) {
            event.getOriginal().reviveCaps();
            event.getOriginal().getCapability(PlayerReviveProvider.PLAYER_REVIVE).ifPresent(oldStore -> {
                event.getEntity().getCapability(PlayerReviveProvider.PLAYER_REVIVE).ifPresent(newStore -> {
                    newStore.copyFrom(oldStore);
                });
            });
            event.getOriginal().invalidateCaps();
        }
    }

    @SubscribeEvent
    public static void onRegisterCapabilities(RegisterCapabilitiesEvent event) {
        // Registers the type so that PLAYER_REVIVE can be resolved by CapabilityManager.
        event.register(PlayerRevive.class);
    }
}
