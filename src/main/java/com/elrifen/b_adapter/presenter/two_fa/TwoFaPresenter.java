package com.elrifen.b_adapter.presenter.two_fa;

import mvp.base.BaseView;

/** The presenter of the two-factor PIN entry screen. */
public interface TwoFaPresenter extends BaseView {
    /** Verifies the PIN and the remember-device choice stored in the view's state. */
    void submitPin();

    void start();

    void pause();
}
