package app.obtaro;

import mvp.base.PresenterView;

/**
 * Gives presenter code the screen's SettingsState through getSettingsState.
 */
public interface HasSettingsState extends PresenterView {
    SettingsState getSettingsState();
}
