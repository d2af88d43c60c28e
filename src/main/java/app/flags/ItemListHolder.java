/*
 * Wraps a list in a read-only view. Collections.unmodifiableList throws NullPointerException on
 * null, and the view still reflects later changes to the list that was passed in.
 */
package app.flags;

import java.util.Collections;
import java.util.List;

public class ItemListHolder {
    private final List items;

    public ItemListHolder(List items) {
        this.items = Collections.unmodifiableList(items);
    }

    public List getItems() {
        return items;
    }
}
