package app.resume;

import mvp.base.BaseState;
import mvp.base.PresenterView;

/**
 * The resume-session prompt. The presenter reads and writes its state, then asks it to show the
 * change.
 */
public interface ResumeSessionView extends PresenterView {

    ResumeSessionState getState();

    void onStateChanged();

    @Override
    default BaseState getViewState() {
        return getState();
    }

    @Override
    default void onBack() {
        onStateChanged();
    }
}
