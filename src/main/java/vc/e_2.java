package vc;

import io.reactivex.functions.Consumer;

/**
 * Receives a value of a stream (obfuscated name of the RxJava Consumer the callers use).
 */
public interface e_2<T> extends Consumer<T> {
}
