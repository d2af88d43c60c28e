package scheduling;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * An Rx scheduler that runs its work on the scheduler it wraps (see
 * executors.SchedulerProvider.fromExecutor).
 */
public class TaskScheduler extends Scheduler {

    private final Scheduler delegate;

    public TaskScheduler(Scheduler delegate) {
        this.delegate = delegate;
    }

    @Override
    public Worker createWorker() {
        return delegate.createWorker();
    }

    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        return delegate.scheduleDirect(run, delay, unit);
    }

    @Override
    public void shutdown() {
        delegate.shutdown();
    }
}
