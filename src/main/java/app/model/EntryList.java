/*
 * Readiness that follows list contents: the list is ready once it holds at least one entry.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

public class EntryList implements Readiness {
    private final List entries = new ArrayList();

    @Override
    public boolean isReady() {
        return !entries.isEmpty();
    }

    /**
     * Returns the internal mutable list itself, so adding to or clearing it changes isReady.
     */
    public final List getEntries() {
        return entries;
    }
}
