package app.settings2;

import mvp.base.BaseView;

/**
 * View contract for the main screen. Every hook takes no arguments.
 */
public interface MainView extends BaseView {
    void onBack();

    void showIntro();

    void hideProgress();

    void onStart();

    void onGo();

    void showFooter();

    void showDetails();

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

}
