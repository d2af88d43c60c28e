package mvp.base;

import java.io.Serializable;

/**
 * Base of every screen state; screens keep it in their saved bundle, so it is Serializable.
 */
public class BaseState implements Serializable {
    private boolean busy;

    /** True while the screen waits for a request to finish. */
    public boolean isBusy() {
        return busy;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }
}
