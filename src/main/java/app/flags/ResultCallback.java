/*
 * Callback contract for one untyped success value or a failure Throwable.
 */
package app.flags;

public interface ResultCallback {
    void onError(Throwable throwable);
    void onSuccess(Object item);
}
