package sc;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

/**
 * Work that ends without a value (obfuscated name of the RxJava Completable the callers use):
 * j = fromRunnable, f = create, n = subscribeOn, k = observeOn, l = subscribe; the dependent step's
 * presenter calls g and l as withCallback and execute.
 */
public abstract class b_2 extends Completable {

    /** The body of a b_2 made with f: it ends the work through the emitter. */
    public interface OnSubscribe {
        void subscribe(c_2 emitter) throws Exception;
    }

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

    public static b_2 f(final OnSubscribe source) {
        return adapt(Completable.create(emitter -> source.subscribe(new c_2() {
            @Override
            public void onComplete() {
                emitter.onComplete();
            }

            @Override
            public void onError(Throwable error) {
                emitter.onError(error);
            }
        })));
    }

    public final b_2 k(Scheduler scheduler) {
        return adapt(observeOn(scheduler));
    }

    public final b_2 n(Scheduler scheduler) {
        return adapt(subscribeOn(scheduler));
    }

    public final Disposable l() {
        return subscribe();
    }

    /** Then the next work (andThen). */
    public final b_2 e(CompletableSource next) {
        return adapt(andThen(next));
    }

    /** Runs the action when the work ends without error (doOnComplete). */
    public final b_2 g(io.reactivex.functions.Action onComplete) {
        return adapt(doOnComplete(onComplete));
    }

    public final b_2 withCallback(io.reactivex.functions.Action onComplete) {
        return g(onComplete);
    }

    public final Disposable execute() {
        return l();
    }
}
