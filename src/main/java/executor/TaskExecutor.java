package executor;

import java.util.concurrent.ExecutorService;

/**
 * An executor that takes submitted tasks; concurrent.ThreadPool is the implementation that the
 * app registers and hands to EventBus.
 */
public interface TaskExecutor extends ExecutorService {
}
