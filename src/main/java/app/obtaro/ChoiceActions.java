/*
 * View calls to show choices, an empty or error state, refresh, or cancel.
 */
package app.obtaro;

import mvp.base.BaseView;

public interface ChoiceActions extends BaseView {
    void showChoices();

    void onCancel();

    void showEmptyChoices();

    void refresh();

    void showChoiceError();
}
