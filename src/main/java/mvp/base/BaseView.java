package mvp.base;

/**
 * What a screen calls on its presenter: hand it the screen (showResult) and release it (onClose).
 */
public interface BaseView {
    /** Releases the screen and what the presenter started for it. */
    void onClose();

    /** Binds the given screen to the presenter. */
    void showResult(Object result);
}
