package sc;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

import vc.e_2;

/**
 * A stream of values (obfuscated name of the RxJava Observable the callers use). Each operator is
 * the RxJava one under the short name the callers call.
 */
public abstract class j_2<T> extends Observable<T> {

    @SuppressWarnings("unchecked")
    static <T> j_2<T> adapt(final ObservableSource<T> source) {
        if (source instanceof j_2) {
            return (j_2<T>) source;
        }
        return new j_2<T>() {
            @Override
            protected void subscribeActual(Observer<? super T> observer) {
                source.subscribe(observer);
            }
        };
    }

    /** observeOn */
    public final j_2<T> f(Scheduler scheduler) {
        return adapt(observeOn(scheduler));
    }

    /** doOnSubscribe */
    public final j_2<T> m(e_2<? super Disposable> onSubscribe) {
        return adapt(doOnSubscribe(onSubscribe));
    }

    /** doFinally */
    public final j_2<T> h(Action onFinally) {
        return adapt(doFinally(onFinally));
    }

    /** subscribe */
    public final Disposable F(e_2<? super T> onNext, e_2<? super Throwable> onError) {
        return subscribe(onNext, onError);
    }
}
