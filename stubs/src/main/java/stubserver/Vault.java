// Stand-in for the Vault plug-in and an economy behind it: balances kept in memory, by player name.
package stubserver;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class Vault extends JavaPlugin implements Economy {
    private final Map<String, Double> balances = new HashMap<>();

    @Override
    public void onEnable() {
        // Registers itself as the economy service, unlike the real Vault plug-in, which keeps no
        // balances and only bridges to economy plug-ins that register themselves.
        getServer().getServicesManager().register(Economy.class, this);
    }

    public double getBalance(String name) {
        return balances.getOrDefault(name.toLowerCase(Locale.ROOT), 0.0);
    }

    public void setBalance(String name, double balance) {
        balances.put(name.toLowerCase(Locale.ROOT), balance);
    }

    @Override
    public EconomyResponse depositPlayer(Player player, double amount) {
        setBalance(player.getName(), getBalance(player.getName()) + amount);
        return new EconomyResponse(true);
    }

    /** Refuses to take more than the balance. */
    @Override
    public EconomyResponse withdrawPlayer(Player player, double amount) {
        if (getBalance(player.getName()) < amount) return new EconomyResponse(false);
        setBalance(player.getName(), getBalance(player.getName()) - amount);
        return new EconomyResponse(true);
    }
}
