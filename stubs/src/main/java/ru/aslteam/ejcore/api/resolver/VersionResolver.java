// Stand-in for the core library this plug-in runs on, written from this project's calls to it.
package ru.aslteam.ejcore.api.resolver;

import org.bukkit.Bukkit;

public final class VersionResolver {
    /** Versions compare as major * 100000 + minor * 100 + patch, so 1.11.2 is 101102. */
    public static boolean isVersionAtMost(int version) {
        String[] parts = Bukkit.getServer().getBukkitVersion().split("-")[0].split("\\.");
        int patch = parts.length > 2 ? Integer.parseInt(parts[2]) : 0;
        return Integer.parseInt(parts[0]) * 100000 + Integer.parseInt(parts[1]) * 100 + patch <= version;
    }
}
