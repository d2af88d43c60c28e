package app.ui.contracts;

import mvp.base.BaseView;

/**
 * Event callbacks for the profile preferences screen; none of them carry arguments.
 */
public interface ProfilePreferencesPresenter extends BaseView {
    void onStart();

    void onEmailClicked();

    void onPhoneClicked();

    void onSave();

    void onCancel();

    void onRetry();

    void onDestroy();
}
