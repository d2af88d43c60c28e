package schedulers;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executor;

/**
 * The schedulers that requests and their follow-up work run on.
 */
public final class SchedulerProvider {
    private SchedulerProvider() {
    }

    /** For blocking work: network, files, database. */
    public static Scheduler io() {
        return Schedulers.io();
    }

    /** For work off the main thread; requests are blocking, so this is the io scheduler. */
    public static Scheduler background() {
        return Schedulers.io();
    }

    /** The scheduler requests are sent on. */
    public static Scheduler scheduler() {
        return Schedulers.io();
    }

    /** The scheduler requests are sent on. */
    public static Scheduler getScheduler() {
        return scheduler();
    }

    public static Scheduler fromExecutor(Executor executor) {
        return Schedulers.from(executor);
    }
}
