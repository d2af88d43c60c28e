package sc;

/**
 * Hands the values of a j_2 made with j_2.g to its subscriber (obfuscated name of the RxJava
 * ObservableEmitter the callers use): a = isDisposed, c = onNext.
 */
public interface k_2<T> {

    boolean a();

    void c(T value);

    /** onComplete: the stream ends. */
    void onComplete();
}
