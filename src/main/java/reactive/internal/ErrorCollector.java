/*
 * Collects throwables in itself, merging several into a CompositeException through ExceptionUtils
 * until it is terminated. Termination swaps in the TERMINATED sentinel, which is never passed on
 * to ErrorReporter or an observer.
 */
package reactive.internal;

import java.util.concurrent.atomic.AtomicReference;

import plugins.ErrorReporter;
import rx.StringResources;

public final class ErrorCollector extends AtomicReference<Throwable> {
    public Throwable getAndClearError() {
        return ExceptionUtils.terminate(this);
    }
    public boolean addError(Throwable ex) {
        return ExceptionUtils.addThrowable(this, ex);
    }

    /**
     * An error refused because collection already ended goes to ErrorReporter instead of being
     * lost.
     */
    public boolean tryAddError(Throwable ex) {
        if (addError(ex)) {
            return true;
        }
        ErrorReporter.onError(ex);
        return false;
    }

    public void reportUndeliverable() {
        Throwable e = getAndClearError();
        if (e != null && e != ExceptionUtils.TERMINATED) {
            ErrorReporter.onError(e);
        }
    }

    /**
     * No collected error completes the observer; an error is delivered; if already terminated
     * nothing happens, so this gives at most one terminal call.
     */
    public void tryTerminateConsumer(StringResources observer) {
        Throwable e = getAndClearError();
        if (e == null) {
            observer.onComplete();
        } else
        if (e != ExceptionUtils.TERMINATED) {
            observer.onError(e);
        }
    }
}
