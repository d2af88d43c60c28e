package app.ui.contracts;

import mvp.base.BaseView;

/**
 * Events for the login preferences toggle, including save and lifecycle calls.
 */
public interface LoginPreferencesPresenter extends BaseView {
    void onToggleChanged();

    void onSave();

    void onLoad();

    void onResume();

    void onDestroy();
}
