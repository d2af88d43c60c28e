/*
 * A view whose only added call is reset.
 */
package app.obtaro;

import mvp.base.BaseView;

public interface ProcessActions extends BaseView {
    void reset();
}
