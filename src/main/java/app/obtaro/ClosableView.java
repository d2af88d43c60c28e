/*
 * A view that can be dismissed through its one added call, dismiss.
 */
package app.obtaro;

import mvp.base.BaseView;

public interface ClosableView extends BaseView {
    void dismiss();
}
