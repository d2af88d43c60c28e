/*
 * A presenter view that hands out its EntryState through getEntryState.
 */
package app.obtaro;

import mvp.base.PresenterView;

public interface HasEntryState extends PresenterView {
    EntryState getEntryState();
}
