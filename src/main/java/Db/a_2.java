package Db;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The schedulers the presenters and repositories hand to subscribeOn and observeOn (obfuscated
 * name the callers use): a = background (io), b = the main thread.
 */
public final class a_2 {
    private a_2() {
    }

    /** The io scheduler, for requests and storage. */
    public static Scheduler a() {
        return Schedulers.io();
    }

    /** The Android main thread, for updating the screen. */
    public static Scheduler b() {
        return AndroidSchedulers.mainThread();
    }
}
