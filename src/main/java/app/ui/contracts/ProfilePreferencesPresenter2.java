package app.ui.contracts;

import mvp.base.BaseView;

/**
 * Events for the email preferences list: first load, email selection and refresh.
 */
public interface ProfilePreferencesPresenter2 extends BaseView {
    void onLoad();

    void onSelectEmail();

    void onRefresh();
}
