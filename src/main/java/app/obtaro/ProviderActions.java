/*
 * View calls to show or hide progress and to show details.
 */
package app.obtaro;

import mvp.base.BaseView;

public interface ProviderActions extends BaseView {
    void hideProgress();

    void showDetails();

    void showProgress();
}
