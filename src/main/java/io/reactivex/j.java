package io.reactivex;

/**
 * A request that answers once (obfuscated name of the Single that HMRUseCaseImpl.saveClaim hands
 * on); f is subscribeOn.
 */
public final class j<T> {
    private final Single<T> single;

    public j(Single<T> single) {
        this.single = single;
    }

    public j<T> f(Scheduler scheduler) {
        return new j<>(single.subscribeOn(scheduler));
    }

    public Single<T> single() {
        return single;
    }
}
