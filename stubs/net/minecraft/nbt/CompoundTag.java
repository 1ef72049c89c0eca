// Stand-in for Minecraft's CompoundTag: named values in a sorted map; missing keys read as false, 0 or empty.
package net.minecraft.nbt;

import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new TreeMap<>();

    public void m_128379_(String key, boolean value) { // putBoolean
        values.put(key, value);
    }

    public void m_128405_(String key, int value) { // putInt
        values.put(key, value);
    }

    public void m_128362_(String key, UUID value) { // putUUID
        values.put(key, value);
    }

    public void m_128365_(String key, Tag value) { // put
        values.put(key, value);
    }

    public boolean m_128471_(String key) { // getBoolean
        return values.get(key) instanceof Boolean value && value;
    }

    public int m_128451_(String key) { // getInt
        return values.get(key) instanceof Integer value ? value : 0;
    }

    public boolean m_128403_(String key) { // hasUUID
        return values.get(key) instanceof UUID;
    }

    public UUID m_128342_(String key) { // getUUID
        return (UUID) values.get(key);
    }

    public CompoundTag m_128469_(String key) { // getCompound
        return values.get(key) instanceof CompoundTag value ? value : new CompoundTag();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
