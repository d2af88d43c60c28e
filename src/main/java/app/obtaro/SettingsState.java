/*
 * Holds settings-screen state in public fields and offers a second set of accessor names, each
 * reading and writing one of those fields. refreshing is dirty, state is provider, changed is
 * locked, validationError is payload, validationEnabled is visible, viewDetails is enabled and
 * closeView is popBackToOk. Writing through either name changes the one field, so
 * setRefreshing(true) makes dirty read true. options, busy3 and saved have no second name.
 */
package app.obtaro;

import com.elrifen.d_entity.bean.ReceiptType;

import mvp.base.BaseState;

import dialog.DialogData;

import java.util.List;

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
    public boolean popBackToOk;

    // The names ObtaRoNotCoveredPresenterImpl sets; the not-covered screen reads the fields above.
    public boolean getRefreshing() {
        return dirty;
    }

    public void setRefreshing(boolean refreshing) {
        dirty = refreshing;
    }

    public ReceiptType getState() {
        return provider;
    }

    public void setState(ReceiptType state) {
        provider = state;
    }

    public boolean getChanged() {
        return locked;
    }

    public void setChanged(boolean changed) {
        locked = changed;
    }

    public DialogData getValidationError() {
        return payload;
    }

    public void setValidationError(DialogData validationError) {
        payload = validationError;
    }

    /**
     * Uses the is prefix, unlike getRefreshing and the other get-prefixed flags.
     */
    public boolean isValidationEnabled() {
        return visible;
    }

    public void setValidationEnabled(boolean validationEnabled) {
        visible = validationEnabled;
    }

    public boolean getViewDetails() {
        return enabled;
    }

    public void setViewDetails(boolean viewDetails) {
        enabled = viewDetails;
    }

    public boolean getCloseView() {
        return popBackToOk;
    }

    public void setCloseView(boolean closeView) {
        popBackToOk = closeView;
    }
}
