// Stand-in for Forge's mod loading: finds mods through META-INF/mods.toml and their annotations, once per JVM.
package net.minecraftforge.fml;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.fml.common.Mod;

public class ModLoader {
    private static boolean loaded;

    /** Registers each EventBusSubscriber of the mods.toml ids that runs on the side (a client runs both). */
    public static synchronized void load(Dist side) {
        if (loaded) {
            return;
        }
        loaded = true;
        try {
            ClassLoader classLoader = ModLoader.class.getClassLoader();
            URL toml = classLoader.getResource("META-INF/mods.toml");
            Set<String> modIds = new HashSet<>();
            Matcher matcher = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"")
                    .matcher(new String(toml.openStream().readAllBytes()));
            while (matcher.find()) {
                modIds.add(matcher.group(1));
            }
            Path root = Path.of(toml.toURI()).getParent().getParent();
            List<Class<?>> mods = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(path -> path.toString().endsWith(".class")).sorted().toList()) {
                    String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                    Class<?> type = Class.forName(name.substring(0, name.length() - ".class".length()), false, classLoader);
                    Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                    // Unlike Forge, every subscriber goes on the one game bus, and on a client,
                    // subscribers limited to the dedicated server register too.
                    if (subscriber != null && modIds.contains(subscriber.modid())
                            && (side == Dist.CLIENT || List.of(subscriber.value()).contains(side))) {
                        MinecraftForge.EVENT_BUS.register(type);
                    }
                    Mod mod = type.getAnnotation(Mod.class);
                    if (mod != null && modIds.contains(mod.value())) {
                        mods.add(type);
                    }
                }
            }
            for (Class<?> mod : mods) {
                mod.getConstructor().newInstance();
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not load the mods", e);
        }
        // RegisterCapabilitiesEvent goes on the game bus after the mod constructors, whereas Forge
        // posts it on the mod bus.
        MinecraftForge.EVENT_BUS.post(new RegisterCapabilitiesEvent());
    }
}
