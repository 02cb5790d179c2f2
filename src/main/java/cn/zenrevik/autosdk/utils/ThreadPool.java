/*
 * Runs tasks on reusable threads. execute takes the most recently parked idle worker, or creates a
 * new one, and hands it the task. After each task a worker pushes itself onto a shared stack of at
 * most five idle workers and waits; when the stack is full, its thread ends instead. idlePool and
 * idleCount are the shared state, and idlePool's monitor guards them.
 */
package cn.zenrevik.autosdk.utils;

/**
 * 
 * 线程
 * 
 */
public final class ThreadPool {
	
	public static final class Priority {
        public static final int NORMAL = 1;
        public static final int NET = 2;
        public static final int IMMEDIATELY = 3;
        /**
         * 取所有级别
         */
        private static final int[] VALUES = { NORMAL, NET, IMMEDIATELY };
    }
	
	public static void execute(Runnable task) {
		obtainWorker().submit(task);
	}
	
	private static final class PoolWorker extends Thread {
		private volatile Runnable task;
		private volatile int priority;
		private volatile boolean running;
		
		private PoolWorker() {
		}

		public final void submit(Runnable task) {
			this.task = task;
			// Priority is reset on every submit, and run applies it before each task, so a task
			// that changed its thread priority does not carry that change into the next task.
			this.priority = android.os.Process.THREAD_PRIORITY_DEFAULT;
			if (!this.running) {
			    running = true;
			    start();
			    return;
			}
			// A parked worker pushed itself while holding its own monitor and releases it only
			// inside wait(). So this block cannot run until the worker is waiting, and the notify
			// is not lost.
			synchronized (this) {
			    notify();
			}
        }

        @Override
        public final void run() {
            do {
                android.os.Process.setThreadPriority(priority);
                task.run();

                if (idleCount >= MAX_IDLE_COUNT) {
                    break;
                }

                synchronized (this) {
                    synchronized (idlePool) {
                        if (idleCount >= MAX_IDLE_COUNT) {
                            break;
                        }
                        final int idx = idleCount;
                        idlePool[idx] = this;
                        idleCount = idx + 1;
                    }

                    try {
                        wait();
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            } while (true);

            running = false;
        }
	}

	private static final int MAX_IDLE_COUNT = 5;

	private static PoolWorker[] idlePool = new PoolWorker[MAX_IDLE_COUNT];

	private static volatile int idleCount = 0;

	private static PoolWorker obtainWorker() {
		// The unsynchronized read is only a quick check; it is repeated under the lock before the
		// top worker is popped in LIFO order.
		if (idleCount != 0) {
			synchronized (idlePool) {
				if (idleCount != 0) {
					final int lastIdx = idleCount - 1;
					PoolWorker worker = idlePool[lastIdx];
					idlePool[lastIdx] = null;
					idleCount = lastIdx;
					return worker;
				}
			}
		}
		return new PoolWorker();
	}
}
