package sc;

import io.reactivex.SingleSource;

/**
 * Something that answers once (obfuscated name of the RxJava SingleSource the callers use).
 */
public interface u_2<T> extends SingleSource<T> {
}
