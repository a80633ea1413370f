/*
 * Builds the /ei subcommands, supplies the action each one runs, and wires them into the command
 * handler. Each command sits in a static field that is filled on first need and reused from then
 * on, either by its private getter or inline in the constructor, so repeated construction
 * registers the same command objects. The constructor passes help to the superclass and records
 * itself in instance, which the help action later reads to list the registered commands. The
 * actions reach the rest of the plugin through EI's static accessors for language config, item
 * utilities, economy and server, and through ItemAttributes, PlayerStats, Rarity and
 * DurabilityUtils.
 */
package ru.fennovio.elephantitems.command;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import ru.aslteam.ejcore.api.bukkit.chat.MessageManager;
import ru.aslteam.ejcore.api.bukkit.command.BasicCommandHandler;
import ru.aslteam.ejcore.api.bukkit.command.interfaze.ECommand;
import ru.aslteam.ejcore.api.bukkit.gui.Page;
import ru.aslteam.ejcore.api.bukkit.gui.element.SimpleElement;
import ru.aslteam.ejcore.api.bukkit.gui.page.SimplePage;
import ru.aslteam.ejcore.api.bukkit.gui.pane.SimplePane;
import ru.aslteam.ejcore.api.bukkit.utility.ItemStackUtil;
import ru.aslteam.ejcore.api.bukkit.utility.PlayerUtil;
import ru.aslteam.ejcore.api.interfaze.Usable;
import ru.fennovio.elephantitems.EI;
import ru.fennovio.elephantitems.Rarity;
import ru.fennovio.elephantitems.attribute.Attribute2;
import ru.fennovio.elephantitems.attribute.AttributeCategory;
import ru.fennovio.elephantitems.item.ItemAttributes;
import ru.fennovio.elephantitems.loader.DurabilityUtils;
import ru.fennovio.elephantitems.menu.BlacksmithMenu;
import ru.fennovio.elephantitems.player.PlayerStats;

public final class ItemCommandHandler
extends BasicCommandHandler {
    /**
     * Nothing assigns cache, so it stays null.
     */
    private static HashMap cache;
    /**
     * A handler must exist before help runs, since the help action reads the registered commands
     * through this field.
     */
    static ItemCommandHandler instance;
    /**
     * Package-visible and shared by the getter, the constructor and the help action, which appends
     * it to the listing it prints.
     */
    static HelpCommand helpCommand;
    /**
     * Each command field here is filled once, by its getter or by the constructor, whichever runs
     * first. The same object is then returned and registered afterwards.
     */
    private static StatsCommand statsCommand;
    private static GiveCommand giveCommand;
    private static BlacksmithCommand blacksmithCommand;
    private static SellCommand sellCommand;
    private static UpgradeCommand upgradeCommand;

    /**
     * Returns the blacksmith command, creating it on the first call. Its action opens a new
     * BlacksmithMenu for the sender, casting straight to Player because BlacksmithCommand is
     * player-only.
     */
    private static ECommand getBlacksmithCommand() {
        if (blacksmithCommand == null) {
            blacksmithCommand = new BlacksmithCommand("blacksmith", new Usable(){

                // Takes the sender already typed as CommandSender and builds the menu the same way
                // execute does.
                private static void openBlacksmith(CommandSender commandSender) {
                    new BlacksmithMenu((Player)commandSender);
                }

                public final void execute(Object senderObject, Object args) {
                    new BlacksmithMenu((Player)senderObject);
                }
            });
            return blacksmithCommand;
        }
        return blacksmithCommand;
    }

    /**
     * Returns the give command, creating it on the first call. Its action looks the item id up
     * case-insensitively among ItemAttributes.getItemIds(), then adds a freshly created stack
     * either to the sender or to a named online player.
     */
    private static ECommand getGiveCommand() {
        if (giveCommand == null) {
            giveCommand = new GiveCommand("give", new Usable(){

                // Applies the same argument rules as execute below, but receives the sender and
                // arguments already typed.
                private static void handleGive(CommandSender commandSender, String[] args) {
                    switch (args.length) {
                        case 0: {
                            MessageManager.send(commandSender, "missed args --> <ei_item> <player>");
                            return;
                        }
                        case 1: {
                            if (commandSender instanceof ConsoleCommandSender) {
                                MessageManager.send(commandSender, "missed args --> <ei_item> <player>");
                                return;
                            }
                            Iterator<String> iterator = ItemAttributes.getItemIds().iterator();
                            while (iterator.hasNext()) {
                                String itemId;
                                if (!(itemId = iterator.next()).equalsIgnoreCase(args[0])) continue;
                                PlayerUtil.addItem(ItemAttributes.getItem(itemId).createItemStack(), (Player)commandSender);
                                return;
                            }
                            MessageManager.send(commandSender, "Incorrect item-id");
                            return;
                        }
                        case 2: {
                            for (String itemId : ItemAttributes.getItemIds()) {
                                if (!itemId.equalsIgnoreCase(args[0])) continue;
                                for (Player player : EI.getInstance().getServer().getOnlinePlayers()) {
                                    if (!player.getName().equalsIgnoreCase(args[1])) continue;
                                    PlayerUtil.addItem(ItemAttributes.getItem(itemId).createItemStack(), player);
                                    return;
                                }
                                // no online player has the given name
                                MessageManager.send(commandSender, "Player offline");
                                return;
                            }
                            MessageManager.send(commandSender, "Incorrect item-id");
                        }
                    }
                }

                @Override
                public final void execute(Object senderObject, Object argsObject) {
                    CommandSender commandSender = (CommandSender)senderObject;
                    String[] args = (String[])argsObject;
                    // The argument count picks the target. None is an error, one gives to the
                    // sender, and two gives to a named online player. Three or more match no case,
                    // so nothing is given and no message is sent.
                    switch (args.length) {
                        case 0: {
                            MessageManager.send(commandSender, "missed args --> <ei_item> <player>");
                            return;
                        }
                        case 1: {
                            // The console cannot hold the item, so with only an item id it gets
                            // the missing-arguments message. Past this check the sender can be
                            // cast to Player.
                            if (commandSender instanceof ConsoleCommandSender) {
                                MessageManager.send(commandSender, "missed args --> <ei_item> <player>");
                                return;
                            }
                            Iterator<String> iterator = ItemAttributes.getItemIds().iterator();
                            while (iterator.hasNext()) {
                                String itemId;
                                // The first id equal to args[0] ignoring case wins. For example,
                                // typing "SWORD" matches a stored id "sword", and the stack is
                                // built from the stored id rather than the typed text.
                                if (!(itemId = iterator.next()).equalsIgnoreCase(args[0])) continue;
                                PlayerUtil.addItem(ItemAttributes.getItem(itemId).createItemStack(), (Player)commandSender);
                                return;
                            }
                            MessageManager.send(commandSender, "Incorrect item-id");
                            return;
                        }
                        case 2: {
                            // The item id is checked before the player. So "/ei give unknown_id
                            // somePlayer" reports "Incorrect item-id" even if that player is
                            // offline too.
                            for (String itemId : ItemAttributes.getItemIds()) {
                                if (!itemId.equalsIgnoreCase(args[0])) continue;
                                // Only online players are searched, and names also match ignoring
                                // case, so a lower-case name still finds a player whose name has
                                // capitals.
                                for (Player player : EI.getInstance().getServer().getOnlinePlayers()) {
                                    if (!player.getName().equalsIgnoreCase(args[1])) continue;
                                    PlayerUtil.addItem(ItemAttributes.getItem(itemId).createItemStack(), player);
                                    return;
                                }
                                // no online player has the given name
                                MessageManager.send(commandSender, "Player offline");
                                return;
                            }
                            MessageManager.send(commandSender, "Incorrect item-id");
                        }
                    }
                }
            });
            return giveCommand;
        }
        return giveCommand;
    }

    /**
     * Returns the help command, creating it on the first call. Its action prints a coloured
     * header, one line for each command the sender may use, and a footer.
     */
    private static ECommand getHelpCommand() {
        if (helpCommand == null) {
            helpCommand = new HelpCommand("help", new Usable(){

                // Prints the same listing as execute, for a sender already typed as CommandSender.
                private static void showHelp(CommandSender commandSender) {
                    commandSender.sendMessage(MessageManager.colorise("&4-------- &3ElephantItems &4---------"));
                    ArrayList<ECommand> commands = new ArrayList<ECommand>(instance.getRegisteredCommands());
                    commands.add(helpCommand);
                    for (ECommand command : commands) {
                        if (!commandSender.hasPermission(command.getPermission())) continue;
                        MessageManager.send(commandSender, "&6" + command.getUsage() + " - &2" + command.getDescription() + ((commandSender.isOp() || commandSender.hasPermission("*")) ? " &f- &5&l" + command.getPermission() : ""));
                    }
                    commandSender.sendMessage(MessageManager.colorise("&4--------------------------------"));
                }

                public final void execute(Object senderObject, Object args) {
                    CommandSender commandSender = (CommandSender)senderObject;
                    commandSender.sendMessage(MessageManager.colorise("&4-------- &3ElephantItems &4---------"));
                    // Copying into a new list lets help be appended for display without changing
                    // the handler's own registry. Help therefore always comes last.
                    ArrayList<ECommand> commands = new ArrayList<ECommand>(instance.getRegisteredCommands());
                    commands.add(helpCommand);
                    for (ECommand command : commands) {
                        // Commands whose permission the sender lacks are skipped without any
                        // notice.
                        if (!commandSender.hasPermission(command.getPermission())) continue;
                        // Operators and holders of "*" also see the permission node. For example,
                        // the sell line reads "/ei sell - Sell item in main hand -
                        // elephantitems.commands.sell" once colour codes are applied.
                        MessageManager.send(commandSender, "&6" + command.getUsage() + " - &2" + command.getDescription() + ((commandSender.isOp() || commandSender.hasPermission("*")) ? " &f- &5&l" + command.getPermission() : ""));
                    }
                    commandSender.sendMessage(MessageManager.colorise("&4--------------------------------"));
                }
            });
            return helpCommand;
        }
        return helpCommand;
    }

    /**
     * Returns the sell command, creating it on the first call. Its action pays the main-hand
     * item's bonus value through the economy and removes the item only once the deposit succeeds.
     */
    private static ECommand getSellCommand() {
        if (sellCommand == null) {
            sellCommand = new SellCommand("sell", new Usable(){

                // Same sell flow as execute, with the refusal handled first by an early return.
                private static void sellItemInHand(CommandSender commandSender) {
                    Player player = (Player)commandSender;
                    ItemStack itemStack = player.getInventory().getItemInMainHand();
                    // Only items for which DurabilityUtils.hasBonus is true can be sold; all
                    // others get the sell-failed message.
                    if (!DurabilityUtils.hasBonus(itemStack)) {
                        MessageManager.send(player, EI.getLangConfig().cantSellMessage);
                        return;
                    }
                    double price = EI.getItemUtils().getBonus(itemStack);
                    // depositPlayer is Vault's Economy call, and transactionSuccess reports
                    // whether the amount was actually paid to the player.
                    EconomyResponse economyResponse = EI.getEconomy().depositPlayer(player, price);
                    if (economyResponse.transactionSuccess()) {
                        PlayerUtil.removeItem(itemStack, player);
                        return;
                    }
                    MessageManager.send(player, EI.getLangConfig().cantSellMessage);
                }

                public final void execute(Object senderObject, Object args) {
                    Player player = (Player)senderObject;
                    ItemStack itemStack = player.getInventory().getItemInMainHand();
                    // Only items that DurabilityUtils.hasBonus accepts can be sold, and any other
                    // item is refused.
                    if (DurabilityUtils.hasBonus(itemStack)) {
                        double price = EI.getItemUtils().getBonus(itemStack);
                        // The deposit comes before the removal, so a failed transaction leaves the
                        // item with the player. A refused item and a failed deposit both fall
                        // through to the one cantSellMessage below.
                        EconomyResponse economyResponse = EI.getEconomy().depositPlayer(player, price);
                        if (economyResponse.transactionSuccess()) {
                            // removeItem is given the same stack that was read from the main hand
                            // and priced.
                            PlayerUtil.removeItem(itemStack, player);
                            return;
                        }
                    }
                    MessageManager.send(player, EI.getLangConfig().cantSellMessage);
                }
            });
            return sellCommand;
        }
        return sellCommand;
    }

    /**
     * Returns the stats command, creating it on the first call. Its action shows the sender a
     * 27-slot menu with one paper entry per Attribute2 value, filled from the player's
     * PlayerStats.
     */
    private static ECommand getStatsCommand() {
        if (statsCommand == null) {
            statsCommand = new StatsCommand("stats", new Usable(){

                // Builds and shows the same menu as execute, for a sender already typed as
                // CommandSender.
                private void openStatsMenu(CommandSender commandSender) {
                    PlayerStats playerStats = PlayerStats.forPlayer((Player)commandSender);
                    SimplePage simplePage = new SimplePage(3, 9);
                    for (Attribute2 attribute : Attribute2.values()) {
                        if (attribute.getCategory() == AttributeCategory.DAMAGE) {
                            simplePage.add(new SimpleElement(ItemStackUtil.toStack("PAPER:0:1@" + attribute.getDisplayName() + "@" + EI.getLangConfig().additiveName + ": " + playerStats.combinedRange(attribute)), new DamageItemClickCanceller(this)));
                            continue;
                        }
                        simplePage.add(new SimpleElement(ItemStackUtil.toStack("PAPER:0:1@" + attribute.getDisplayName() + "@" + EI.getLangConfig().additiveName + ": " + playerStats.computeValue(attribute, -1) + "#" + EI.getLangConfig().modifierName + ": x" + playerStats.computeValue(attribute, 1) + "%"), new ItemClickCanceller(this)));
                    }
                    SimplePane simplePane = new SimplePane(MessageManager.colorise(EI.getLangConfig().statisticsTitle), 27, new Page[]{simplePage});
                    simplePane.showTo(playerStats.getPlayer());
                }

                public final void execute(Object senderObject, Object args) {
                    PlayerStats playerStats = PlayerStats.forPlayer((Player)senderObject);
                    // Three rows of nine give 27 slots, the same size as the pane built below.
                    SimplePage simplePage = new SimplePage(3, 9);
                    for (Attribute2 attribute : Attribute2.values()) {
                        // Damage-category attributes show a single line with the combined range.
                        // Every other attribute shows an additive value and a percentage modifier.
                        if (attribute.getCategory() == AttributeCategory.DAMAGE) {
                            // this is the anonymous Usable, passed to the canceller as its
                            // constructor argument. The canceller cancels clicks on the entry so
                            // it cannot be taken from the menu.
                            simplePage.add(new SimpleElement(ItemStackUtil.toStack("PAPER:0:1@" + attribute.getDisplayName() + "@" + EI.getLangConfig().additiveName + ": " + playerStats.combinedRange(attribute)), new DamageItemClickCanceller(this)));
                            continue;
                        }
                        // computeValue is asked with -1 for the additive figure and with 1 for the
                        // modifier, which is printed between "x" and "%".
                        simplePage.add(new SimpleElement(ItemStackUtil.toStack("PAPER:0:1@" + attribute.getDisplayName() + "@" + EI.getLangConfig().additiveName + ": " + playerStats.computeValue(attribute, -1) + "#" + EI.getLangConfig().modifierName + ": x" + playerStats.computeValue(attribute, 1) + "%"), new ItemClickCanceller(this)));
                    }
                    // The title comes from the language config with colour codes applied, and the
                    // page built above is the pane's only page.
                    SimplePane simplePane = new SimplePane(MessageManager.colorise(EI.getLangConfig().statisticsTitle), 27, new Page[]{simplePage});
                    simplePane.showTo(playerStats.getPlayer());
                }

            });
            return statsCommand;
        }
        return statsCommand;
    }

    /**
     * Lazily creates the upgrade command and returns the same instance on every later call. Its
     * action upgrades the item in the sender's main hand {level} times, 1 when left out, through
     * the item's own rarity, free of charge.
     */
    private static ECommand getUpgradeCommand() {
        if (upgradeCommand == null) {
            upgradeCommand = new UpgradeCommand("upgrade", new Usable(){

                private static void unused() {
                }

                public final void execute(Object senderObject, Object argsObject) {
                    // The cast to Player relies on UpgradeCommand being player-only.
                    Player player = (Player)senderObject;
                    String[] args = (String[])argsObject;
                    int level;
                    try {
                        // With no argument the level is 1. A non-numeric argument such as "two"
                        // sends notANumberMessage and stops before the item is read, and arguments
                        // after the first are ignored.
                        level = args.length == 0 ? 1 : Integer.parseInt(args[0]);
                    }
                    catch (NumberFormatException ex) {
                        MessageManager.send(player, EI.getLangConfig().notANumberMessage);
                        return;
                    }
                    ItemStack itemStack = player.getInventory().getItemInMainHand();
                    // The rarity is looked up from the held item itself, and it is this rarity
                    // that each pass reapplies.
                    Rarity rarity = EI.getItemUtils().findRarity(itemStack);
                    // Both conditions must hold: the stack needs custom attributes and a rarity
                    // that findRarity recognises. Otherwise the player gets notItemsMessage and
                    // the item is untouched.
                    if (!DurabilityUtils.hasCustomAttributes(itemStack) || rarity == null) {
                        MessageManager.send(player, EI.getLangConfig().notItemsMessage);
                        return;
                    }
                    // applyRarity runs once per level, so "/ei upgrade 3" applies it three times
                    // to the same stack. A level of 0 or below runs zero passes and sends no
                    // message.
                    for (int i = 0; i < level; i++) {
                        Rarity.applyRarity(itemStack, rarity);
                    }
                }
            });
            return upgradeCommand;
        }
        return upgradeCommand;
    }

    /**
     * Help is passed to super, likely as the default command, and is not registered. The other
     * five are then registered in order: stats, give, blacksmith, sell, upgrade.
     */
    public ItemCommandHandler() {
        // Nothing may run before super, so the null check and creation of help are written inline
        // in its argument. If a getHelpCommand call or an earlier handler already built help, that
        // existing object is passed.
        super(helpCommand == null ? (helpCommand = new HelpCommand("help", new Usable(){

                private static void showHelp(CommandSender commandSender) {
                    commandSender.sendMessage(MessageManager.colorise("&4-------- &3ElephantItems &4---------"));
                    ArrayList<ECommand> commands = new ArrayList<ECommand>(instance.getRegisteredCommands());
                    commands.add(helpCommand);
                    for (ECommand command : commands) {
                        if (!commandSender.hasPermission(command.getPermission())) continue;
                        MessageManager.send(commandSender, "&6" + command.getUsage() + " - &2" + command.getDescription() + ((commandSender.isOp() || commandSender.hasPermission("*")) ? " &f- &5&l" + command.getPermission() : ""));
                    }
                    commandSender.sendMessage(MessageManager.colorise("&4--------------------------------"));
                }

                public final void execute(Object senderObject, Object args) {
                    CommandSender commandSender = (CommandSender)senderObject;
                    commandSender.sendMessage(MessageManager.colorise("&4-------- &3ElephantItems &4---------"));
                    ArrayList<ECommand> commands = new ArrayList<ECommand>(instance.getRegisteredCommands());
                    commands.add(helpCommand);
                    for (ECommand command : commands) {
                        if (!commandSender.hasPermission(command.getPermission())) continue;
                        // As in the getter's help action, the permission suffix appears only for
                        // operators and holders of "*".
                        MessageManager.send(commandSender, "&6" + command.getUsage() + " - &2" + command.getDescription() + ((commandSender.isOp() || commandSender.hasPermission("*")) ? " &f- &5&l" + command.getPermission() : ""));
                    }
                    commandSender.sendMessage(MessageManager.colorise("&4--------------------------------"));
                }

            })) : helpCommand);
        // Set right after super so that the help action, run later, can read the registered
        // commands of the newest handler.
        instance = this;
        // Each remaining command reuses its field when a getter or an earlier handler already
        // built it. Otherwise it is built here and stored, so later getter calls return the same
        // object.
        ECommand eCommand = statsCommand;
        if (eCommand == null) {
            // Built inline with the same stats-menu action that getStatsCommand gives it.
            eCommand = statsCommand = new StatsCommand("stats", new Usable(){

                private void openStatsMenu(CommandSender commandSender) {
                    PlayerStats playerStats = PlayerStats.forPlayer((Player)commandSender);
                    SimplePage simplePage = new SimplePage(3, 9);
                    for (Attribute2 attribute : Attribute2.values()) {
                        if (attribute.getCategory() == AttributeCategory.DAMAGE) {
                            simplePage.add(new SimpleElement(ItemStackUtil.toStack("PAPER:0:1@" + attribute.getDisplayName() + "@" + EI.getLangConfig().additiveName + ": " + playerStats.combinedRange(attribute)), new DamageItemClickCanceller(this)));
                            continue;
                        }
                        simplePage.add(new SimpleElement(ItemStackUtil.toStack("PAPER:0:1@" + attribute.getDisplayName() + "@" + EI.getLangConfig().additiveName + ": " + playerStats.computeValue(attribute, -1) + "#" + EI.getLangConfig().modifierName + ": x" + playerStats.computeValue(attribute, 1) + "%"), new ItemClickCanceller(this)));
                    }
                    SimplePane simplePane = new SimplePane(MessageManager.colorise(EI.getLangConfig().statisticsTitle), 27, new Page[]{simplePage});
                    simplePane.showTo(playerStats.getPlayer());
                }

                public final void execute(Object senderObject, Object args) {
                    PlayerStats playerStats = PlayerStats.forPlayer((Player)senderObject);
                    SimplePage simplePage = new SimplePage(3, 9);
                    for (Attribute2 attribute : Attribute2.values()) {
                        if (attribute.getCategory() == AttributeCategory.DAMAGE) {
                            simplePage.add(new SimpleElement(ItemStackUtil.toStack("PAPER:0:1@" + attribute.getDisplayName() + "@" + EI.getLangConfig().additiveName + ": " + playerStats.combinedRange(attribute)), new DamageItemClickCanceller(this)));
                            continue;
                        }
                        simplePage.add(new SimpleElement(ItemStackUtil.toStack("PAPER:0:1@" + attribute.getDisplayName() + "@" + EI.getLangConfig().additiveName + ": " + playerStats.computeValue(attribute, -1) + "#" + EI.getLangConfig().modifierName + ": x" + playerStats.computeValue(attribute, 1) + "%"), new ItemClickCanceller(this)));
                    }
                    SimplePane simplePane = new SimplePane(MessageManager.colorise(EI.getLangConfig().statisticsTitle), 27, new Page[]{simplePage});
                    simplePane.showTo(playerStats.getPlayer());
                }

            });
        }
        // Registration order decides the order of the help listing: stats, give, blacksmith, sell,
        // upgrade.
        this.registerCommand(eCommand);
        eCommand = giveCommand;
        if (eCommand == null) {
            // Built inline with the same give rules as in getGiveCommand: item id first, then an
            // optional online player name.
            eCommand = giveCommand = new GiveCommand("give", new Usable(){

                private static void handleGive(CommandSender commandSender, String[] args) {
                    switch (args.length) {
                        case 0: {
                            MessageManager.send(commandSender, "missed args --> <ei_item> <player>");
                            return;
                        }
                        case 1: {
                            if (commandSender instanceof ConsoleCommandSender) {
                                MessageManager.send(commandSender, "missed args --> <ei_item> <player>");
                                return;
                            }
                            Iterator<String> iterator = ItemAttributes.getItemIds().iterator();
                            while (iterator.hasNext()) {
                                String itemId;
                                if (!(itemId = iterator.next()).equalsIgnoreCase(args[0])) continue;
                                PlayerUtil.addItem(ItemAttributes.getItem(itemId).createItemStack(), (Player)commandSender);
                                return;
                            }
                            MessageManager.send(commandSender, "Incorrect item-id");
                            return;
                        }
                        case 2: {
                            for (String itemId : ItemAttributes.getItemIds()) {
                                if (!itemId.equalsIgnoreCase(args[0])) continue;
                                for (Player player : EI.getInstance().getServer().getOnlinePlayers()) {
                                    if (!player.getName().equalsIgnoreCase(args[1])) continue;
                                    PlayerUtil.addItem(ItemAttributes.getItem(itemId).createItemStack(), player);
                                    return;
                                }
                                // no online player has the given name
                                MessageManager.send(commandSender, "Player offline");
                                return;
                            }
                            MessageManager.send(commandSender, "Incorrect item-id");
                        }
                    }
                }

                @Override
                public final void execute(Object senderObject, Object argsObject) {
                    CommandSender commandSender = (CommandSender)senderObject;
                    String[] args = (String[])argsObject;
                    switch (args.length) {
                        case 0: {
                            MessageManager.send(commandSender, "missed args --> <ei_item> <player>");
                            return;
                        }
                        case 1: {
                            if (commandSender instanceof ConsoleCommandSender) {
                                MessageManager.send(commandSender, "missed args --> <ei_item> <player>");
                                return;
                            }
                            Iterator<String> iterator = ItemAttributes.getItemIds().iterator();
                            while (iterator.hasNext()) {
                                String itemId;
                                if (!(itemId = iterator.next()).equalsIgnoreCase(args[0])) continue;
                                PlayerUtil.addItem(ItemAttributes.getItem(itemId).createItemStack(), (Player)commandSender);
                                return;
                            }
                            MessageManager.send(commandSender, "Incorrect item-id");
                            return;
                        }
                        case 2: {
                            for (String itemId : ItemAttributes.getItemIds()) {
                                if (!itemId.equalsIgnoreCase(args[0])) continue;
                                // The first matching id is used, and the loop returns right after
                                // giving to the first player whose name matches.
                                for (Player player : EI.getInstance().getServer().getOnlinePlayers()) {
                                    if (!player.getName().equalsIgnoreCase(args[1])) continue;
                                    PlayerUtil.addItem(ItemAttributes.getItem(itemId).createItemStack(), player);
                                    return;
                                }
                                // no online player has the given name
                                MessageManager.send(commandSender, "Player offline");
                                return;
                            }
                            MessageManager.send(commandSender, "Incorrect item-id");
                        }
                    }
                }

            });
        }
        this.registerCommand(eCommand);
        eCommand = blacksmithCommand;
        if (eCommand == null) {
            // Built inline with the same blacksmith action as getBlacksmithCommand.
            eCommand = blacksmithCommand = new BlacksmithCommand("blacksmith", new Usable(){

                private static void openBlacksmith(CommandSender commandSender) {
                    new BlacksmithMenu((Player)commandSender);
                }

                public final void execute(Object senderObject, Object args) {
                    new BlacksmithMenu((Player)senderObject);
                }

            });
        }
        this.registerCommand(eCommand);
        eCommand = sellCommand;
        if (eCommand == null) {
            // Built inline with the same sell flow: check hasBonus, deposit the bonus, then remove
            // the item.
            eCommand = sellCommand = new SellCommand("sell", new Usable(){

                private static void sellItemInHand(CommandSender commandSender) {
                    Player player = (Player)commandSender;
                    ItemStack itemStack = player.getInventory().getItemInMainHand();
                    if (!DurabilityUtils.hasBonus(itemStack)) {
                        MessageManager.send(player, EI.getLangConfig().cantSellMessage);
                        return;
                    }
                    double price = EI.getItemUtils().getBonus(itemStack);
                    EconomyResponse economyResponse = EI.getEconomy().depositPlayer(player, price);
                    if (economyResponse.transactionSuccess()) {
                        PlayerUtil.removeItem(itemStack, player);
                        return;
                    }
                    MessageManager.send(player, EI.getLangConfig().cantSellMessage);
                }

                public final void execute(Object senderObject, Object args) {
                    Player player = (Player)senderObject;
                    ItemStack itemStack = player.getInventory().getItemInMainHand();
                    if (DurabilityUtils.hasBonus(itemStack)) {
                        double price = EI.getItemUtils().getBonus(itemStack);
                        EconomyResponse economyResponse = EI.getEconomy().depositPlayer(player, price);
                        if (economyResponse.transactionSuccess()) {
                            PlayerUtil.removeItem(itemStack, player);
                            return;
                        }
                    }
                    MessageManager.send(player, EI.getLangConfig().cantSellMessage);
                }

            });
        }
        this.registerCommand(eCommand);
        // Upgrade alone is fetched through its getter, which applies the same reuse-or-create rule
        // as the inline checks above.
        this.registerCommand(getUpgradeCommand());
    }
}
