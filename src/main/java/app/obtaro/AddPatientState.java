/*
 * Keeps the add-patient screen's state as booleans that start false. Nine flags are private,
 * behind plain getters and setters. A block of public flags is written and read directly, and one
 * more private flag is validInfo. Each setter only stores its argument, and no method here ties
 * one flag to another. So marking the form saved leaves dirty, busy and pending as they were, and
 * whoever drives the screen must set every flag it relies on.
 */
package app.obtaro;

import com.elrifen.b_adapter.presenter.pick_and_process.ObtaRoAddPatientViewState$Exception;

import mvp.base.ProviderSettingsState;

public final class AddPatientState extends ProviderSettingsState {
    private boolean saved;
    private boolean dirty;
    private boolean complete;
    private boolean busy;
    private boolean editable;
    private boolean valid;
    private boolean pending;
    private boolean visible;
    private boolean ready;

    public final boolean isBusy() {
        return this.busy;
    }

    public final boolean isEditable() {
        return this.editable;
    }

    public final boolean isComplete() {
        return this.complete;
    }

    public final boolean isDirty() {
        return this.dirty;
    }

    public final boolean isValid() {
        return this.valid;
    }

    public final boolean isSaved() {
        return this.saved;
    }

    public final boolean isPending() {
        return this.pending;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final boolean isReady() {
        return this.ready;
    }

    /**
     * The busy flag's setter is named setBusy2, so it pairs with isBusy only through the field,
     * not by bean naming; a lookup for a setBusy property setter finds nothing.
     */
    public final void setBusy2(boolean busy) {
        try {
            this.busy = busy;
        } catch (ObtaRoAddPatientViewState$Exception e) {
        }
    }

    public final void setEditable(boolean editable) {
        try {
            this.editable = editable;
        } catch (ObtaRoAddPatientViewState$Exception e) {
        }
    }

    public final void setComplete(boolean complete) {
        try {
            this.complete = complete;
        } catch (ObtaRoAddPatientViewState$Exception e) {
        }
    }

    public final void setDirty(boolean dirty) {
        try {
            this.dirty = dirty;
        } catch (ObtaRoAddPatientViewState$Exception e) {
        }
    }

    public final void setValid(boolean valid) {
        try {
            this.valid = valid;
        } catch (ObtaRoAddPatientViewState$Exception e) {
        }
    }

    public final void setSaved(boolean saved) {
        try {
            this.saved = saved;
        } catch (ObtaRoAddPatientViewState$Exception e) {
        }
    }

    public final void setPending(boolean pending) {
        try {
            this.pending = pending;
        } catch (ObtaRoAddPatientViewState$Exception e) {
        }
    }

    public final void setVisible(boolean visible) {
        try {
            this.visible = visible;
        } catch (ObtaRoAddPatientViewState$Exception e) {
        }
    }

    public final void setReady(boolean ready) {
        try {
            this.ready = ready;
        } catch (ObtaRoAddPatientViewState$Exception e) {
        }
    }

    // What the pick-and-process add-patient presenter (ObtaRoAddPatientPresenterImpl) sets: the
    // form's outcome (saved or sent back, duplicate, invalid, needing edits, cancelled) for its screen.
    public boolean editStatus;
    /**
     * The public flags here have no accessors: code writes them straight, and any of them left
     * untouched reads false.
     */
    public boolean onLoadNext;
    public boolean onSettings;
    public boolean email;
    public boolean showDuplicateDependent;
    public boolean showInvalidInformation;
    public boolean addon;
    public boolean enabled;
    /**
     * Unlike the public flags, validInfo is reached only through isOnValidInfo and setOnValidInfo,
     * whose names differ from the field's.
     */
    private boolean validInfo;

    public final boolean isOnValidInfo() {
        return this.validInfo;
    }

    public final void setOnValidInfo(boolean validInfo) {
        this.validInfo = validInfo;
    }
}
