/*
 * Builds each test's world: one server level with two players at x 0 and x 1, and the client
 * joined as the first. Helpers read the revive capability, deal damage, find a player's client
 * copy, land a splash potion and advance time. tick runs only the server level, while play follows
 * each server tick with a client tick, so anything driven by client input, such as giving up,
 * needs play.
 */
package seldavik.reviving;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;

import seldavik.reviving.capability.PlayerRevive;
import seldavik.reviving.capability.PlayerReviveProvider;

/** A server level with Alex and Steve a block apart, and the client joined as Alex, after the mod is loaded. */
class TestWorld {
    final Minecraft client = Minecraft.start();
    final ServerLevel level = new ServerLevel();
    final ServerPlayer alex = add(level, "Alex", 0);
    final ServerPlayer steve = add(level, "Steve", 1);

    /**
     * Field initialisers run in order before this body, so both players are already in the level
     * when join looks up the first one.
     */
    TestWorld() {
        client.join(level, alex);
    }

    static ServerPlayer add(ServerLevel level, String name, double x) {
        ServerPlayer player = new ServerPlayer(level, name);
        player.m_6034_(x, 0, 0);
        level.m_7967_(player);
        return player;
    }

    static PlayerRevive revive(Player player) {
        return player.getCapability(PlayerReviveProvider.PLAYER_REVIVE).orElse(null);
    }

    static void hurt(Player player, float amount) {
        player.m_6469_(new DamageSource("test"), amount);
    }

    Player onClient(Player player) {
        // The lookup is by entity id, and the stub ClientLevel makes the copy on first sight.
        return (Player) client.f_91073_.m_6815_(player.m_19879_());
    }

    void splash(Potion potion, double x) {
        ThrownPotion thrown = new ThrownPotion(level, PotionUtils.m_43549_(new ItemStack(Items.SPLASH_POTION), potion));
        thrown.m_6034_(x, 0, 0);
        thrown.land();
    }

    void tick(int ticks) {
        for (int tick = 0; tick < ticks; tick++) {
            level.tick();
        }
    }

    void play(int ticks) {
        for (int tick = 0; tick < ticks; tick++) {
            level.tick();
            client.tick();
        }
    }
}
