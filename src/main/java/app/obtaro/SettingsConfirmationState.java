/*
 * Holds what a settings confirmation step shows: a primary and a secondary AutoPayOption, a
 * DialogData payload and a confirmed flag. Each sits behind a getter and a setter that only stores
 * its argument. Nothing ties the two options together, so they may be equal, null or swapped.
 * Setting confirmed does not check that either option is present. Everything starts null or false.
 */
package app.obtaro;

import com.elrifen.b_adapter.presenter.pick_and_process.ObtaRoSettingsConfirmationPresenterContract$ParseException;

import mvp.base.BaseState;

import dialog.DialogData;

public final class SettingsConfirmationState extends BaseState {
    private DialogData payload;
    private AutoPayOption primary;
    private AutoPayOption secondary;
    private boolean confirmed;

    public final AutoPayOption getSecondary() {
        return this.secondary;
    }

    public final DialogData getPayload() {
        return this.payload;
    }

    public final AutoPayOption getPrimary() {
        return this.primary;
    }

    public final boolean isConfirmed() {
        return this.confirmed;
    }

    public final void setConfirmed(boolean confirmed) {
        try {
            this.confirmed = confirmed;
        } catch (ObtaRoSettingsConfirmationPresenterContract$ParseException e) {
        }
    }

    public final void setSecondary(AutoPayOption autoPayOption) {
        try {
            this.secondary = autoPayOption;
        } catch (ObtaRoSettingsConfirmationPresenterContract$ParseException e) {
        }
    }

    /**
     * Passing null clears the payload, which getPayload then returns as null.
     */
    public final void setPayload(DialogData dialogData) {
        try {
            this.payload = dialogData;
        } catch (ObtaRoSettingsConfirmationPresenterContract$ParseException e) {
        }
    }

    public final void setPrimary(AutoPayOption autoPayOption) {
        try {
            this.primary = autoPayOption;
        } catch (ObtaRoSettingsConfirmationPresenterContract$ParseException e) {
        }
    }
}
