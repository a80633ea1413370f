// Stand-in for the core library this plug-in runs on, written from this project's calls to it.
package ru.aslteam.ejcore.api.bukkit.entity;

import org.bukkit.entity.Player;

public class EPlayer {
    private final Player player;

    public EPlayer(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
