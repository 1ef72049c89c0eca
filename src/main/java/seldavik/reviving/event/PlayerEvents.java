/*
 * Gives players a downed state, kept in the PlayerRevive capability, in place of dying at once.
 * onLivingHurt cancels a hit that would bring m_21223_ to zero or below, and marks the player
 * downed with a countdown. onPlayerTick then runs that countdown, the revive progress and the
 * give-up timer, and ends in revivePlayer or killDownedPlayer. The other handlers block actions
 * while a player is downed, start revives through right-clicks, and revive players hit by matching
 * thrown potions or standing in tracked effect clouds. TRACKED_HEAL_CLOUDS is the one piece of
 * shared static state, and every change to revive state reaches clients through syncPlayer.
 */
package seldavik.reviving.event;

import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import seldavik.reviving.capability.PlayerRevive;
import seldavik.reviving.capability.PlayerReviveProvider;
import seldavik.reviving.network.EntityReviveSyncS2CPacket;
import seldavik.reviving.network.Messages;
import seldavik.reviving.network.PlayerReviveSyncS2CPacket;

@Mod.EventBusSubscriber(modid = "reviving")
public class PlayerEvents {
    /**
     * Values are in ticks. The downed countdown starts from DOWNED_TIME and is halved once per
     * knockdown level.
     */
    public static final int DOWNED_TIME = 800;  // 40 seconds
    public static final int REVIVE_TIME = 100;  // 5 seconds
    public static final int GIVE_UP_TIME = 100;  // 5 seconds
    /**
     * Shared by every level. onEntityJoinLevel adds to it and onAreaEffectCloudTick prunes it, and
     * a concurrent key set lets removeIf and iteration run on it without a
     * ConcurrentModificationException.
     */
    private static final Set<AreaEffectCloud> TRACKED_HEAL_CLOUDS = ConcurrentHashMap.newKeySet();

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // Returns early for anything that is not a player, and when m_5776_ on the player's level
        // is true.
        if (!(event.getEntity() instanceof Player player) || player.m_9236_().m_5776_()) {
            return;
        }

        player.getCapability(PlayerReviveProvider.PLAYER_REVIVE).ifPresent(revive -> {
            // A hit of 1,000,000 or more passes through untouched. killDownedPlayer deals exactly
            // that amount, so its killing hit is not cancelled by the downed branch below.
            if (event.getAmount() >= 1000000) return;
            
            if (!revive.isDowned()) {
                float damage = event.getAmount();
                // Only a hit that would end at zero or below downs the player. With 6.0 and 6.0
                // damage, 0 ≤ 0 triggers it; with 6.0 and 5.5 damage the hurt goes ahead normally.
                if (player.m_21223_() - damage <= 0) {
                    event.setCanceled(true);
                    player.m_21153_(1.0F);
                    revive.setDowned(true);
                    
                    // Set timer based on knockdown level
                    int baseTimer = DOWNED_TIME;
                    // Integer halving per knockdown level. Level 0 keeps 800 ticks, level 1 gives
                    // 400 and level 2 gives 200, and revivePlayer caps the level at 2.
                    for (int i = 0; i < revive.getKnockdownLevel(); i++) {
                        baseTimer = baseTimer / 2;
                    }
                    revive.setDownedTimer(baseTimer);
                    
                    // Clears any leftover revive link, so a fresh down never starts with a reviver
                    // or partial progress.
                    revive.setReviveTimer(0);
                    revive.setBeingRevived(false);
                    revive.setReviverUUID(null);
                    syncPlayer(player);
                }
            } else {
                // While downed, every hit below the threshold is cancelled, so only the timers or
                // killDownedPlayer's hit can end the downed state.
                event.setCanceled(true);
            }
        });
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Handles only the END phase, so the logic runs once per player tick rather than once per
        // phase.
        if (event.phase != TickEvent.Phase.END) return;

        Player player = event.player;
        player.getCapability(PlayerReviveProvider.PLAYER_REVIVE).ifPresent(revive -> {
            if (revive.isDowned()) {
                // Keep the downed player crouched
                player.m_20260_(true);
                
                if (!player.m_9236_().m_5776_()) {
                    // Collects reasons to sync so at most one sync goes out at the end of the
                    // tick. Paths that return early call revivePlayer or killDownedPlayer, which
                    // sync on their own.
                    boolean needsSync = false;

                    // Pins the value at 1.0 on every tick, matching what was set when the player
                    // went down.
                    if (player.m_21223_() != 1.0F) {
                        player.m_21153_(1.0F);
                    }

                    if (!revive.isBeingRevived()) {
                        // Handle down timer
                        int oldTimer = revive.getDownedTimer();
                        revive.setDownedTimer(oldTimer - 1);

                        // Syncs only when the whole-second count changes. For example 41→40 stays
                        // at 2 and does not sync, while 40→39 goes from 2 to 1 and does.
                        if (oldTimer / 20 != (oldTimer - 1) / 20) {
                            needsSync = true;
                        }
                    } else {
                        UUID reviverUUID = revive.getReviverUUID();
                        if (reviverUUID != null) {
                            Player reviver = player.m_9236_().m_46003_(reviverUUID);
                            // The reviver must be found by UUID in the same level, m_6084_ must be
                            // true, and m_20280_ must be under 16. Otherwise the else branch drops
                            // the revive.
                            if (reviver != null && reviver.m_6084_() && reviver.m_20280_(player) < 16) {
                                // Handle revive progress
                                int oldReviveTimer = revive.getReviveTimer();
                                revive.setReviveTimer(oldReviveTimer + 1);

                                // Tests the old value, so it syncs at 0, 10, 20 and so on, once
                                // every ten ticks.
                                if (oldReviveTimer % 10 == 0) {
                                    needsSync = true;
                                }

                                if (reviver instanceof ServerPlayer serverReviver) {
                                    // Uses the updated timer, so the first tick shows 1*100/100 =
                                    // 1% and tick 100 shows 100%.
                                    int progress = (revive.getReviveTimer() * 100) / REVIVE_TIME;
                                    serverReviver.m_5661_(
                                            Component.m_237113_("You're reviving " + player.m_7755_().getString() + ": " + progress + "%")
                                                    .m_130940_(ChatFormatting.GREEN), 
                                            true
                                    );
                                }

                                // Completes on the tick the timer reaches REVIVE_TIME. The
                                // reviver's m_36324_ value drops by 4 and never goes below 0, so
                                // 10 becomes 6 and 3 becomes 0.
                                if (revive.getReviveTimer() >= REVIVE_TIME) {
                                    if (reviver instanceof ServerPlayer serverReviver) {
                                        serverReviver.m_36324_().m_38705_(Math.max(0, serverReviver.m_36324_().m_38702_() - 4));

                                        player.m_213846_(
                                                Component.m_237113_("You've been revived by " + serverReviver.m_7755_().getString())
                                                        .m_130940_(ChatFormatting.GREEN)
                                        );
                                    }

                                    Level level = player.m_9236_();
                                    if (level instanceof ServerLevel serverLevel) {
                                        serverLevel.m_8767_(
                                                ParticleTypes.f_123748_,
                                                player.m_20185_(),
                                                player.m_20186_() + 0.5,
                                                player.m_20189_(),
                                                20,
                                                0.5,
                                                0.5,
                                                0.5,
                                                0.1
                                        );
                                    }

                                    // revivePlayer clears the state and syncs. Returning skips the
                                    // expiry, give-up and item checks below, which assume the
                                    // player is still downed.
                                    revivePlayer(player);
                                    return;
                                }
                            } else {
                                // The reviver is gone, failed the check or is too far away, so
                                // progress is lost. The downed countdown resumes next tick because
                                // isBeingRevived is now false.
                                revive.setBeingRevived(false);
                                revive.setReviveTimer(0);
                                revive.setReviverUUID(null);
                                needsSync = true;
                            }
                        }
                    }

                    // Kill the player once the downed timer runs out
                    if (revive.getDownedTimer() <= 0) {
                        // Runs after the revive branch, so a revive that finishes on the same tick
                        // wins. While a revive is running the countdown is not decremented.
                        killDownedPlayer(player);
                        return;
                    }

                    // Handle giving up
                    if (revive.isGivingUp()) {
                        int oldGiveUp = revive.getGiveUpTimer();
                        // Counts up only while isGivingUp is set. It syncs every tenth tick and
                        // kills the player after GIVE_UP_TIME ticks.
                        revive.setGiveUpTimer(oldGiveUp + 1);

                        if (oldGiveUp % 10 == 0) {
                            needsSync = true;
                        }

                        if (revive.getGiveUpTimer() >= GIVE_UP_TIME) {
                            killDownedPlayer(player);
                            return;
                        }
                    } else if (revive.getGiveUpTimer() > 0) {
                        // Letting go of giving up resets the progress to zero instead of pausing
                        // it.
                        revive.setGiveUpTimer(0);
                        needsSync = true;
                    }
                    
                    // Keep the downed player glowing
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 5, 0, false, false, false));

                    // Handle revive item usage
                    if (player.m_6117_()) {
                        ItemStack stack = player.m_21211_();
                        // Fires once m_21252_ reaches one less than the stack's m_41779_. With 32
                        // that means 31 or more. onPlayerInteractItem is what lets a downed player
                        // start using these items.
                        if (isReviveItem(stack) && player.m_21252_() >= stack.m_41779_() - 1) {
                            revivePlayer(player);
                            return;
                        }
                    }

                    // Single sync at the end if needed
                    if (needsSync) {
                        syncPlayer(player);
                    }
                }
            }
        });
    }

    private static void killDownedPlayer(Player player) {
        player.getCapability(PlayerReviveProvider.PLAYER_REVIVE).ifPresent(cap -> {
            // Deals 1,000,000 damage from m_269341_, which onLivingHurt lets through. It then
            // clears all revive state, including the knockdown level.
            player.m_6469_(player.m_269291_().m_269341_(), 1000000);
            resetReviveState(player);
        });
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (event.getPlayer() == null) return;
        
        event.getPlayer().getCapability(PlayerReviveProvider.PLAYER_REVIVE).ifPresent(revive -> {
            if (revive.isDowned()) event.setCanceled(true);
        });
    }
   

    @SubscribeEvent
    public static void onPlayerInteractBlock(PlayerInteractEvent.RightClickBlock event) {
        // A downed player cannot right-click blocks. For anyone else the click doubles as a revive
        // attempt on a downed player nearby.
        if (event.getEntity().getCapability(PlayerReviveProvider.PLAYER_REVIVE)
                .map(revive -> revive.isDowned()).orElse(false)) {
            event.setCanceled(true);
        } else {
            checkNearbyDowned(event);
        }
    }

    @SubscribeEvent
    public static void onPlayerInteractItem(PlayerInteractEvent.RightClickItem event) {
        if (event.getEntity().getCapability(PlayerReviveProvider.PLAYER_REVIVE)
                .map(revive -> revive.isDowned()).orElse(false)) {
            // While downed, only items accepted by isReviveItem may be used; every other
            // right-click with an item is cancelled.
            if (!isReviveItem(event.getItemStack())) {
                event.setCanceled(true);
            }
        } else {
            checkNearbyDowned(event);
        }
    }

    @SubscribeEvent
    public static void onAttackEntity(AttackEntityEvent event) {
        event.getEntity().getCapability(PlayerReviveProvider.PLAYER_REVIVE).ifPresent(revive -> {
            if (revive.isDowned()) {
                event.setCanceled(true);
            }
        });
    }

    /**
     * Accepts two item types outright. A third item counts only when PotionUtils reports one of
     * two specific potions on it.
     */
    private static boolean isReviveItem(ItemStack stack) {
        if (stack.m_150930_(Items.f_42436_) || stack.m_150930_(Items.f_42437_)) {
            return true;
        }
        
        if (stack.m_150930_(Items.f_42589_)) {
            return PotionUtils.m_43579_(stack) == Potions.f_43623_ || 
                   PotionUtils.m_43579_(stack) == Potions.f_43581_;
        }
        
        return false;
    }

    @SubscribeEvent
    public static void onLivingChangeTarget(LivingChangeTargetEvent event) {
        // Cancels a mob's switch to a downed player as its new target.
        if (event.getNewTarget() instanceof Player player) {
            player.getCapability(PlayerReviveProvider.PLAYER_REVIVE).ifPresent(revive -> {
                if (revive.isDowned()) {
                    event.setCanceled(true);
                }
            });
        }
    }

    @SubscribeEvent
    public static void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        if (event.getEntity().getCapability(PlayerReviveProvider.PLAYER_REVIVE)
                .map(revive -> revive.isDowned()).orElse(false)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        // Only a player who is not downed can start a revive by right-clicking another player, and
        // only where m_5776_ on the level is false.
        if (!event.getEntity().getCapability(PlayerReviveProvider.PLAYER_REVIVE)
                .map(revive -> revive.isDowned()).orElse(false)) {
            if (event.getTarget() instanceof Player target && !event.getLevel().m_5776_()) {
                startRevive(event.getEntity(), target);
            }
        }
    }

    private static boolean canSeeBypassGrass(Player reviver, Player target) {
        Level level = reviver.m_9236_();
        Vec3 start = reviver.m_146892_();
        // The ray runs from the reviver's m_146892_ point to the centre of the target's bounding
        // box. It hits block colliders and ignores fluids.
        Vec3 end = target.m_20191_().m_82399_();

        ClipContext context = new ClipContext(start, end,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, reviver);

        BlockHitResult result = level.m_45547_(context);

        // MISS means the line is clear. Otherwise only the first block hit decides, and anything
        // behind it is never tested.
        if (result.m_6662_() == HitResult.Type.MISS) {
            return true;
        }

        BlockState state = level.m_8055_(result.m_82425_());
        return isPassableVegetation(state);
    }

    private static boolean isPassableVegetation(BlockState state) {
        // A block counts as passable when m_280555_ is false or when it is one of the five listed
        // blocks.
        return !state.m_280555_() ||
                state.m_60713_(Blocks.f_50034_) ||
                state.m_60713_(Blocks.f_50359_) ||
                state.m_60713_(Blocks.f_50035_) ||
                state.m_60713_(Blocks.f_50360_) ||
                state.m_60713_(Blocks.f_50036_);
    }

    private static void checkNearbyDowned(PlayerInteractEvent event) {
        if (event.getLevel().m_5776_()) return;

        Player reviver = event.getEntity();
        // The search box is the reviver's box grown by 2.5 horizontally and 1.5 vertically, and
        // the reviver itself is left out.
        AABB area = reviver.m_20191_().m_82377_(2.5, 1.5, 2.5);

        List<Player> nearbyPlayers = event.getLevel().m_6443_(Player.class, area,
                p -> p != reviver);

        for (Player target : nearbyPlayers) {
            // Stops at the first target whose revive starts, and cancels the click so it does not
            // also act on the block or item.
            if (canSeeBypassGrass(reviver, target) && startRevive(reviver, target)) {
                event.setCanceled(true);
                break;
            }
        }
    }

    /**
     * Returns true only when the target is downed and not already being revived, so a second
     * reviver cannot take over. If the capability is absent it returns false.
     */
    private static boolean startRevive(Player reviver, Player target) {
        return target.getCapability(PlayerReviveProvider.PLAYER_REVIVE).map(revive -> {
            if (revive.isDowned() && !revive.isBeingRevived()) {
                revive.setBeingRevived(true);
                revive.setReviveTimer(0);
                // onPlayerTick uses this UUID to find the reviver and check range on every tick.
                revive.setReviverUUID(reviver.m_20148_());
                syncPlayer(target);
                return true;
            }
            return false;
        }).orElse(false);
    }

    @SubscribeEvent
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        // A matching thrown potion revives every player within the potion's box inflated by 4.
        // revivePlayer does nothing for players who are not downed.
        if (event.getProjectile() instanceof ThrownPotion potion && !potion.m_9236_().m_5776_()) {
            ItemStack stack = potion.m_7846_();
            if (isInstantHealthPotion(stack)) {
                AABB area = potion.m_20191_().m_82400_(4);
                List<Player> players = potion.m_9236_().m_45976_(Player.class, area);
                for (Player player : players) {
                    revivePlayer(player);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) return;

        // Only clouds joining where m_5776_ is false, and carrying the effect isInstantHealthCloud
        // looks for, are tracked.
        if (event.getEntity() instanceof AreaEffectCloud cloud && isInstantHealthCloud(cloud)) {
            TRACKED_HEAL_CLOUDS.add(cloud);
        }
    }

    @SubscribeEvent
    public static void onAreaEffectCloudTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.level.m_5776_()) return;
        
        // Skips the pruning and the loop when nothing is tracked.
        if (TRACKED_HEAL_CLOUDS.isEmpty()) return;

        // Dead clouds are dropped; each level's tick revives only through its own clouds.
        TRACKED_HEAL_CLOUDS.removeIf(cloud -> !cloud.m_6084_());

        for (AreaEffectCloud cloud : TRACKED_HEAL_CLOUDS) {
            // The set holds clouds from every level, so each level's tick only handles clouds
            // whose own level matches it.
            if (cloud.m_9236_() != event.level) continue;
            AABB area = cloud.m_20191_();
            List<Player> players = cloud.m_9236_().m_45976_(Player.class, area);
            for (Player player : players) {
                // Runs every tick for each player inside a cloud's box. After the first call the
                // player is no longer downed, so later calls change nothing.
                revivePlayer(player);
            }
        }
    }

    private static boolean isInstantHealthPotion(ItemStack stack) {
        return PotionUtils.m_43579_(stack) == Potions.f_43623_ ||
                PotionUtils.m_43579_(stack) == Potions.f_43581_;
    }

    private static boolean isInstantHealthCloud(AreaEffectCloud cloud) {
        // Walks the effects returned by m_146791_().m_43488_() and returns on the first one whose
        // m_19544_ is f_19601_.
        for (MobEffectInstance effect : cloud.m_146791_().m_43488_()) {
            if (effect.m_19544_() == MobEffects.f_19601_) {
                return true;
            }
        }
        return false;
    }

    /**
     * Acts only on a downed player. It raises the knockdown level by one, up to 2, which halves
     * the next downed countdown, then sets the value to 4.0 and syncs.
     */
    public static void revivePlayer(Player player) {
        player.getCapability(PlayerReviveProvider.PLAYER_REVIVE).ifPresent(revive -> {
            if (revive.isDowned()) {
                revive.setDowned(false);
                revive.setDownedTimer(0);
                revive.setReviveTimer(0);
                revive.setBeingRevived(false);
                revive.setReviverUUID(null);
                
                // Increase knockdown level up to max of 2 (0, 1, 2)
                revive.setKnockdownLevel(Math.min(2, revive.getKnockdownLevel() + 1));
                
                player.m_21153_(4.0F);
                syncPlayer(player);
            }
        });
    }

    /**
     * Unlike revivePlayer, this clears every field, including the give-up timer and flag, and sets
     * the knockdown level back to 0.
     */
    public static void resetReviveState(Player player) {
        player.getCapability(PlayerReviveProvider.PLAYER_REVIVE).ifPresent(revive -> {
            revive.setDowned(false);
            revive.setDownedTimer(0);
            revive.setReviveTimer(0);
            revive.setBeingRevived(false);
            revive.setGiveUpTimer(0);
            revive.setGivingUp(false);
            revive.setReviverUUID(null);
            
            // Reset knockdown level when player dies
            revive.setKnockdownLevel(0);
            
            syncPlayer(player);
        });
    }

    private static void syncPlayer(Player player) {
        // Sends only for ServerPlayer instances; for any other player object nothing is sent.
        if (player instanceof ServerPlayer serverPlayer) {
            serverPlayer.getCapability(PlayerReviveProvider.PLAYER_REVIVE).ifPresent(revive -> {
                // The owner gets the full state, including the give-up fields. Every client then
                // gets a smaller packet keyed by m_19879_ that leaves the give-up data out.
                Messages.sendToPlayer(new PlayerReviveSyncS2CPacket(
                        revive.isDowned(),
                        revive.getDownedTimer(),
                        revive.getReviveTimer(),
                        revive.isBeingRevived(),
                        revive.getGiveUpTimer(),
                        revive.isGivingUp(),
                        revive.getKnockdownLevel()
                ), serverPlayer);

                Messages.sendToClients(new EntityReviveSyncS2CPacket(
                        player.m_19879_(),
                        revive.isDowned(),
                        revive.getDownedTimer(),
                        revive.getReviveTimer(),
                        revive.isBeingRevived(),
                        revive.getKnockdownLevel()
                ));
            });
        }
    }

}
