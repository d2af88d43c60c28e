package sc;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;
import io.reactivex.functions.Function5;

import java.util.concurrent.Callable;

/**
 * A request that answers once (obfuscated name of the RxJava Single the callers use). Each
 * operator is the RxJava one under the short name the callers call.
 */
public abstract class q_2<T> extends Single<T> implements u_2<T>, data.QueryResponse {

    /** The body of a q_2 made with c: it answers through the emitter. */
    public interface OnSubscribe<T> {
        void subscribe(r_2<T> emitter) throws Exception;
    }

    @SuppressWarnings("unchecked")
    public static <T> q_2<T> adapt(final SingleSource<T> source) {
        if (source instanceof q_2) {
            return (q_2<T>) source;
        }
        return new q_2<T>() {
            @Override
            protected void subscribeActual(SingleObserver<? super T> observer) {
                source.subscribe(observer);
            }
        };
    }

    /** just */
    public static <T> q_2<T> m(T item) {
        return adapt(Single.just(item));
    }

    /** fromCallable */
    public static <T> q_2<T> l(Callable<? extends T> callable) {
        return adapt(Single.fromCallable(callable));
    }

    /** create */
    public static <T> q_2<T> c(final OnSubscribe<T> source) {
        return adapt(Single.<T>create(emitter -> source.subscribe(new r_2<T>() {
            @Override
            public void onSuccess(T value) {
                emitter.onSuccess(value);
            }

            @Override
            public void onError(Throwable error) {
                emitter.onError(error);
            }

            @Override
            public boolean isCancelled() {
                return emitter.isDisposed();
            }
        })));
    }

    /** never: no answer comes */
    public static <T> q_2<T> o() {
        return adapt(Single.<T>never());
    }

    /** zip of three */
    public static <T1, T2, T3, R> q_2<R> B(SingleSource<? extends T1> first, SingleSource<? extends T2> second,
            SingleSource<? extends T3> third, Function3<? super T1, ? super T2, ? super T3, ? extends R> zipper) {
        return adapt(Single.<T1, T2, T3, R>zip(first, second, third, zipper::apply));
    }

    /** zip of five */
    public static <T1, T2, T3, T4, T5, R> q_2<R> A(SingleSource<? extends T1> first, SingleSource<? extends T2> second,
            SingleSource<? extends T3> third, SingleSource<? extends T4> fourth, SingleSource<? extends T5> fifth,
            Function5<? super T1, ? super T2, ? super T3, ? super T4, ? super T5, ? extends R> zipper) {
        return adapt(Single.<T1, T2, T3, T4, T5, R>zip(first, second, third, fourth, fifth, zipper::apply));
    }

    /** compose */
    public final <R> q_2<R> b(SingleTransformer<? super T, ? extends R> transformer) {
        return adapt(compose(transformer));
    }

    /** doAfterTerminate */
    public final q_2<T> d(Action onAfterTerminate) {
        return adapt(doAfterTerminate(onAfterTerminate));
    }

    /** doFinally */
    public final q_2<T> e(Action onFinally) {
        return adapt(doFinally(onFinally));
    }

    /** doOnSubscribe */
    public final q_2<T> g(Consumer<? super Disposable> onSubscribe) {
        return adapt(doOnSubscribe(onSubscribe));
    }

    /** doOnSuccess */
    public final q_2<T> h(Consumer<? super T> onSuccess) {
        return adapt(doOnSuccess(onSuccess));
    }

    /** flatMap */
    public final <R> q_2<R> k(Function<? super T, ? extends SingleSource<? extends R>> mapper) {
        return adapt(flatMap(mapper));
    }

    /** map */
    public final <R> q_2<R> n(Function<? super T, ? extends R> mapper) {
        return adapt(map(mapper));
    }

    /** doOnSubscribe, with an action that takes nothing (IntercomChatPresenterImpl) */
    public final q_2<T> doOnStart(Action onStart) {
        return adapt(doOnSubscribe(d -> onStart.run()));
    }

    /** observeOn */
    public final q_2<T> p(Scheduler scheduler) {
        return adapt(observeOn(scheduler));
    }

    /** onErrorReturn */
    public final q_2<T> q(Function<Throwable, ? extends T> valueSupplier) {
        return adapt(onErrorReturn(valueSupplier));
    }

    /** subscribe, ignoring the answer */
    public final Disposable r() {
        return subscribe();
    }

    /** subscribe */
    public final Disposable u(Consumer<? super T> onSuccess, Consumer<? super Throwable> onError) {
        return subscribe(onSuccess, onError);
    }

    /** subscribeOn */
    public final q_2<T> w(Scheduler scheduler) {
        return adapt(subscribeOn(scheduler));
    }
}
