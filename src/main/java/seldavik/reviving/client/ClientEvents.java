/*
 * Client-side Forge event handlers that limit and display a downed player's state, reading the
 * PlayerRevive capability each time. The movement handler holds the crouch input and the
 * interaction handler blocks attacks. The tick handler mirrors a pressed input into the give-up
 * flag, tells the server through GiveUpC2SPacket only when that flag changes, and shows revive or
 * give-up progress. Name tags of downed players gain a colored status prefix and a seconds
 * countdown, and the overlay shows time until death only when no progress text is showing.
 */
package seldavik.reviving.client;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import seldavik.reviving.capability.PlayerReviveProvider;
import seldavik.reviving.event.PlayerEvents;
import seldavik.reviving.network.GiveUpC2SPacket;
import seldavik.reviving.network.Messages;

@Mod.EventBusSubscriber(modid = "reviving", value = Dist.CLIENT)
public class ClientEvents {

    @SubscribeEvent
    public static void onInputUpdate(MovementInputUpdateEvent event) {
        Player player = event.getEntity();

        // ifPresent does nothing when the player has no revive capability, so such players move
        // normally.
        player.getCapability(PlayerReviveProvider.PLAYER_REVIVE).ifPresent(revive -> {
            if (revive.isDowned()) {
                // Keep downed players crouched
                event.getInput().f_108573_ = true;
            }
        });
    }

    @SubscribeEvent
    public static void onInteraction(InputEvent.InteractionKeyMappingTriggered event) {
        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;

        player.getCapability(PlayerReviveProvider.PLAYER_REVIVE).ifPresent(revive -> {
            // Only attack interactions are cancelled, and only while downed; other interactions go
            // through, and setSwingHand(false) also stops the arm swing.
            if (revive.isDowned() && event.isAttack()) {
                event.setCanceled(true);
                event.setSwingHand(false);
            }
        });
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Runs once per tick, in the END phase only, so the message is not sent twice.
        if (event.phase == TickEvent.Phase.END) {
            Player player = Minecraft.m_91087_().f_91074_;
            if (player == null) return;

            player.getCapability(PlayerReviveProvider.PLAYER_REVIVE).ifPresent(revive -> {
                if (revive.isDowned()) {
                    boolean isLeftClickPressed = Minecraft.m_91087_().f_91067_.m_91560_();

                    // Comparing first sends a packet only on a transition, for example pressed
                    // then released gives two packets, not one per tick held.
                    if (isLeftClickPressed != revive.isGivingUp()) {
                        // The local flag is updated before sending so the next tick sees no change
                        // and does not resend.
                        revive.setGivingUp(isLeftClickPressed);
                        Messages.sendToServer(new GiveUpC2SPacket(isLeftClickPressed));
                    }

                    if (revive.isBeingRevived()) {
                        // Multiplying before dividing keeps the percent: a timer of 1 over a time
                        // of 3 gives 100/3 = 33, while 1/3*100 would give 0. Being revived takes
                        // precedence over giving up.
                        int progress = (revive.getReviveTimer() * 100) / PlayerEvents.REVIVE_TIME;
                        player.m_5661_(Component.m_237113_("Being Revived: " + progress + "%")
                                .m_130948_(Style.f_131099_.m_131148_(TextColor.m_131266_(0xFFFFFF))), true);
                    } else if (revive.isGivingUp()) {
                        int progress = (revive.getGiveUpTimer() * 100) / PlayerEvents.GIVE_UP_TIME;
                        player.m_5661_(Component.m_237113_("Giving Up: " + progress + "%")
                                .m_130948_(Style.f_131099_.m_131148_(TextColor.m_131266_(0xFF0000))), true);
                    }
                } else {
                    // Clears a give-up flag left set after the player stops being downed, and
                    // tells the server it was cleared.
                    if (revive.isGivingUp()) {
                        revive.setGivingUp(false);
                        Messages.sendToServer(new GiveUpC2SPacket(false));
                    }
                }
            });
        }
    }

    @SubscribeEvent
    public static void onRenderNameTag(RenderNameTagEvent event) {
        if (event.getEntity() instanceof Player player) {
            player.getCapability(PlayerReviveProvider.PLAYER_REVIVE).ifPresent(revive -> {
                if (revive.isDowned()) {
                    Component originalName = event.getContent();
                    Component prefix;
                    Style style;

                    // Green REVIVING while someone revives the player, otherwise red DOWNED.
                    if (revive.isBeingRevived()) {
                        prefix = Component.m_237113_("[REVIVING] ");
                        style = Style.f_131099_.m_131148_(TextColor.m_131266_(0x00FF00));
                    } else {
                        prefix = Component.m_237113_("[DOWNED] ");
                        style = Style.f_131099_.m_131148_(TextColor.m_131266_(0xFF0000));
                    }

                    // Integer division truncates: a timer of 39 shows 1s and anything below 20
                    // shows 0s.
                    int secondsLeft = revive.getDownedTimer() / 20;
                    Component suffix = Component.m_237113_(" [" + secondsLeft + "s]");

                    // Builds prefix, original name and suffix; m_6881_ is applied before styling,
                    // so the style is set on a new component, not on the prefix or suffix object.
                    event.setContent(Component.m_237119_()
                            .m_7220_(prefix.m_6881_().m_130948_(style))
                            .m_7220_(originalName)
                            .m_7220_(suffix.m_6881_().m_130948_(style))
                    );
                }
            });
        }
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiOverlayEvent.Post event) {
        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;

        player.getCapability(PlayerReviveProvider.PLAYER_REVIVE).ifPresent(revive -> {
            // Skipped while revive or give-up progress is shown by the tick handler.
            if (revive.isDowned() && !revive.isBeingRevived() && !revive.isGivingUp()) {
                int secondsLeft = revive.getDownedTimer() / 20;
                String text = "Time until death: " + secondsLeft + "s";
                int width = Minecraft.m_91087_().m_91268_().m_85445_();
                int height = Minecraft.m_91087_().m_91268_().m_85446_();

                // Drawn at half the window width and 20 below half its height, in white.
                event.getGuiGraphics().m_280137_(Minecraft.m_91087_().f_91062_, text, width / 2, height / 2 + 20, 0xFFFFFF);
            }
        });
    }
}
