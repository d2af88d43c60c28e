/*
 * View callbacks for cancelling the current action and for offering a retry.
 */
package app.obtaro;

import mvp.base.BaseView;

public interface CancelActions extends BaseView {
    void onCancel();

    void showRetry();
}
