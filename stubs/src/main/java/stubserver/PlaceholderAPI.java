// Stand-in for the PlaceholderAPI plug-in: replaces %id_params% through the expansion registered under id.
package stubserver;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Unlike the real plug-in, setPlaceholders here is an instance method, not static.
 */
public final class PlaceholderAPI extends JavaPlugin {
    private static final Pattern PLACEHOLDER = Pattern.compile("%([^%_]+)_([^%]+)%");
    private final Map<String, BiFunction<Player, String, String>> expansions = new HashMap<>();

    public void register(String id, BiFunction<Player, String, String> expansion) {
        expansions.put(id.toLowerCase(Locale.ROOT), expansion);
    }

    /** A placeholder with no expansion, or one its expansion answers null, stays as written. */
    public String setPlaceholders(Player player, String text) {
        Matcher matcher = PLACEHOLDER.matcher(text);
        StringBuilder result = new StringBuilder();
        while (matcher.find()) {
            BiFunction<Player, String, String> expansion = expansions.get(matcher.group(1).toLowerCase(Locale.ROOT));
            String value = expansion == null ? null : expansion.apply(player, matcher.group(2));
            matcher.appendReplacement(result, Matcher.quoteReplacement(value == null ? matcher.group() : value));
        }
        matcher.appendTail(result);
        return result.toString();
    }
}
