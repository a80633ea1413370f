// Stand-in for the Bukkit API of the host server: only what this project calls.
package org.bukkit.entity;

public interface Entity {
}
