// Stand-in for the core library this plug-in runs on, written from this project's calls to it.
package ru.aslteam.ejcore.api.bukkit.command;

import org.bukkit.command.CommandSender;

import ru.aslteam.ejcore.api.bukkit.command.interfaze.ECommand;
import ru.aslteam.ejcore.api.bukkit.command.interfaze.SenderType;
import ru.aslteam.ejcore.api.interfaze.Usable;

/** A named subcommand whose action is its Usable, called with the sender and the arguments after the name. */
public abstract class BasicCommand implements ECommand {
    private final String name;
    private final Usable<Object, Object> usable;
    protected SenderType senderType = SenderType.ALL;

    @SuppressWarnings("unchecked")
    public BasicCommand(String name, Usable usable) {
        this.name = name;
        this.usable = usable;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public SenderType getSenderType() {
        return senderType;
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        usable.execute(sender, args);
    }
}
