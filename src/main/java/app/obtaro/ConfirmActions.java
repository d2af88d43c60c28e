package app.obtaro;

import mvp.base.BaseView;

/**
 * Its closeView coincides with ListActions, so one implementation can serve both.
 */
public interface ConfirmActions extends BaseView {
    void showSavedMessage();

    void accept2();

    void closeView();

    void openDetails();
}
