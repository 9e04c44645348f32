/*
 * Runs submitted tasks on a two-thread fixed pool that is created on the first execute call.
 */
package com.up.ads.tool.down;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
	private ExecutorService pool=null;

	private void ensurePool() {
		if (pool == null) {
			pool = Executors.newFixedThreadPool(2);
		}
	}
	
	public void execute(Runnable task) {
		ensurePool();
		pool.execute(task);
	}

}
