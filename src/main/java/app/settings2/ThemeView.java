package app.settings2;

import mvp.base.PresenterView;

/**
 * Extends PresenterView rather than BaseView. getContactUsState returns a ContactUsState.
 */
public interface ThemeView extends PresenterView {
    ContactUsState getContactUsState();

    void showLoading();

    void showError();
}
