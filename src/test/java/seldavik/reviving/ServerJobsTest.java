/*
 * Checks the server side of reviving in the stub world. Lethal damage downs a player at 1 instead
 * of killing, and the downed timer counts down in ticks and halves per knockdown. A downed player
 * comes back through another player holding on, revive items, splashes or lingering clouds. The
 * tests also cover what cancels a revive, what a downed player is kept from doing, respawning, and
 * saving and loading the state. JUnit makes a new instance per test, so each test gets a fresh
 * TestWorld.
 */
package seldavik.reviving;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static seldavik.reviving.TestWorld.hurt;
import static seldavik.reviving.TestWorld.revive;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

import seldavik.reviving.capability.PlayerRevive;

class ServerJobsTest {
    private final TestWorld world = new TestWorld();
    private final ServerPlayer alex = world.alex;
    private final ServerPlayer steve = world.steve;

    @Test
    void lethalDamageDownsAtOneHealthAndTheStateReachesTheClient() {
        hurt(alex, 25);

        assertTrue(alex.m_6084_());
        assertEquals(1.0F, alex.m_21223_());
        assertTrue(revive(alex).isDowned());
        // 800 ticks is the timer at knockdown level 0. The client copy already matches without a
        // tick, so the downing itself syncs.
        assertEquals(800, revive(alex).getDownedTimer());
        assertNull(revive(alex).getReviverUUID());
        assertTrue(revive(world.client.f_91074_).isDowned());
        assertEquals(800, revive(world.client.f_91074_).getDownedTimer());
    }

    @Test
    void damageRulesAndTheTimerHalvingPerKnockdownLevelUpToTwo() {
        hurt(alex, 5);
        assertEquals(15.0F, alex.m_21223_());
        assertFalse(revive(alex).isDowned());

        // Each revive raises the knockdown level, and the timer is 800 halved once per level: 800,
        // 400, 200, then 200 again because the fourth round still finds level 2.
        int[] timers = {800, 400, 200, 200};
        for (int timer : timers) {
            hurt(alex, 25);
            assertEquals(timer, revive(alex).getDownedTimer());
            hurt(alex, 999999);
            assertEquals(1.0F, alex.m_21223_());
            world.splash(Potions.f_43623_, 0);
        }
        assertEquals(2, revive(alex).getKnockdownLevel());
    }

    @Test
    void downedTicksPinHealthCrouchGlowAndSyncOncePerSecond() {
        hurt(alex, 25);
        // Raising the value to 6 is undone by the next downed tick.
        alex.m_21153_(6.0F);
        world.tick(1);

        assertEquals(1.0F, alex.m_21223_());
        assertTrue(alex.m_6144_());
        assertTrue(alex.hasEffect(MobEffects.f_19619_));
        // The client copy gets 799 on the first tick. After 20 ticks the server has 780 while the
        // copy still holds 799, so syncs do not go out on every tick.
        assertEquals(799, revive(world.client.f_91074_).getDownedTimer());
        world.tick(19);
        assertEquals(780, revive(alex).getDownedTimer());
        assertEquals(799, revive(world.client.f_91074_).getDownedTimer());
    }

    @Test
    void bleedingOutKillsWhenTheTimerEndsAndResetsTheState() {
        hurt(alex, 25);
        world.splash(Potions.f_43623_, 0);
        hurt(alex, 25);
        // The second downing is at level 1, so it lasts 400 ticks: alive through tick 399, dead on
        // tick 400.
        world.tick(399);
        assertTrue(alex.m_6084_());

        world.tick(1);

        assertFalse(alex.m_6084_());
        assertFalse(revive(alex).isDowned());
        // Bleeding out resets the knockdown level to 0, and the client copy is told the player is
        // no longer downed.
        assertEquals(0, revive(alex).getKnockdownLevel());
        assertFalse(revive(world.client.f_91074_).isDowned());
    }

    @Test
    void aPlayerRevivesByHoldingOnForFiveSeconds() {
        hurt(alex, 25);
        steve.interact(alex);
        world.tick(99);
        assertTrue(revive(alex).isDowned());
        // The downed timer stays at 800 while the revive runs, and the reviver's action bar shows
        // 99% after 99 of the 100 ticks.
        assertEquals(800, revive(alex).getDownedTimer());
        assertEquals("action bar: {55FF55:You're reviving Alex: 99%}", steve.seen.get(steve.seen.size() - 1));

        world.tick(1);

        assertFalse(revive(alex).isDowned());
        assertFalse(revive(alex).isBeingRevived());
        // The revived player ends at 4 with knockdown level 1, and the reviver's
        // m_36324_().m_38702_() value ends at 16.
        assertEquals(4.0F, alex.m_21223_());
        assertEquals(1, revive(alex).getKnockdownLevel());
        assertEquals(16, steve.m_36324_().m_38702_());
        assertTrue(alex.seen.contains("chat: {55FF55:You've been revived by Steve}"));
        assertTrue(alex.seen.contains("particles: 20 happy_villager at 0.0 0.5 0.0"));
    }

    @Test
    void rightClickingNearbyRevivesOneAtATimeWithLineOfSightThroughPlants() {
        hurt(alex, 25);
        steve.m_6034_(2, 0, 0);
        world.level.m_46597_(new BlockPos(1, 1, 0), Blocks.f_50069_.m_49966_());
        // With the f_50069_ block at 1,1,0 between the two players, the right-click is left alone
        // rather than starting a revive.
        assertTrue(steve.rightClickBlock());
        world.level.m_46597_(new BlockPos(1, 1, 0), Blocks.f_50359_.m_49966_());
        // A player 3.5 blocks away is also out of reach, so neither click begins a revive.
        assertTrue(TestWorld.add(world.level, "Far", 3.5).rightClickBlock());
        assertFalse(revive(alex).isBeingRevived());

        steve.m_21008_(new ItemStack(Items.BREAD));
        // With the f_50359_ block there instead, using an item starts the revive and the use
        // itself is cancelled.
        assertFalse(steve.useItem());
        assertFalse(steve.m_6117_());
        assertEquals(steve.m_20148_(), revive(alex).getReviverUUID());
        TestWorld.add(world.level, "Sam", 1).interact(alex);
        assertEquals(steve.m_20148_(), revive(alex).getReviverUUID());
    }

    @Test
    void aReviverWhoMovesAwayDiesOrLeavesCancelsAndTheTimerResumes() {
        List<Consumer<ServerPlayer>> interruptions = List.of(
                reviver -> reviver.m_6034_(4, 0, 0),
                reviver -> hurt(reviver, 1000000),
                ServerPlayer::discard);
        for (Consumer<ServerPlayer> interruption : interruptions) {
            // Each interruption runs in its own TestWorld, which shadows the field, so state from
            // the previous case cannot leak in.
            TestWorld world = new TestWorld();
            hurt(world.alex, 25);
            world.steve.interact(world.alex);
            world.tick(50);
            interruption.accept(world.steve);
            world.tick(2);

            PlayerRevive state = revive(world.alex);
            assertFalse(state.isBeingRevived());
            assertEquals(0, state.getReviveTimer());
            assertNull(state.getReviverUUID());
            // After 50 ticks of reviving, moving to x 4, lethal damage or discard cancels the
            // revive within two ticks. 799 shows that the countdown, held at 800 during the
            // revive, ran for one of those ticks.
            assertEquals(799, state.getDownedTimer());
        }
    }

    @Test
    void aDownedPlayerRevivesThemselfWithAReviveItemOnItsLastTick() {
        hurt(alex, 25);
        alex.m_21008_(new ItemStack(Items.f_42436_));
        assertTrue(alex.useItem());
        world.tick(30);
        assertTrue(revive(alex).isDowned());
        world.tick(1);
        assertFalse(revive(alex).isDowned());

        hurt(alex, 25);
        alex.m_21008_(PotionUtils.m_43549_(new ItemStack(Items.f_42589_), Potions.f_43581_));
        // An f_43581_ potion is accepted, while water and bread are refused.
        assertTrue(alex.useItem());
        alex.m_21008_(PotionUtils.m_43549_(new ItemStack(Items.f_42589_), Potions.WATER));
        assertFalse(alex.useItem());
        alex.m_21008_(new ItemStack(Items.BREAD));
        assertFalse(alex.useItem());
    }

    @Test
    void aHealingSplashRevivesDownedPlayersWithinFourBlocksOnly() {
        hurt(alex, 25);
        steve.m_21153_(10.0F);
        // Neither water nor the f_43623_ splash at x 5 revives; the one at x 4 does.
        world.splash(Potions.WATER, 0);
        world.splash(Potions.f_43623_, 5);
        assertTrue(revive(alex).isDowned());

        world.splash(Potions.f_43623_, 4);

        assertFalse(revive(alex).isDowned());
        assertEquals(10.0F, steve.m_21223_());
        // The player in range who is not downed keeps 10 and knockdown level 0.
        assertEquals(0, revive(steve).getKnockdownLevel());
    }

    @Test
    void aLingeringHealingCloudRevivesInItsOwnLevelWhileItLives() {
        ServerLevel nether = new ServerLevel();
        ServerPlayer sam = TestWorld.add(nether, "Sam", 0);
        hurt(sam, 25);
        nether.m_7967_(new AreaEffectCloud(nether, Potions.f_43623_, 100));
        // Ticking the other level leaves sam downed; only a tick of the cloud's own level revives.
        world.tick(1);
        assertTrue(revive(sam).isDowned());

        nether.tick();

        assertFalse(revive(sam).isDowned());
        hurt(alex, 25);
        world.level.m_7967_(new AreaEffectCloud(world.level, Potions.WATER, 100));
        world.level.m_7967_(new AreaEffectCloud(world.level, Potions.f_43623_, 1));
        world.tick(2);
        // Neither a water cloud nor an f_43623_ cloud built with 1 revives within two ticks.
        assertTrue(revive(alex).isDowned());
    }

    @Test
    void aDownedPlayerCanNeitherActNorBeTargetedNorReviveAnother() {
        BlockPos pos = new BlockPos(0, -1, 0);
        world.level.m_46597_(pos, Blocks.f_50069_.m_49966_());
        hurt(alex, 25);

        assertFalse(alex.breakBlock(pos));
        assertTrue(world.level.m_8055_(pos).m_60713_(Blocks.f_50069_));
        assertFalse(alex.rightClickBlock());
        assertFalse(alex.leftClickBlock());
        assertFalse(alex.attack(steve));
        assertEquals(20.0F, steve.m_21223_());
        LivingEntity zombie = new LivingEntity(world.level, "Zombie");
        zombie.setTarget(alex);
        assertNull(zombie.getTarget());

        hurt(steve, 25);
        // A downed player can start a revive neither by interacting nor by using the f_42437_
        // item.
        alex.interact(steve);
        alex.m_21008_(new ItemStack(Items.f_42437_));
        alex.useItem();
        assertFalse(revive(steve).isBeingRevived());
    }

    @Test
    void aRespawnAfterDeathStartsFreshWhileTheWayBackFromTheEndKeepsTheState() {
        hurt(alex, 25);
        world.splash(Potions.f_43623_, 0);
        hurt(alex, 25);
        steve.interact(alex);

        // respawn(false) carries over every field: downed, being revived, timer 400, the reviver
        // and level 1.
        ServerPlayer back = alex.respawn(false);
        PlayerRevive kept = revive(back);
        assertTrue(kept.isDowned());
        assertTrue(kept.isBeingRevived());
        assertEquals(400, kept.getDownedTimer());
        assertEquals(steve.m_20148_(), kept.getReviverUUID());
        assertEquals(1, kept.getKnockdownLevel());

        hurt(back, 1000000);
        // After a death, respawn(true) starts with no downing, level 0 and no reviver.
        PlayerRevive afterDeath = revive(back.respawn(true));
        assertFalse(afterDeath.isDowned());
        assertEquals(0, afterDeath.getKnockdownLevel());
        assertNull(afterDeath.getReviverUUID());
    }

    @Test
    void theStateSurvivesASaveAndLoadWithAndWithoutAReviver() {
        hurt(alex, 25);
        steve.interact(alex);
        world.tick(3);
        CompoundTag withReviver = alex.save();
        CompoundTag withoutReviver = steve.save();

        ServerPlayer loaded = new ServerPlayer(world.level, "Alex");
        loaded.load(withReviver);
        PlayerRevive state = revive(loaded);
        assertTrue(state.isDowned());
        assertTrue(state.isBeingRevived());
        // After three ticks of reviving, load restores both flags, the revive timer of 3 and the
        // reviver.
        assertEquals(3, state.getReviveTimer());
        assertEquals(steve.m_20148_(), state.getReviverUUID());

        // Loading a tag with no reviver over the same player clears the fields of the same
        // capability object that state still refers to.
        loaded.load(withoutReviver);
        assertFalse(state.isDowned());
        assertNull(state.getReviverUUID());
    }
}
