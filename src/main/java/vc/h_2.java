package vc;

import io.reactivex.functions.Function;

/**
 * Maps a value of a stream to another (obfuscated name of the RxJava Function the callers use).
 */
public interface h_2<T, R> extends Function<T, R> {
}
