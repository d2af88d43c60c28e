/*
 * Keeps a list of Claim2 entries that starts empty, a DialogData payload that starts null, and
 * flags that start false.
 */
package app.obtaro;

import mvp.base.BaseState;

import dialog.DialogData;

import java.util.ArrayList;
import java.util.List;

public final class EntryState extends BaseState {
    public List<Claim2> entries = new ArrayList<>();
    public DialogData payload;
    public boolean ready;
    public boolean locked;
    public boolean saved;
    public boolean editable;
    public boolean dirty;
    public boolean visible;
    public boolean busy2;
    public boolean valid;
}
