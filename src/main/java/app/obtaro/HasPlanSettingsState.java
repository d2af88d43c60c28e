package app.obtaro;

import mvp.base.PresenterView;

/**
 * Gives presenter code the screen's PlanSettingsState through getPlanSettingsState.
 */
public interface HasPlanSettingsState extends PresenterView {
    PlanSettingsState getPlanSettingsState();
}
