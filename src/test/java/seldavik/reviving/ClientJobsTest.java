/*
 * Checks what the client makes of the revive state, using the stub client: what the synced copies
 * hold, how the HUD, action bar and name tags read, and how input from a downed player is blocked
 * or turned into giving up. The assertions read the lines recorded in seen, so they depend on the
 * exact order of frames, ticks and presses.
 */
package seldavik.reviving;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static seldavik.reviving.TestWorld.hurt;
import static seldavik.reviving.TestWorld.revive;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.alchemy.Potions;
import org.junit.jupiter.api.Test;

import seldavik.reviving.capability.PlayerRevive;
import seldavik.reviving.network.EntityReviveSyncS2CPacket;
import seldavik.reviving.network.GiveUpC2SPacket;
import seldavik.reviving.network.Messages;

class ClientJobsTest {
    private final TestWorld world = new TestWorld();
    private final Minecraft client = world.client;
    private final ServerPlayer alex = world.alex;
    private final ServerPlayer steve = world.steve;
    /**
     * This list lives on the client copy made by this world's join, so it starts fresh for each
     * test even though start() reuses one Minecraft.
     */
    private final List<String> seen = client.f_91074_.seen;

    @Test
    void theOwnClientGetsTheFullStateAndOthersGetItWithoutGiveUp() {
        hurt(alex, 25);
        hurt(steve, 25);
        Messages.sendToServer(new GiveUpC2SPacket(true));
        revive(steve).setGivingUp(true);
        world.tick(1);

        PlayerRevive own = revive(client.f_91074_);
        assertTrue(own.isGivingUp());
        assertEquals(1, own.getGiveUpTimer());
        // The other player's copy gets the downed timer after one tick, 800 down to 799, but
        // giving up stays false and its timer 0, so only the own client is sent the give-up
        // fields.
        PlayerRevive other = revive(world.onClient(steve));
        assertTrue(other.isDowned());
        assertEquals(799, other.getDownedTimer());
        assertFalse(other.isGivingUp());
        assertEquals(0, other.getGiveUpTimer());
    }

    @Test
    void syncsForUnknownEntitiesOrWithNoLevelAreDropped() {
        assertDoesNotThrow(() -> Messages.sendToClients(new EntityReviveSyncS2CPacket(-1, true, 1, 0, false, 0)));
        client.f_91073_ = null;
        assertDoesNotThrow(() -> hurt(alex, 25));
    }

    @Test
    void theHudCountsDownOnlyWhileNeitherRevivedNorGivingUp() {
        client.frame();
        hurt(alex, 25);
        world.tick(20);
        client.frame();
        // The first frame, before any damage, draws only the other player's tag. After 20 ticks
        // the HUD reads 39s, from 780 ticks left, drawn at x 213, which is half the stub's
        // 427-wide window.
        assertEquals(List.of("name tag: Steve", "name tag: Steve", "hud at 213,140: {FFFFFF:Time until death: 39s}"), seen);

        steve.interact(alex);
        client.frame();
        assertEquals(4, seen.size());
    }

    @Test
    void theActionBarShowsRevivingInWhiteAndGivingUpInRed() {
        hurt(alex, 25);
        client.f_91067_.setLeftPressed(true);
        world.play(12);
        // The server counts from the tick after the first client tick, so 12 plays give 11 counted
        // ticks out of the 100 after which the last test's player dies.
        assertEquals("action bar: {FF0000:Giving Up: 11%}", seen.get(seen.size() - 1));

        steve.interact(alex);
        world.play(1);
        assertEquals("action bar: {FFFFFF:Being Revived: 1%}", seen.get(seen.size() - 1));
    }

    @Test
    void nameTagsMarkDownedAndRevivingPlayers() {
        hurt(steve, 25);
        client.frame();
        alex.interact(steve);
        client.frame();

        // Both tags read 40s because no tick passes between them, and the colour switches from red
        // to green once a revive starts.
        assertEquals(List.of("name tag: {FF0000:[DOWNED] }Steve{FF0000: [40s]}",
                "name tag: {00FF00:[REVIVING] }Steve{00FF00: [40s]}"), seen);
    }

    @Test
    void aDownedPlayerCrouchesAndCannotAttack() {
        client.tick();
        assertFalse(client.f_91074_.m_6144_());
        assertTrue(client.press(true));

        hurt(alex, 25);
        client.tick();

        assertTrue(client.f_91074_.m_6144_());
        assertFalse(client.press(true));
        assertTrue(client.press(false));
        // One swing comes from the attack press before downing and one from the use press after
        // it; the cancelled attack adds none.
        assertEquals(List.of("swings", "swings"), seen);
    }

    @Test
    void holdingTheButtonGivesUpAndReleasingOrBeingRevivedStopsIt() {
        hurt(alex, 25);
        client.f_91067_.setLeftPressed(true);
        world.play(10);
        client.f_91067_.setLeftPressed(false);
        world.play(2);
        assertFalse(revive(alex).isGivingUp());
        assertEquals(0, revive(alex).getGiveUpTimer());

        client.f_91067_.setLeftPressed(true);
        world.play(5);
        world.splash(Potions.f_43623_, 0);
        client.f_91067_.setLeftPressed(false);
        world.play(1);
        assertFalse(revive(alex).isGivingUp());

        hurt(alex, 25);
        client.f_91067_.setLeftPressed(true);
        world.play(100);
        assertTrue(alex.m_6084_());
        world.play(1);
        assertFalse(alex.m_6084_());
    }
}
