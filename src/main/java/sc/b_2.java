package sc;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

/**
 * Work that ends without a value (obfuscated name of the RxJava Completable the callers use):
 * j = fromRunnable, n = subscribeOn, l = subscribe.
 */
public abstract class b_2 extends Completable {

    private static b_2 adapt(final CompletableSource source) {
        return new b_2() {
            @Override
            protected void subscribeActual(CompletableObserver observer) {
                source.subscribe(observer);
            }
        };
    }

    public static b_2 j(Runnable run) {
        return adapt(Completable.fromRunnable(run));
    }

    public final b_2 n(Scheduler scheduler) {
        return adapt(subscribeOn(scheduler));
    }

    public final Disposable l() {
        return subscribe();
    }
}
