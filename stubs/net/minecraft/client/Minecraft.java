// Stand-in for Minecraft's client: one per run, joined to a server level as one of its players; nothing is rendered.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.Input;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoader;

public class Minecraft {
    private static Minecraft instance;

    public Player f_91074_; // player
    public ClientLevel f_91073_; // level
    public final MouseHandler f_91067_ = new MouseHandler(); // mouseHandler
    public final Font f_91062_ = new Font(); // font
    private final Window window = new Window();
    private ServerPlayer serverPlayer;

    public static Minecraft m_91087_() { // getInstance
        return instance;
    }

    /** Host: starts the run's one client and loads the mods for both sides. */
    public static Minecraft start() {
        if (instance == null) {
            instance = new Minecraft();
            ModLoader.load(Dist.CLIENT);
        }
        return instance;
    }

    public Window m_91268_() { // getWindow
        return window;
    }

    public void join(ServerLevel level, ServerPlayer player) {
        serverPlayer = player;
        f_91073_ = new ClientLevel(level);
        f_91074_ = (Player) f_91073_.m_6815_(player.m_19879_());
    }

    public ServerPlayer serverPlayer() {
        return serverPlayer;
    }

    /** Host: one client tick: each client player's PlayerTickEvent, then the movement input, inside ClientTickEvent. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        for (Player player : f_91073_.players()) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
        Input input = new Input();
        MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(f_91074_, input));
        f_91074_.m_20260_(input.f_108573_);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** Host: one frame: each other player's name tag, then the overlay. */
    public void frame() {
        for (Player other : f_91073_.players()) {
            if (other != f_91074_) {
                RenderNameTagEvent event = new RenderNameTagEvent(other, other.m_7755_());
                MinecraftForge.EVENT_BUS.post(event);
                f_91074_.see("name tag: " + event.getContent().describe());
            }
        }
        MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(new GuiGraphics(f_91074_)));
    }

    /** Host: presses the attack key, or the use key; a cancelled press swings only if the event still asks to. */
    public boolean press(boolean attack) {
        InputEvent.InteractionKeyMappingTriggered event = new InputEvent.InteractionKeyMappingTriggered(attack);
        boolean cancelled = MinecraftForge.EVENT_BUS.post(event);
        if (!cancelled || event.shouldSwingHand()) {
            f_91074_.see("swings");
        }
        return !cancelled;
    }
}
