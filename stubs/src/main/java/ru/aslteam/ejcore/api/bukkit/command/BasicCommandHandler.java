// Stand-in for the core library this plug-in runs on, written from this project's calls to it.
package ru.aslteam.ejcore.api.bukkit.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;

import ru.aslteam.ejcore.api.bukkit.chat.MessageManager;
import ru.aslteam.ejcore.api.bukkit.command.interfaze.ECommand;
import ru.aslteam.ejcore.api.bukkit.command.interfaze.SenderType;

/**
 * Runs a plug-in command's subcommands: the first argument names one; none, or the default's own
 * name, runs the default command.
 */
public class BasicCommandHandler implements CommandExecutor {
    private final ECommand defaultCommand;
    private final List<ECommand> commands = new ArrayList<>();

    public BasicCommandHandler(ECommand defaultCommand) {
        this.defaultCommand = defaultCommand;
    }

    public void registerCommand(ECommand command) {
        commands.add(command);
    }

    public List<ECommand> getRegisteredCommands() {
        return commands;
    }

    @Override
    public boolean onCommand(CommandSender sender, PluginCommand command, String label, String[] args) {
        ECommand target = args.length == 0 ? defaultCommand : null;
        for (ECommand registered : commands) {
            if (args.length > 0 && registered.getName().equalsIgnoreCase(args[0])) target = registered;
        }
        if (args.length > 0 && defaultCommand.getName().equalsIgnoreCase(args[0])) target = defaultCommand;
        if (target == null) {
            MessageManager.send(sender, "&4Unknown subcommand, see " + defaultCommand.getUsage());
        } else if (!sender.hasPermission(target.getPermission())) {
            MessageManager.send(sender, "&4You don't have permission " + target.getPermission());
        } else if (target.getSenderType() == SenderType.PLAYER_ONLY && !(sender instanceof Player)) {
            MessageManager.send(sender, "&4Only a player can use " + target.getUsage());
        } else {
            target.execute(sender, args.length == 0 ? args : Arrays.copyOfRange(args, 1, args.length));
        }
        return true;
    }
}
