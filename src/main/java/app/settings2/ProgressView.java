/*
 * View that exposes one action: showing its progress indicator.
 */
package app.settings2;

import mvp.base.BaseView;

public interface ProgressView extends BaseView {
    void showProgress();
}
