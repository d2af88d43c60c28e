package functions;

import io.reactivex.functions.Consumer;

/**
 * Receives the value of a stream (for example through Single.doOnSuccess).
 */
public interface ResultConsumer<T> extends Consumer<T> {
}
