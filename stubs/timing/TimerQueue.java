// Stand-in for the timer queue of a bundled library, written from TaskRunnable's use of it.
package timing;

import java.util.PriorityQueue;

/** Tasks that fall due at given System.nanoTime() values. */
public final class TimerQueue {
    private final PriorityQueue<long[]> due = new PriorityQueue<>((a, b) -> Long.compare(a[0], b[0]));
    private final java.util.HashMap<Long, Runnable> tasks = new java.util.HashMap<>();
    private long next;

    public final synchronized void schedule(Runnable task, long atNanos) {
        tasks.put(next, task);
        due.add(new long[] {atNanos, next++});
        notifyAll();
    }

    /** -1 when no task is left, 0 after running a task that was due, else the nanoseconds to the next. */
    public final long nanosUntilNext(long now) {
        Runnable task;
        synchronized (this) {
            long[] first = due.peek();
            if (first == null) return -1L;
            if (first[0] > now) return first[0] - now;
            due.poll();
            task = tasks.remove(first[1]);
        }
        task.run();
        return 0L;
    }
}
