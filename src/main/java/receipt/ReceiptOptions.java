package receipt;

import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Holds the app's Rx schedulers. EzReceiptsApp.onCreate sets them once: the default one (main
 * thread) and the IO and computation ones, which also replace RxJava's own io() and computation()
 * schedulers, so Schedulers.io() and Schedulers.computation() run on the app's pools.
 */
public final class ReceiptOptions {

    private static volatile Scheduler defaultScheduler;

    private static volatile Scheduler ioScheduler;

    private ReceiptOptions() {
    }

    public static void setDefaultScheduler(Scheduler scheduler) {
        defaultScheduler = scheduler;
    }

    public static void setIoScheduler(Scheduler scheduler) {
        ioScheduler = scheduler;
        RxJavaPlugins.setIoSchedulerHandler(current -> scheduler);
    }

    public static void setComputationScheduler(Scheduler scheduler) {
        RxJavaPlugins.setComputationSchedulerHandler(current -> scheduler);
    }

    /**
     * The default scheduler (the main thread); getScheduler, mainThread and mainScheduler are the
     * same.
     */
    public static Scheduler scheduler() {
        return defaultScheduler;
    }

    public static Scheduler getScheduler() {
        return defaultScheduler;
    }

    public static Scheduler mainThread() {
        return defaultScheduler;
    }

    public static Scheduler mainScheduler() {
        return defaultScheduler;
    }

    public static Scheduler ioScheduler() {
        return ioScheduler;
    }
}
