package concurrent;

import executor.TaskExecutor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A fixed pool of the given number of threads with an unbounded queue: tasks beyond the thread
 * count wait their turn, so a pool of one runs its tasks one after another in order.
 */
public class ThreadPool extends ThreadPoolExecutor implements TaskExecutor {

    public ThreadPool(int threads) {
        super(threads, threads, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    }
}
