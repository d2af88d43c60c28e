package vc;

import io.reactivex.functions.Function5;

/**
 * Combines five values into one (obfuscated name of the RxJava Function5 the callers use).
 */
public interface g_2<T1, T2, T3, T4, T5, R> extends Function5<T1, T2, T3, T4, T5, R> {
}
