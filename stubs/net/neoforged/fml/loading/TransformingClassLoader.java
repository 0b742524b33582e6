// Stand-in for NeoForge's loader: the system class loader that boots Mixin and defines game, stand-in, mod and test classes through it.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public class TransformingClassLoader extends ClassLoader {

    private static final List<String> DEFINED_HERE = List.of("net.minecraft.", "com.mojang.", "net.neoforged.fml.",
            "com.simibubi.create.", "com.berksire.furniture.", "dev.ryanhcode.sable.", "dev.example.");

    private static final Pattern MIXIN_CONFIG = Pattern.compile("\\[\\[mixins]]\\s*config\\s*=\\s*\"([^\"]+)\"");

    private IMixinTransformer transformer;

    public TransformingClassLoader(ClassLoader parent) {
        super(parent);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        // Classes in this package stay with the parent, so the Mixin service hosts are not defined
        // twice.
        if (name.startsWith("net.neoforged.fml.loading.") || DEFINED_HERE.stream().noneMatch(name::startsWith)) {
            return super.loadClass(name, resolve);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded != null) {
                return loaded;
            }
            byte[] bytes = transformer().transformClassBytes(name, name, MixinServiceHost.readClass(name));
            return defineClass(name, bytes, 0, bytes.length);
        }
    }

    private IMixinTransformer transformer() throws ClassNotFoundException {
        if (transformer == null) {
            try {
                // Mixin boots lazily on the first class defined here.
                MixinBootstrap.init();
                for (URL toml : Collections.list(getResources("META-INF/neoforge.mods.toml"))) {
                    try (InputStream in = toml.openStream()) {
                        Matcher config = MIXIN_CONFIG.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                        while (config.find()) {
                            // Every config named under a [[mixins]] entry in any mods.toml is
                            // added.
                            Mixins.addConfiguration(config.group(1));
                        }
                    }
                }
                Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
                gotoPhase.setAccessible(true);
                // The environment is forced to the default phase through reflection.
                gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
                transformer = MixinServiceHost.createTransformer();
            } catch (IOException | ReflectiveOperationException e) {
                throw new ClassNotFoundException("Mixin could not be started", e);
            }
        }
        return transformer;
    }
}
