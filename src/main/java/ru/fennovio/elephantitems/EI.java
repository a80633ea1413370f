/*
 * Boots the item plugin and holds its shared state as statics that the rest of the plugin reads
 * through static getters. onEnable runs in a fixed order: number format, then config files, then
 * attributes, rarities, items and the blacksmith menu, then Vault hooks and the optional
 * PlaceholderAPI hook, then the command and listener. Economy, chat and permission providers come
 * from Vault's service registry. Whether the damage module is present is checked a few ticks after
 * enable, so that flag reads false until then.
 */
package ru.fennovio.elephantitems;

import java.io.File;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

import ru.aslteam.ejcore.EJC;
import ru.aslteam.ejcore.api.bukkit.chat.MessageManager;
import ru.fennovio.elephantitems.attribute.Attribute2;
import ru.fennovio.elephantitems.config.BlacksmithConfig;
import ru.fennovio.elephantitems.config.ExtraConfig;
import ru.fennovio.elephantitems.config.GameplayConfig;
import ru.fennovio.elephantitems.config.LangConfig;
import ru.fennovio.elephantitems.command.ItemCommandHandler;
import ru.fennovio.elephantitems.listener.ItemListener;
import ru.fennovio.elephantitems.loader.DurabilityUtils;
import ru.fennovio.elephantitems.loader.ItemLoader;
import ru.fennovio.elephantitems.loader.OldItemConverter;
import ru.fennovio.elephantitems.loader.PlaceholderHook;
import ru.fennovio.elephantitems.menu.BlacksmithMenu;

public class EI extends JavaPlugin{
	
	/**
	 * All non-digits are stripped from the Bukkit version string, so "1.12.2-R0.1-SNAPSHOT"
	 * becomes 112201.
	 */
	public static final int VERSION = Integer.parseInt(
			Bukkit.getServer().getBukkitVersion().replaceAll("\\D", ""));
	
	/**
	 * Assigned inside initDecimalFormat, so getInstance returns null until onEnable has run that
	 * step.
	 */
	private static EI instance;
	public static EI getInstance() { return instance; }
	
	private static GameplayConfig mainConfig;
	private static LangConfig langConfig;
	private static BlacksmithConfig blacksmithConfig;
	private static ExtraConfig attributesConfig;
	public static ExtraConfig getAttributesConfig() { return attributesConfig; }
	
	public static GameplayConfig getMainConfig() { return mainConfig; }
    
    // Vault
    private static Economy economy = null;
    private static Permission permission = null;
    private static Chat chat = null;
	/**
	 * Stays false until the delayed task in onEnable sets it.
	 */
	private static boolean damageModuleEnabled;
    private static DecimalFormat decimalFormat;
    
    public static DecimalFormat getDecimalFormat()
    {
    	return decimalFormat;
    }
	public static Economy getEconomy() { return economy; }	
	public static BlacksmithConfig getBlacksmithConfig() {
		return blacksmithConfig;
	}
	public static DurabilityUtils getItemUtils() { return itemUtils; }
	
	public static LangConfig getLangConfig() { return langConfig; }
	public static final boolean isDamageModuleEnabled() { return damageModuleEnabled; }
	
	private static DurabilityUtils itemUtils;
	
	private void initDecimalFormat()
	{
		// Fixing '.' as the separator keeps numbers the same whatever the server locale is.
		DecimalFormatSymbols symbols = new DecimalFormatSymbols(new Locale("en", "UK"));
		symbols.setDecimalSeparator('.');
		// The pattern has no required integer digit and up to three decimals, so 0.5 prints as
		// ".5" and 5 as "5.0".
		decimalFormat = new DecimalFormat(".0##", symbols);
		// CEILING rounds toward positive infinity, so 1.2341 becomes "1.235".
		decimalFormat.setRoundingMode(RoundingMode.CEILING);
		instance = this;
	}
	
	public void onDisable() {}
	
	public void onEnable(){
        MessageManager.sendLine();
        MessageManager.sendFine("&aElephantItems Initialization!");
		
		initDecimalFormat();
		
		mainConfig = new GameplayConfig(new File("plugins/ElephantItems/config.yml"), this);
    	// The language file name comes from the main config's lang value, so "en" loads
    	// lang-en.yml; mainConfig must already be set.
    	langConfig = new LangConfig(new File("plugins/ElephantItems/lang-" + mainConfig.lang + ".yml"), this);
    	blacksmithConfig = new BlacksmithConfig(new File("plugins/ElephantItems/blacksmith-inventory.yml"), this);
        attributesConfig = new ExtraConfig(new File("plugins/ElephantItems/attributes.yml"), this);
        
        // Each attribute is loaded, set up and has its pattern built before rarities and items are
        // loaded.
        for (Attribute2 attr : Attribute2.values()) {
        	attr.load();
	        attr.setup();
	        attr.getPattern();
        }
        itemUtils = new DurabilityUtils();
        new OldItemConverter();
        // Rarity loading reads the lang config for its name pattern, so it must come after
        // langConfig is set; items look their rarity up, so they load after it.
        Rarity.loadAll();
        ItemLoader.loadItems();
        BlacksmithMenu.init();

        // chat and permission hooks are only tried once economy is hooked
        if(hookEconomy())
        {
        	hookChat();
        	hookPermission();
        }
		if (EJC.get().getServer().getPluginManager().isPluginEnabled("PlaceholderAPI"))
		{
            new PlaceholderHook();
		}
		// The check runs asynchronously 3 ticks after enable, so isDamageModuleEnabled returns
		// false before then.
		instance.getServer().getScheduler().runTaskLaterAsynchronously(this, new Runnable() {

			@Override
			public final void run() {
				damageModuleEnabled = getInstance().getServer().getPluginManager().isPluginEnabled("ElephantModule-eDamage");
			}
		
        }, 3L);

		instance.getCommand("ei").setExecutor(new ItemCommandHandler());
		instance.getServer().getPluginManager().registerEvents(new ItemListener(), instance);
        MessageManager.sendFine("&aCompleted!");
        MessageManager.sendLine();
	}
	
    private boolean hookChat()
    {
        RegisteredServiceProvider<Chat> rsp = getServer().getServicesManager().getRegistration(Chat.class);
        if(rsp == null)
            return false;
        chat = rsp.getProvider();
        return chat != null;
    }
    
    /**
     * Returns false when the Vault plugin is absent or no Economy provider is registered; onEnable
     * then skips the chat and permission hooks.
     */
    private boolean hookEconomy()
    {
        if(getServer().getPluginManager().getPlugin("Vault") == null)
            return false;

    	RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if(rsp == null)
            return false;
        economy = rsp.getProvider();
        return economy != null;
    }
    
    private boolean hookPermission()
    {
        RegisteredServiceProvider<Permission> rsp = getServer().getServicesManager().getRegistration(Permission.class);
        if(rsp == null)
            return false;
        permission = rsp.getProvider();
        return permission != null;
    }
	
	private static Chat getChat()
	{
		return chat;
	}
	
	private static Permission getPermission() { return permission; }
}
