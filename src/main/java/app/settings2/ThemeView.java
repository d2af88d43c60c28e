package app.settings2;

import mvp.base.PresenterView;

/**
 * Extends PresenterView rather than BaseView. getPresenter returns a ContactUsState.
 */
public interface ThemeView extends PresenterView {
    ContactUsState getPresenter();

    void showLoading();

    void showError();
}
