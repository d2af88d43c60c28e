package vc;

/**
 * Combines three values into one (obfuscated name of the RxJava Function3 the callers use; q_2.B
 * hands its apply to RxJava's zip).
 */
public interface f_2<T1, T2, T3, R> {
    R apply(T1 t1, T2 t2, T3 t3) throws Exception;
}
