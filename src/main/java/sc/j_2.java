package sc;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableTransformer;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import tc.b_2;

/**
 * A stream of values (obfuscated name of the RxJava Observable the callers use). Each operator is
 * the RxJava one under the short name the callers call.
 */
public abstract class j_2<T> extends Observable<T> implements data.ReceiptFlowable {

    @SuppressWarnings("unchecked")
    public static <T> j_2<T> adapt(final ObservableSource<T> source) {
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

    /**
     * create: the source is handed an emitter at each subscription; a source that is itself a
     * b_2 is ended with the subscription.
     */
    public static <T> j_2<T> g(final l_2<T> source) {
        return adapt(Observable.create((ObservableEmitter<T> emitter) -> {
            if (source instanceof b_2) {
                emitter.setDisposable((b_2) source);
            }
            source.b(new k_2<T>() {
                @Override
                public boolean a() {
                    return emitter.isDisposed();
                }

                @Override
                public void c(T value) {
                    emitter.onNext(value);
                }

                @Override
                public void onComplete() {
                    emitter.onComplete();
                }
            });
        }));
    }

    /** merge: the values of both streams as they come. */
    public static <T> j_2<T> x(ObservableSource<? extends T> first, ObservableSource<? extends T> second) {
        return adapt(Observable.<T>merge(first, second));
    }

    /** take: the first count values, then the end. */
    public final j_2<T> J(long count) {
        return adapt(take(count));
    }

    /** map */
    public final <R> j_2<R> w(Function<? super T, ? extends R> mapper) {
        return adapt(map(mapper));
    }

    /** compose */
    public final <R> j_2<R> f(ObservableTransformer<? super T, ? extends R> transformer) {
        return adapt(compose(transformer));
    }

    /** observeOn */
    public final j_2<T> f(Scheduler scheduler) {
        return adapt(observeOn(scheduler));
    }

    /** doOnSubscribe */
    public final j_2<T> m(Consumer<? super Disposable> onSubscribe) {
        return adapt(doOnSubscribe(onSubscribe));
    }

    /** doFinally */
    public final j_2<T> h(Action onFinally) {
        return adapt(doFinally(onFinally));
    }

    /** subscribe */
    public final b_2 F(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        final Disposable subscription = subscribe(onNext, onError);
        return new b_2() {
            @Override
            public boolean a() {
                return subscription.isDisposed();
            }

            @Override
            public void dispose() {
                subscription.dispose();
            }
        };
    }

    // summary2: the summary's submit
    /** onErrorReturn */
    public final j_2<T> A(Function<? super Throwable, ? extends T> valueSupplier) {
        return adapt(onErrorReturn(valueSupplier::apply));
    }

    /** subscribe, taking each value */
    public final Disposable E(Consumer<? super T> onNext) {
        return subscribe(onNext::accept);
    }
}
