package mvp.base;

import java.io.Serializable;

/**
 * Base of every screen state; screens keep it in their saved bundle, so it is Serializable.
 */
public class BaseState implements Serializable {
    private boolean waiting;

    /** True while the screen waits for a request to finish. */
    public boolean isBusy() {
        return waiting;
    }

    /** The same flag as isBusy, for callers that read it as busy. */
    public boolean getBusy() {
        return waiting;
    }

    public void setBusy(boolean busy) {
        this.waiting = busy;
    }
}
