package app.obtaro;

import mvp.base.BaseView;

/**
 * Its showNext and showBack match ProviderFormView, so one implementation serves both.
 */
public interface SetupView extends BaseView {
    void showBack();

    void showNext();

    void showSettings();

    void showSetup();

    void showSummary();
}
