/*
 * Wraps a task so that only one such wrapper per owner runs at a time, and hands control to
 * owner.scheduleNext once the task finishes or fails.
 */
package mlkit.tasks;

import com.google.android.gms.common.internal.Preconditions;

public final class ThreadGuardRunnable implements Runnable {
    public final Runnable task;
    public final MainViewModel owner;

    public ThreadGuardRunnable(MainViewModel mainViewModel, Runnable runnable) {
        this.owner = mainViewModel;
        this.task = runnable;
    }

    @Override
    public final void run() {
        // checkState throws IllegalStateException when another thread was already recorded as
        // running.
        Preconditions.checkState(this.owner.runningThread.getAndSet(Thread.currentThread()) == null);
        try {
            this.task.run();
        } catch (Throwable e) {
            // On failure the slot is still released and the next task is scheduled; a second error
            // there is attached as suppressed so that the original is rethrown.
            try {
                this.owner.runningThread.set(null);
                this.owner.scheduleNext();
            } catch (Throwable suppressed) {
                e.addSuppressed(suppressed);
            }
            throw e;
        }
        this.owner.runningThread.set(null);
        this.owner.scheduleNext();
    }
}
