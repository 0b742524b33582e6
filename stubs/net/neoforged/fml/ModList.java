// Stand-in for NeoForge's list of loaded mods.
package net.neoforged.fml;

import java.util.Collection;
import java.util.Set;

public final class ModList {

    private static ModList instance;

    private final Set<String> modIds;

    private ModList(Collection<String> modIds) {
        this.modIds = Set.copyOf(modIds);
    }

    /**
     * Takes bare mod ids here rather than loaded mod files.
     */
    public static void of(Collection<String> modIds) {
        instance = new ModList(modIds);
    }

    public static ModList get() {
        return instance;
    }

    public boolean isLoaded(String modId) {
        return modIds.contains(modId);
    }
}
