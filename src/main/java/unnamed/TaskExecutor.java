/*
 * Lazily created singleton wrapping one thread pool that runs submitted Callables and returns
 * their Futures.
 */
package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
    private static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.SECONDS;
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
    private static volatile TaskExecutor instance;
    /**
     * Three core threads, up to five, with idle extras kept 120 seconds; because the queue is
     * unbounded, tasks wait in it once three threads are busy, and the pool does not grow past
     * three.
     */
    private ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 5, 120L, KEEP_ALIVE_UNIT, workQueue);

    private TaskExecutor() {
    }

    public Future submit(Callable task) {
        return this.executor.submit(task);
    }

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }
}
