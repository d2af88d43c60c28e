package app.settings2;

import mvp.base.PresenterView;

/**
 * Presenter contract for the main screen. getState exposes a SettingsState2, not SettingsState.
 */
public interface MainPresenter extends PresenterView {
    void onRefresh();

    void onDone();

    void onStart4();

    void onGo();

    SettingsState2 getState();

    void showAlert();

    void onFocus();

    void onCreate3();

    void onTap();

    void onKill();

    void onDelete();

    void onJump();

    void onKick();

    void onFinish();

    void onJoin2();

    void onJoin();

    void onReset();

    void onNavigate();

    void onOpen();

    void onKeep();

    void onStop5();

    /** Redraws the loading indicator when bound. */
    @Override
    default void onBack() {
        onStart4();
    }

    /** The site data (the SSO store link) is in the state: shows it. */
    default void showWebsite() {
        onDone();
    }

    /** No FSA direct pay answer given yet: opens the FSA direct pay settings (onNavigate hands them the state's consent). */
    default void showNext() {
        onNavigate();
    }
}
