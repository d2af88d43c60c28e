package app.obtaro;

import mvp.base.PresenterView;

/**
 * Combines view commands for the pick screen with access to its PickState.
 */
public interface HasPickState extends PresenterView {
    void showEmpty();

    void showError();

    void showLoading();

    void clearSelection();

    void dismissDialog();

    void retry();

    PickState getPickState();

    /** BasePresenter's redraw when the view is bound: the list is drawn again from the state. */
    @Override
    default void onBack() {
        retry();
    }
}
