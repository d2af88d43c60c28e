package vc;

import io.reactivex.functions.Function3;

/**
 * Combines three values into one (obfuscated name of the RxJava Function3 the callers use).
 */
public interface f_2<T1, T2, T3, R> extends Function3<T1, T2, T3, R> {
}
