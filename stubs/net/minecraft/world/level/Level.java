// Stand-in for Minecraft's Level: a list of entities and a map of blocks; no chunks, light or physics.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public class Level {
    protected final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final boolean clientSide;

    protected Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean m_5776_() { // isClientSide
        return clientSide;
    }

    public Player m_46003_(UUID uuid) { // getPlayerByUUID
        for (Entity entity : entities) {
            if (entity instanceof Player player && player.m_20148_().equals(uuid)) {
                return player;
            }
        }
        return null;
    }

    public Entity m_6815_(int id) { // getEntity
        for (Entity entity : entities) {
            if (entity.m_19879_() == id) {
                return entity;
            }
        }
        return null;
    }

    public BlockState m_8055_(BlockPos pos) { // getBlockState
        return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    public boolean m_46597_(BlockPos pos, BlockState state) { // setBlockAndUpdate
        // This always returns true. Minecraft's version returns false when the position is out of
        // range or the state does not change.
        blocks.put(pos, state);
        return true;
    }

    /** Walks the segment and returns the first block that is not air. */
    public BlockHitResult m_45547_(ClipContext context) { // clip
        Vec3 from = context.from();
        Vec3 to = context.to();
        BlockPos pos = null;
        // The segment is sampled at steps of 0.01, stopping at any block that is not air, grass
        // included. Minecraft walks every block the ray crosses and, with COLLIDER, tests
        // collision shapes, so plants without one are passed through.
        for (double part = 0; part <= 1; part += 0.01) {
            pos = BlockPos.containing(from.x() + (to.x() - from.x()) * part,
                    from.y() + (to.y() - from.y()) * part, from.z() + (to.z() - from.z()) * part);
            if (!m_8055_(pos).m_60713_(Blocks.f_50016_)) {
                return new BlockHitResult(HitResult.Type.BLOCK, pos);
            }
        }
        return new BlockHitResult(HitResult.Type.MISS, pos);
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> filter) { // getEntitiesOfClass
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && entity.m_20191_().m_82381_(area) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB area) { // getEntitiesOfClass
        return m_6443_(type, area, entity -> true);
    }

    public boolean m_7967_(Entity entity) { // addFreshEntity
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) {
            return false;
        }
        return entities.add(entity);
    }

    public void remove(Entity entity) {
        entities.remove(entity);
    }
}
