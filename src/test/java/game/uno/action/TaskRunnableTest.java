/*
 * Checks that TaskRunnable with mode 1 runs TimerQueue tasks in due-time order, waiting until each
 * is due, and returns once none is left.
 */
package game.uno.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import timing.TimerQueue;

public class TaskRunnableTest {
    @Test
    public void modeOneWaitsOnTheQueueUntilNothingIsLeft() {
        TimerQueue queue = new TimerQueue();
        List<String> ran = new ArrayList<>();
        long start = System.nanoTime();
        // The later task is scheduled first, so the order comes from due time, not insertion.
        queue.schedule(() -> ran.add("second"), start + 40_000_000L);
        queue.schedule(() -> ran.add("first"), start + 10_000_000L);
        new TaskRunnable(queue, 1).run();
        assertEquals(List.of("first", "second"), ran);
        assertTrue(System.nanoTime() - start >= 40_000_000L);
        assertEquals(-1L, queue.nanosUntilNext(System.nanoTime()));
    }
}
