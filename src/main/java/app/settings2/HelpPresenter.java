package app.settings2;

import mvp.base.PresenterView;

/**
 * Presenter contract for help. getState exposes the OnlineAccessState it drives.
 */
public interface HelpPresenter extends PresenterView {
    void onStart3();

    void onStop4();

    OnlineAccessState getState();

    void onHelpOpened();
}
