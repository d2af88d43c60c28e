/*
 * Wraps a cached thread pool so that submission and shutdown take the same lock: after
 * shutdownNow, execute returns false instead of submitting, and it returns true once the command
 * is handed over.
 */
package com.obridex.accountprotection.collection.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SynchronizedExecutorService {

	private ExecutorService sWorkerExecutor = Executors.newCachedThreadPool();

	public boolean execute(Runnable command) {
		synchronized (sWorkerExecutor) {
			if (sWorkerExecutor.isShutdown()) {
				return false;
			}
			sWorkerExecutor.execute(command);
        }
        return true;
	}

	public boolean isTerminate() {
		synchronized (sWorkerExecutor) {
			return sWorkerExecutor.isTerminated();
		}
	}

	public void shutdownNow() {
		synchronized (sWorkerExecutor) {
			sWorkerExecutor.shutdownNow();
		}
	}
}
