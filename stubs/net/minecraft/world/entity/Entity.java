// Stand-in for Minecraft's Entity: id, UUID, name, position, box and Forge's capabilities; no physics.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public class Entity implements ICapabilityProvider {
    private static int nextId;

    protected final Level level;
    protected UUID uuid = UUID.randomUUID();
    private final String name;
    private final double width;
    private final double height;
    private final Map<ResourceLocation, ICapabilityProvider> capabilities = new LinkedHashMap<>();
    private int id = ++nextId;
    private double x;
    private double y;
    private double z;
    private boolean shiftKeyDown;
    private boolean removed;
    private boolean capsValid = true;
    /** Host: what this entity was shown, one line each, as it is printed. */
    public final List<String> seen = new ArrayList<>();

    public Entity(Level level, String name, double width, double height) {
        this.level = level;
        this.name = name;
        this.width = width;
        this.height = height;
        MinecraftForge.EVENT_BUS.post(new AttachCapabilitiesEvent<>(this, capabilities));
    }

    public Level m_9236_() { // level
        return level;
    }

    public boolean m_6084_() { // isAlive
        return !removed;
    }

    public double m_20280_(Entity other) { // distanceToSqr
        return (x - other.x) * (x - other.x) + (y - other.y) * (y - other.y) + (z - other.z) * (z - other.z);
    }

    public Component m_7755_() { // getName
        return Component.m_237113_(name);
    }

    public void m_213846_(Component message) { // sendSystemMessage
        see("chat: " + message.describe());
    }

    public double m_20185_() { // getX
        return x;
    }

    public double m_20186_() { // getY
        return y;
    }

    public double m_20189_() { // getZ
        return z;
    }

    public void m_6034_(double x, double y, double z) { // setPos
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vec3 m_146892_() { // getEyePosition
        // The eye sits at 0.9 of the height. Minecraft puts it at 0.85 of the height by default,
        // and at 1.62 for a standing player.
        return new Vec3(x, y + height * 0.9, z);
    }

    public AABB m_20191_() { // getBoundingBox
        return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public UUID m_20148_() { // getUUID
        return uuid;
    }

    public int m_19879_() { // getId
        return id;
    }

    public void m_20234_(int id) { // setId
        this.id = id;
    }

    public void m_20260_(boolean shiftKeyDown) { // setShiftKeyDown
        this.shiftKeyDown = shiftKeyDown;
    }

    public boolean m_6144_() { // isShiftKeyDown
        return shiftKeyDown;
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction side) {
        if (!capsValid) {
            return LazyOptional.empty();
        }
        for (ICapabilityProvider provider : capabilities.values()) {
            LazyOptional<T> found = provider.getCapability(capability, side);
            if (found.isPresent()) {
                return found;
            }
        }
        return LazyOptional.empty();
    }

    public void tick() {
    }

    public void invalidateCaps() {
        // This only clears the flag. Forge's version also runs the invalidation listeners added
        // through AttachCapabilitiesEvent.
        capsValid = false;
    }

    public void reviveCaps() {
        capsValid = true;
    }

    /** Host: removes the entity from its level, as when it dies away or its player leaves; its capabilities go. */
    public void discard() {
        removed = true;
        invalidateCaps();
        level.remove(this);
    }

    /** Host: saves each attached provider that can be saved, under its key. */
    public CompoundTag save() {
        // Only the capabilities are written, each straight under its own key. Minecraft also saves
        // position, UUID and more, and Forge nests capabilities under a ForgeCaps tag.
        CompoundTag tag = new CompoundTag();
        capabilities.forEach((key, provider) -> {
            if (provider instanceof INBTSerializable<?> serializable) {
                tag.m_128365_(key.toString(), serializable.serializeNBT());
            }
        });
        return tag;
    }

    @SuppressWarnings("unchecked")
    public void load(CompoundTag tag) {
        capabilities.forEach((key, provider) -> {
            if (provider instanceof INBTSerializable<?> serializable) {
                ((INBTSerializable<CompoundTag>) serializable).deserializeNBT(tag.m_128469_(key.toString()));
            }
        });
    }

    public void see(String line) {
        System.out.println("[" + name + "] " + line);
        seen.add(line);
    }
}
