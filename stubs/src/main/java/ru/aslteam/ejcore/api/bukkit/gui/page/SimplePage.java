// Stand-in for the core library this plug-in runs on, written from this project's calls to it.
package ru.aslteam.ejcore.api.bukkit.gui.page;

import ru.aslteam.ejcore.api.bukkit.gui.Page;
import ru.aslteam.ejcore.api.bukkit.gui.element.SimpleElement;

public class SimplePage implements Page {
    private final int columns;
    private final SimpleElement[] elements;

    public SimplePage(int rows, int columns) {
        this.columns = columns;
        this.elements = new SimpleElement[rows * columns];
    }

    /** Puts the element in the first free slot; a full page drops it. */
    public void add(SimpleElement element) {
        for (int slot = 0; slot < elements.length; slot++) {
            if (elements[slot] == null) {
                elements[slot] = element;
                return;
            }
        }
    }

    /** An element already in the slot stays unless replace is true. */
    public void add(SimpleElement element, int column, int row, boolean replace) {
        int slot = row * columns + column;
        if (replace || elements[slot] == null) elements[slot] = element;
    }

    @Override
    public SimpleElement getElement(int slot) {
        return slot >= 0 && slot < elements.length ? elements[slot] : null;
    }
}
