/*
 * Events of the email preferences screen, bound to a PreferencesView.
 */
package app.ui.contracts;

import mvp.base.BaseView;

public interface EmailPreferencesPresenter extends BaseView {
    void attachView(PreferencesView view);

    void onSettingsChanged();

    void onBack();
}
