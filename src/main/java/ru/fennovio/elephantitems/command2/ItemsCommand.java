/*
 * Declares a command handler built on the core library's BasicCommandHandler, constructed by
 * passing null to the base, with static storage for a raw map and one instance.
 */
package ru.fennovio.elephantitems.command2;

import java.util.HashMap;

import ru.aslteam.ejcore.api.bukkit.command.BasicCommandHandler;
import ru.aslteam.ejcore.api.bukkit.command.interfaze.ECommand;

public final class ItemsCommand extends BasicCommandHandler {
	private static HashMap cache = new HashMap();
	private static ItemsCommand instance;

	private static ECommand findCommand() {
		return null;
	}

	public ItemsCommand() {
		super(null);
	}
}
