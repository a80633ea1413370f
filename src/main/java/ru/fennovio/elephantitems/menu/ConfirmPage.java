/*
 * Builds a two-button page with a confirm element and a cancel element, each wired to a
 * caller-supplied callback through ConfirmButtonHandler or CancelButtonHandler; the sale and
 * upgrade flows show it inside a 36-slot pane.
 */
package ru.fennovio.elephantitems.menu;

import java.util.function.Consumer;

import ru.aslteam.ejcore.api.bukkit.chat.MessageManager;
import ru.aslteam.ejcore.api.bukkit.gui.element.SimpleElement;
import ru.aslteam.ejcore.api.bukkit.gui.page.SimplePage;
import ru.aslteam.ejcore.api.bukkit.utility.ItemStackUtil;
import ru.fennovio.elephantitems.EI;

public final class ConfirmPage extends SimplePage {
    public ConfirmPage(int rows, int columns, Consumer onConfirm, Consumer onCancel) {
        // The page is always 4 rows of 9, which matches the 36 slots of the panes that hold it.
        super(4, 9);
        // Button labels come from the language config and are colorised before being appended to
        // the item spec string.
        SimpleElement confirmElement = new SimpleElement(ItemStackUtil.toStack("WOOL:13:1@" + MessageManager.colorise(EI.getLangConfig().confirmButton)), new ConfirmButtonHandler(this, onConfirm));
        SimpleElement cancelElement = new SimpleElement(ItemStackUtil.toStack("WOOL:14:1@" + MessageManager.colorise(EI.getLangConfig().cancelButton)), new CancelButtonHandler(this, onCancel));
        this.add(confirmElement, 2, 1, true);
        this.add(cancelElement, 6, 1, true);
    }
}
