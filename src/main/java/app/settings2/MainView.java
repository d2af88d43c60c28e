package app.settings2;

import mvp.base.BaseView;

/**
 * View contract for the main screen. Every hook takes no arguments.
 */
public interface MainView extends BaseView {
    /** The data-sharing entry. */
    default void onBack() {
        onTermsOfUse();
    }

    void showIntro();

    void hideProgress();

    /** The fingerprint entry. */
    default void onStart() {
        onPrivacyPolicy();
    }

    /** The store button. */
    default void onGo() {
        showNext();
    }

    void showFooter();

    /** The SSO store entry. */
    default void showDetails() {
        onWebsite();
    }

    void showCancel();

    void showUpdate();

    void showBanner();

    void onRetry();

    void showNext();

    void showRefresh();

    void showYes();

    void showUnused();

    void showEmpty();

    void showZero();

    void showHome();

    void onTermsOfUse();

    void onFsaStore();

    void onWebsite();

    void onPrivacyPolicy();

    /** The HSA store button. */
    default void onNavigate() {
        onFsaStore();
    }

    /** The switch-flags entry. */
    default void onSwitchFlags() {
        showYes();
    }

    /** The log-out button: the presenter decides whether to ask first. */
    default void onLogoutClick() {
        onRetry();
    }

    /** Log-out confirmed: ends the session. */
    default void onLogout() {
        showIntro();
    }
}
