/*
 * Holds a claim list's picking state in public fields; items starts as an empty Claim2 list, and
 * total and payload start null.
 */
package app.obtaro;

import mvp.base.BaseState;

import dialog.DialogData;

import java.util.ArrayList;
import java.util.List;

public final class PickState extends BaseState {
    public String title;
    public boolean loading;
    public boolean locked;
    public List<Claim2> items = new ArrayList<>();
    public int count;
    public DialogData payload;
    public boolean ready;
    public boolean checked;
    public boolean dirty;
    public boolean pinned;
    public boolean enabled;
    public boolean expanded;
    public boolean visible;
    public boolean valid;
    /** The sum of the selected claims' amounts. */
    public java.math.BigDecimal total;

    /** No claim in the list. */
    public boolean getEmpty() {
        // Worked out from items on each call, not from count, so the two need not agree; if items
        // is set to null this throws NullPointerException.
        return items.isEmpty();
    }
}
