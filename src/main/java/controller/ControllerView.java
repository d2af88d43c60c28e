package controller;

import mvp.base.PresenterView;

public interface ControllerView extends PresenterView {
    /**
     * Exposes the DirectPayState; the other methods toggle progress and error display.
     */
    DirectPayState getController();

    void hideError();

    void hideProgress();

    void showProgress();

    void showError();

    void clear();

    /** Nothing to redraw when bound: the screen draws its state in initViews. */
    @Override
    default void onBack() {
    }
}
