package app.obtaro;

import com.elrifen.d_entity.bean.ReceiptType;

import mvp.base.BaseState;

import dialog.DialogData;

import java.util.List;

/**
 * Unlike most state classes here, options starts null rather than empty, as do provider and
 * payload.
 */
public final class SettingsState extends BaseState {
    public ReceiptType provider;
    public List options;
    public DialogData payload;
    public boolean locked;
    public boolean busy3;
    public boolean saved;
    public boolean visible;
    public boolean dirty;
    public boolean enabled;
}
