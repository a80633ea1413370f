// Stand-in for the core library this plug-in runs on, written from this project's calls to it.
package ru.aslteam.ejcore.api.bukkit.gui;

import ru.aslteam.ejcore.api.bukkit.gui.element.SimpleElement;

public interface Page {
    /** The element at a slot, counted row by row; null for an empty slot. */
    SimpleElement getElement(int slot);
}
