package sc;

/**
 * The body of a j_2 made with j_2.g (obfuscated name of the RxJava ObservableOnSubscribe the
 * callers use): b runs at each subscription with the emitter of that subscriber.
 */
public interface l_2<T> {

    void b(k_2<T> emitter);
}
