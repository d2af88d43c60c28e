package vc;

/**
 * Combines five values into one (obfuscated name of the RxJava Function5 the callers use; q_2.A
 * hands its apply to RxJava's zip).
 */
public interface g_2<T1, T2, T3, T4, T5, R> {
    R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5) throws Exception;
}
