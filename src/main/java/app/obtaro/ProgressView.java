/*
 * A view whose only added call shows progress.
 */
package app.obtaro;

import mvp.base.BaseView;

public interface ProgressView extends BaseView {
    void showProgress();
}
