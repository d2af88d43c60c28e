/*
 * Public-field preview state: text starts initialised and non-null, items and payload start null,
 * and timestamp starts at 0.
 */
package app.obtaro;

import mvp.base.BaseState;

import dialog.DialogData;

import java.util.List;

public final class PreviewState extends BaseState {
    public List items;
    public String text = "";
    public DialogData payload;
    public boolean checked;
    public boolean ready;
    public boolean visible;
    public long timestamp;
}
