package sc;

/**
 * Ends the work of a b_2 made with b_2.f, telling its subscriber it is done or failed.
 */
public interface c_2 {
    void onComplete();

    void onError(Throwable error);
}
