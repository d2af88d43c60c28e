package sc;

/**
 * Hands the one answer of a q_2 made with q_2.c to its subscriber.
 */
public interface r_2<T> {
    void onSuccess(T value);

    void onError(Throwable error);

    /** Whether the subscriber has gone (disposed), so an answer would reach no one. */
    default boolean isCancelled() {
        return false;
    }
}
