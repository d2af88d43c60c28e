package tc;

import io.reactivex.disposables.Disposable;

/**
 * A subscription that can be ended (obfuscated name of the RxJava Disposable the callers use):
 * a = isDisposed.
 */
public interface b_2 extends Disposable {

    boolean a();

    @Override
    default boolean isDisposed() {
        return a();
    }
}
