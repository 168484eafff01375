package game.uno.action;

import timing.TimerQueue;

public final class TaskRunnable implements Runnable {
	public final int mode;
	public final Object target;

	public TaskRunnable(final Object target, final int mode) {
		this.mode = mode;
		this.target = target;
	}

	@Override
	public final void run() {
		switch (this.mode) {
			case 0: {
				// take over the colour of the card now on top of the discard pile
				final Distribuer distribuer = (Distribuer) this.target;
				final uno.Game game = (uno.Game) distribuer.state.round;
				try {
					// If the pile is empty or the cast fails, the exception is swallowed and
					// currentColor keeps its old value.
					final uno.Card card = (uno.Card) distribuer.getBoard().defausse.peek();
					game.currentColor = card.color;
				} catch (Exception ex) {
				}
				break;
			}
			default: {
				// wait on the queue until it reports that nothing is left to do
				while (true) {
					// A return of -1 ends the loop. A return of 0 loops again at once without
					// waiting.
					final long waitNanos = ((TimerQueue) this.target).nanosUntilNext(System.nanoTime());
					if (waitNanos == -1L) {
						break;
					}
					if (waitNanos > 0L) {
						// Split for Object.wait(millis, nanos): 2,500,000 ns gives 2 ms and
						// 500,000 ns.
						final long millis = waitNanos / 1000000L;
						final long nanos = waitNanos - 1000000L * millis;
						final TimerQueue queue = (TimerQueue) this.target;
						// Object.wait must be called while holding the queue's monitor. An
						// interrupt only leads to another check.
						synchronized (queue) {
							try {
								((TimerQueue) this.target).wait(millis, (int) nanos);
							} catch (InterruptedException ex) {
							}
						}
					}
				}
				break;
			}
		}
	}

}
