/*
 * Holds one player's downed state: flags for downed, being revived and giving up, three integer
 * timers, the reviver's UUID and a knockdown level, each with a plain getter and setter. copyFrom
 * duplicates all of it onto another instance, while serializeNBT and deserializeNBT write it to
 * and read it from a CompoundTag under keys spelled like the field names, so the two methods must
 * keep the same key strings.
 */
package seldavik.reviving.capability;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.util.INBTSerializable;

public class PlayerRevive implements INBTSerializable<CompoundTag> {
    private boolean downed = false;
    /**
     * The client divides this by 20 with integer division to show whole seconds left, in both the
     * name tag and the overlay.
     */
    private int downedTimer = 0;
    /**
     * The client shows this as a percentage of PlayerEvents.REVIVE_TIME.
     */
    private int reviveTimer = 0;
    private boolean beingRevived = false;
    /**
     * The client shows this as a percentage of PlayerEvents.GIVE_UP_TIME.
     */
    private int giveUpTimer = 0;
    /**
     * ClientEvents sets this from input on the client and sends the new value to the server only
     * when it changes.
     */
    private boolean isGivingUp = false;
    /**
     * Null means no reviver is recorded; serializeNBT then writes no reviverUUID entry.
     */
    private UUID reviverUUID = null;
    private int knockdownLevel = 0;

    public boolean isDowned() {
        return downed;
    }

    public void setDowned(boolean downed) {
        this.downed = downed;
    }

    public int getDownedTimer() {
        return downedTimer;
    }

    public void setDownedTimer(int downedTimer) {
        this.downedTimer = downedTimer;
    }

    public int getReviveTimer() {
        return reviveTimer;
    }

    public void setReviveTimer(int reviveTimer) {
        this.reviveTimer = reviveTimer;
    }

    public boolean isBeingRevived() {
        return beingRevived;
    }

    public void setBeingRevived(boolean beingRevived) {
        this.beingRevived = beingRevived;
    }

    public int getGiveUpTimer() {
        return giveUpTimer;
    }

    public void setGiveUpTimer(int giveUpTimer) {
        this.giveUpTimer = giveUpTimer;
    }

    public boolean isGivingUp() {
        return isGivingUp;
    }

    public void setGivingUp(boolean isGivingUp) {
        this.isGivingUp = isGivingUp;
    }

    public UUID getReviverUUID() {
        return reviverUUID;
    }

    public void setReviverUUID(UUID reviverUUID) {
        this.reviverUUID = reviverUUID;
    }

    public int getKnockdownLevel() {
        return knockdownLevel;
    }

    public void setKnockdownLevel(int knockdownLevel) {
        this.knockdownLevel = knockdownLevel;
    }

    /**
     * Copies every field, the UUID by reference, which works because UUID is immutable.
     */
    public void copyFrom(PlayerRevive source) {
        this.downed = source.downed;
        this.downedTimer = source.downedTimer;
        this.reviveTimer = source.reviveTimer;
        this.beingRevived = source.beingRevived;
        this.giveUpTimer = source.giveUpTimer;
        this.isGivingUp = source.isGivingUp;
        this.reviverUUID = source.reviverUUID;
        this.knockdownLevel = source.knockdownLevel;
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag nbt = new CompoundTag();
        nbt.m_128379_("downed", downed);
        nbt.m_128405_("downedTimer", downedTimer);
        nbt.m_128405_("reviveTimer", reviveTimer);
        nbt.m_128379_("beingRevived", beingRevived);
        nbt.m_128405_("giveUpTimer", giveUpTimer);
        nbt.m_128379_("isGivingUp", isGivingUp);
        nbt.m_128405_("knockdownLevel", knockdownLevel);
        // A null reviver is skipped rather than written, so the tag holds a reviverUUID entry only
        // when one is set.
        if (reviverUUID != null) {
            nbt.m_128362_("reviverUUID", reviverUUID);
        }
        return nbt;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        downed = nbt.m_128471_("downed");
        downedTimer = nbt.m_128451_("downedTimer");
        reviveTimer = nbt.m_128451_("reviveTimer");
        beingRevived = nbt.m_128471_("beingRevived");
        giveUpTimer = nbt.m_128451_("giveUpTimer");
        isGivingUp = nbt.m_128471_("isGivingUp");
        knockdownLevel = nbt.m_128451_("knockdownLevel");
        // The else branch clears any reviver left over from before, so reading a tag without the
        // entry always leaves the field null.
        if (nbt.m_128403_("reviverUUID")) {
            reviverUUID = nbt.m_128342_("reviverUUID");
        } else {
            reviverUUID = null;
        }
    }
}
