/*
 * A BaseView that receives onPause and onResume lifecycle callbacks.
 */
package app.lifecycle;

import mvp.base.BaseView;

public interface Pausable extends BaseView {
    void onPause();

    void onResume();
}
