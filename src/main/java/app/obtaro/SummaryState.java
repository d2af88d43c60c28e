/*
 * Public-field summary state: rows starts as an empty list, the flags start false, and selected is
 * private and read through getSelected.
 */
package app.obtaro;

import mvp.base.BaseState;

import java.util.ArrayList;
import java.util.List;

public final class SummaryState extends BaseState {
    public List rows = new ArrayList();
    public boolean expanded;
    public boolean ready;
    public boolean complete;
    public boolean visible;
    public boolean active;
    private boolean selected;

    public final boolean getSelected() {
        return this.selected;
    }
}
