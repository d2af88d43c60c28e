/*
 * Holds the plan settings screen's values behind getters and setters: start and end options, a
 * label, a DialogData payload, and enabled and visible flags. Each setter only stores its argument
 * and checks nothing. So start and end may be any pair, null included, and nothing keeps them in
 * order. Object fields start null and flags start false until set.
 */
package app.obtaro;

import com.elrifen.b_adapter.presenter.pick_and_process.ObtaRoSettingsPresenterContract$NullPointerException;

import mvp.base.BaseState;

import dialog.DialogData;

public final class PlanSettingsState extends BaseState {
    private ObtaRoAutoPayOptions start;
    private String label;
    private DialogData payload;
    private ObtaRoAutoPayOptions end;
    private boolean enabled;
    private boolean visible;

    public final ObtaRoAutoPayOptions getStart() {
        return this.start;
    }

    public final ObtaRoAutoPayOptions getEnd() {
        return this.end;
    }

    public final String getLabel() {
        return this.label;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setVisible(boolean visible) {
        try {
            this.visible = visible;
        } catch (ObtaRoSettingsPresenterContract$NullPointerException e) {
        }
    }

    /**
     * Stores the reference it is given; passing null clears the start option, and getStart then
     * returns null.
     */
    public final void setStart(ObtaRoAutoPayOptions options) {
        try {
            this.start = options;
        } catch (ObtaRoSettingsPresenterContract$NullPointerException e) {
        }
    }

    public final void setPayload(DialogData dialogData) {
        try {
            this.payload = dialogData;
        } catch (ObtaRoSettingsPresenterContract$NullPointerException e) {
        }
    }

    public final void setEnd(ObtaRoAutoPayOptions options) {
        try {
            this.end = options;
        } catch (ObtaRoSettingsPresenterContract$NullPointerException e) {
        }
    }

    public final void setEnabled(boolean enabled) {
        try {
            this.enabled = enabled;
        } catch (ObtaRoSettingsPresenterContract$NullPointerException e) {
        }
    }

    /**
     * The label is stored as given, so null or blank text reaches getLabel unchanged.
     */
    public final void setLabel(String str) {
        try {
            this.label = str;
        } catch (ObtaRoSettingsPresenterContract$NullPointerException e) {
        }
    }
}
