package com.elrifen.b_adapter.presenter.two_fa;

import mvp.base.PresenterView;

/** The two-factor PIN entry screen (TwoFaEnterPinFragment) as TwoFaPresenterImpl sees it. */
public interface TwoFaView extends PresenterView {
    @Override
    TwoFaState getViewState();

    void onReset();
}
