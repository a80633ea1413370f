// Stand-in for the core library this plug-in runs on, written from this project's calls to it.
package ru.aslteam.ejcore.api.bukkit.command.interfaze;

public enum SenderType {
    ALL, PLAYER_ONLY
}
