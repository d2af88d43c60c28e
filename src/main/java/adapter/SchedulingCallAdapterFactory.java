/*
 * Retrofit calls get once for each service method whose return type it must adapt. The factory
 * accepts only Single types, decides from the type argument whether the caller wants the Response
 * wrapper or only the body, and tells Retrofit which body type to convert. The returned adapter
 * wraps each Call in a CallSingle. CallSingle executes the request synchronously inside
 * subscribeActual, so the thread the request runs on is whatever thread subscribes, which is the
 * scheduler's thread when one was given.
 */
package adapter;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.exceptions.Exceptions;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Lets Retrofit service methods return Single&lt;Response&lt;T&gt;&gt; (the whole answer, whatever its
 * status) or Single&lt;T&gt; (the body; a non-2xx answer fails with HttpException). Each subscription
 * runs its own copy of the call, on the given scheduler; disposing cancels it.
 */
public final class SchedulingCallAdapterFactory extends CallAdapter.Factory {
    /**
     * Null is allowed here; adapt then returns the Single without subscribeOn.
     */
    private final Scheduler scheduler;

    private SchedulingCallAdapterFactory(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    /** A null scheduler runs the call on the subscribing thread. */
    public static SchedulingCallAdapterFactory create(Scheduler scheduler) {
        return new SchedulingCallAdapterFactory(scheduler);
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null tells Retrofit this factory declines, so it goes on to the next
        // registered factory; a Call or Observable return type never reaches the checks below.
        if (getRawType(returnType) != Single.class) {
            return null;
        }
        // A raw Single carries no answer type, so neither the body type nor the Response choice
        // could be worked out.
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException("Single return type must be parameterized as Single<Foo> or Single<Response<Foo>>");
        }
        // For Single<Response<User>>, answerType is Response<User>, wholeResponse is true and
        // bodyType below becomes User. For Single<User>, answerType is User, wholeResponse is
        // false and bodyType is User as well. getParameterUpperBound turns a wildcard such as ?
        // extends User into User.
        Type answerType = getParameterUpperBound(0, (ParameterizedType) returnType);
        final boolean wholeResponse = getRawType(answerType) == Response.class;
        // A raw Response leaves no body type for Retrofit's converter to target.
        if (wholeResponse && !(answerType instanceof ParameterizedType)) {
            throw new IllegalStateException("Response must be parameterized as Response<Foo>");
        }
        final Type bodyType = wholeResponse ? getParameterUpperBound(0, (ParameterizedType) answerType) : answerType;
        return new CallAdapter<Object, Single<Object>>() {
            @Override
            public Type responseType() {
                // Retrofit picks the body converter from this type, so it must be the body type
                // even when wholeResponse wraps it in a Response.
                return bodyType;
            }

            @Override
            public Single<Object> adapt(Call<Object> call) {
                Single<Object> single = new CallSingle(call, wholeResponse);
                // subscribeOn moves subscribeActual, and with it the blocking execute, onto the
                // scheduler's thread.
                return scheduler == null ? single : single.subscribeOn(scheduler);
            }
        };
    }

    /** Runs the call once per subscription and answers with the response or its body. */
    private static final class CallSingle extends Single<Object> {
        private final Call<Object> originalCall;
        private final boolean wholeResponse;

        CallSingle(Call<Object> originalCall, boolean wholeResponse) {
            this.originalCall = originalCall;
            this.wholeResponse = wholeResponse;
        }

        @Override
        protected void subscribeActual(SingleObserver<? super Object> observer) {
            // A Retrofit Call runs only once, so every subscriber gets a fresh copy.
            final Call<Object> call = originalCall.clone();
            // Disposing cancels only this subscriber's clone. The isDisposed checks below then
            // drop whatever answer or error the cancelled call produces.
            Disposable disposable = Disposables.fromAction(call::cancel);
            // onSubscribe runs before execute so that the observer holds the disposable, and can
            // cancel, while the request is in flight.
            observer.onSubscribe(disposable);
            Object answer;
            try {
                // This is a blocking call on the current thread; the thread comes from the
                // subscribeOn in adapt or, without a scheduler, from the subscriber.
                Response<Object> response = call.execute();
                if (wholeResponse) {
                    answer = response;
                } else if (!response.isSuccessful()) {
                    throw new HttpException(response);
                } else if (response.body() == null) {
                    throw new NullPointerException("Response body is null: " + response);
                } else {
                    answer = response.body();
                }
            } catch (Throwable t) {
                // Fatal JVM errors such as VirtualMachineError are rethrown here instead of being
                // handed to onError.
                Exceptions.throwIfFatal(t);
                // After a dispose, cancel usually makes execute throw. That error is dropped here,
                // so a subscriber that has left is never told of it.
                if (!disposable.isDisposed()) {
                    observer.onError(t);
                }
                return;
            }
            // A subscriber that disposed while execute was running gets no onSuccess, even though
            // the request finished.
            if (!disposable.isDisposed()) {
                observer.onSuccess(answer);
            }
        }
    }
}
