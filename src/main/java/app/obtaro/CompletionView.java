/*
 * A view whose one added call shows its completion state.
 */
package app.obtaro;

import mvp.base.BaseView;

public interface CompletionView extends BaseView {
    void showCompletion();
}
