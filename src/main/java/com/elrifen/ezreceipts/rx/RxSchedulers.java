package com.elrifen.ezreceipts.rx;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The schedulers the screens observe on.
 */
public final class RxSchedulers {

    private RxSchedulers() {
    }

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    /** The background scheduler that repositories read and fetch on (HelpInfoRepositoryImpl). */
    public static Scheduler scheduler() {
        return io.reactivex.schedulers.Schedulers.io();
    }
}
