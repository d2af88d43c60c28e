package executors;

import io.reactivex.schedulers.Schedulers;
import scheduling.TaskScheduler;

import java.util.concurrent.Executor;

/**
 * Builds Rx schedulers over the app's own thread pools.
 */
public final class SchedulerProvider {

    private SchedulerProvider() {
    }

    /**
     * Work scheduled on the result runs on the executor's threads.
     */
    public static TaskScheduler fromExecutor(Executor executor) {
        return new TaskScheduler(Schedulers.from(executor));
    }
}
