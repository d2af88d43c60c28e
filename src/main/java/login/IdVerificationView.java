package login;

import mvp.base.PresenterView;

/** The identity-verification screen (IdVerificationFragment) as its presenter sees it. */
public interface IdVerificationView extends PresenterView {

    /** Leaves with the LOGOUT action. */
    void logout();

    /** Leaves with the USE_IDV action. */
    void onUseIdvClicked();

    void onLoadingComplete();

    /** The screen keeps no state to redraw when the presenter binds. */
    @Override
    default void onBack() {
    }
}
