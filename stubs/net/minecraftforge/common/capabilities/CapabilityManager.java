// Stand-in for Forge's CapabilityManager: the one Capability of each type name.
package net.minecraftforge.common.capabilities;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CapabilityManager {
    private static final Map<String, Capability<?>> CAPABILITIES = new ConcurrentHashMap<>();

    public static <T> Capability<T> get(CapabilityToken<T> token) {
        return get(token.getType());
    }

    @SuppressWarnings("unchecked")
    static <T> Capability<T> get(String type) {
        return (Capability<T>) CAPABILITIES.computeIfAbsent(type, name -> new Capability<>());
    }
}
