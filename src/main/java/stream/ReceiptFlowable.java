package stream;

import com.elrifen.d_entity.bean.MirroredBooleanPair;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * A stream of session states (first: logged in, second: in the warning window) over an RxJava
 * Observable. Each operator is the RxJava one under the name the callers call.
 */
public final class ReceiptFlowable {

    private final Observable<MirroredBooleanPair> source;

    private ReceiptFlowable(Observable<MirroredBooleanPair> source) {
        this.source = source;
    }

    /** create: each subscriber gets its own emitter. */
    public static ReceiptFlowable create(final ClaimSource source) {
        return new ReceiptFlowable(Observable.<MirroredBooleanPair>create(emitter -> source.subscribe(emitter::onNext)));
    }

    /** doFinally: runs the action once the subscription ends or is disposed. */
    public ReceiptFlowable doFinally(Action action) {
        return new ReceiptFlowable(source.doFinally(action));
    }

    /** doOnNext */
    public ReceiptFlowable l(Consumer<MirroredBooleanPair> consumer) {
        return new ReceiptFlowable(source.doOnNext(consumer));
    }

    /** subscribe */
    public Disposable D() {
        return source.subscribe();
    }
}
