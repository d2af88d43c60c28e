/*
 * View calls that start processing or cancel it.
 */
package app.obtaro;

import mvp.base.BaseView;

public interface ResultActions extends BaseView {
    void startProcessing();

    void cancelProcessing();
}
