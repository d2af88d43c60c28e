/*
 * Readiness backed by a plain boolean that starts false. It changes only when setReady is called,
 * unlike EntryList, where readiness follows the list contents.
 */
package app.model;

import com.elrifen.c_business.submit.WellnessValidationImpl$Exception;

public final class ReadyFlag implements Readiness {
    private boolean ready;

    @Override
    public boolean isReady() {
        return ready;
    }

    public final void setReady(boolean value) {
        try {
            ready = value;
        } catch (WellnessValidationImpl$Exception e) {
        }
    }
}
