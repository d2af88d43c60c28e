/*
 * Exposes a SettingsState and returns that same object as the DataProvider's viewState.
 */
package app.obtaro;

import mvp.base.PresenterView;

public interface HasSettingsState extends PresenterView, obtaro.DataProvider {
    SettingsState getSettingsState();

    @Override
    default SettingsState viewState() {
        return getSettingsState();
    }
}
