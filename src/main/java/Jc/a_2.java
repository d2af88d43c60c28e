package Jc;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The RxJava schedulers under the obfuscated name the callers use: d = io.
 */
public final class a_2 {
    private a_2() {
    }

    /** The io scheduler, for requests and files. */
    public static Scheduler d() {
        return Schedulers.io();
    }
}
