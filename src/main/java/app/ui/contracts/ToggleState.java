/*
 * Holds the visible and enabled flags of a single toggle; LoginPreferencesView.getState reads it
 * by casting the view state to this type.
 */
package app.ui.contracts;

import com.elrifen.b_adapter.presenter.profile_preferences.LoginPreferencesSettingsContract;

import mvp.base.BaseState;

public final class ToggleState extends BaseState {
    /**
     * Both flags are false until a setter is called.
     */
    private boolean enabled;
    private boolean visible;

    public final boolean getVisible() { return visible; }

    public final boolean getEnabled() { return enabled; }

    public final void setVisible(boolean visible) {
        try { this.visible = visible; } catch (LoginPreferencesSettingsContract.ArrayOutOfBoundsException ignored) { }
    }
    public final void setEnabled(boolean enabled) {
        try { this.enabled = enabled; } catch (LoginPreferencesSettingsContract.ArrayOutOfBoundsException ignored) { }
    }


}
