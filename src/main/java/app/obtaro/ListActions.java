/*
 * View calls to show an alert or an empty list, or to close.
 */
package app.obtaro;

import mvp.base.BaseView;

public interface ListActions extends BaseView {
    void showAlert();

    void closeView();

    void showEmptyList();
}
