package app.obtaro;

import mvp.base.PresenterView;

/**
 * Gives presenter code the screen's PlanSettingsState (getViewState, read as state).
 */
public interface HasPlanSettingsState extends PresenterView {
    @Override
    PlanSettingsState getViewState();

    default PlanSettingsState getState() {
        return getViewState();
    }
}
