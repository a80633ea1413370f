// Stand-in for the Bukkit API of the host server: the base of the events the stand-in server calls.
package org.bukkit.event;

public abstract class Event {
}
