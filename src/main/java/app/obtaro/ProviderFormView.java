/*
 * View calls to save a provider and to move to the next or previous step.
 */
package app.obtaro;

import mvp.base.BaseView;

public interface ProviderFormView extends BaseView {
    void saveProvider();

    void showNext();

    void showBack();
}
