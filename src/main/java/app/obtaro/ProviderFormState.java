/*
 * Adds five form flags to the inherited AddProviderState: saved, visible, busy, enabled and valid.
 * Each is private, behind a getter and a setter that only stores its argument. All start false and
 * none is derived from another, so setting valid does not enable anything; the caller sets each
 * flag it wants shown.
 */
package app.obtaro;

import com.elrifen.b_adapter.presenter.pick_and_process.ObtaRoAddProviderPresenterContract$IOException;

import mvp.base.AddProviderState;

public final class ProviderFormState extends AddProviderState {
    private boolean saved;
    private boolean visible;
    private boolean busy;
    private boolean enabled;
    private boolean valid;

    public final boolean isValid() {
        return this.valid;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final boolean isSaved() {
        return this.saved;
    }

    public final boolean isBusy() {
        return this.busy;
    }

    public final void setValid(boolean valid) {
        try {
            this.valid = valid;
        } catch (ObtaRoAddProviderPresenterContract$IOException e) {
        }
    }

    public final void setEnabled(boolean enabled) {
        try {
            this.enabled = enabled;
        } catch (ObtaRoAddProviderPresenterContract$IOException e) {
        }
    }

    public final void setVisible(boolean visible) {
        try {
            this.visible = visible;
        } catch (ObtaRoAddProviderPresenterContract$IOException e) {
        }
    }

    public final void setSaved(boolean saved) {
        try {
            this.saved = saved;
        } catch (ObtaRoAddProviderPresenterContract$IOException e) {
        }
    }

    /**
     * The busy flag's setter is named setBusy3 rather than setBusy, so it pairs with isBusy only
     * through the field.
     */
    public final void setBusy3(boolean busy) {
        try {
            this.busy = busy;
        } catch (ObtaRoAddProviderPresenterContract$IOException e) {
        }
    }
}
