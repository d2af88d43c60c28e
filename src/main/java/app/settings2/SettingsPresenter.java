package app.settings2;

import mvp.base.PresenterView;

/**
 * Presenter contract for the settings screen. getState exposes the SettingsState it drives.
 */
public interface SettingsPresenter extends PresenterView {
    void onResume4();

    /** Redraws the crash-report switch from the state when bound. */
    @Override
    default void onBack() {
        onResume4();
    }

    void onPause2();

    SettingsState getState();

    void onStart2();

    void onStop3();
}
