/*
 * Runnable that runs a Callable once and settles a TaskCompletionSource with its result or
 * failure, after making sure the recomposer's lazy model instance exists. Cancellation is checked
 * before starting, after initialisation, after the call and on failure. Whenever cancellation has
 * been requested, the CancellationTokenSource is cancelled instead of the completion source being
 * settled.
 */
package mlkit.tasks;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.common.MlKitException;

import java.util.concurrent.Callable;

import model.LazyModelTask;

public final class CancelableCallableTask implements Runnable {
    public final Callable callable;
    public final CancellationToken cancellationToken;
    public final TaskCompletionSource taskCompletionSource;
    public final CancellationTokenSource cancellationTokenSource;
    public final MainScreenRecomposer recomposer;

    public CancelableCallableTask(MainScreenRecomposer mainScreenRecomposer, CancellationToken cancellationToken, CancellationTokenSource cancellationTokenSource, Callable callable, TaskCompletionSource taskCompletionSource) {
        this.recomposer = mainScreenRecomposer;
        this.cancellationToken = cancellationToken;
        this.cancellationTokenSource = cancellationTokenSource;
        this.callable = callable;
        this.taskCompletionSource = taskCompletionSource;
    }

    @Override
    public final void run() {
        if (this.cancellationToken.isCancellationRequested()) {
            this.cancellationTokenSource.cancel();
            return;
        }
        try {
            Object call;
            try {
                // lazily initialise the underlying task once
                if (!this.recomposer.initialized.get()) {
                    // The recomposer is cast to LazyModelTask; if it has another type, the
                    // ClassCastException is a RuntimeException and is wrapped below.
                    LazyModelTask modelTask = (LazyModelTask) this.recomposer;
                    synchronized (modelTask) {
                        modelTask.instance = modelTask.source.zzc();
                    }
                    // The flag is set only after instance has been assigned, so a failing source
                    // leaves it false and a later run tries again.
                    this.recomposer.initialized.set(true);
                }
                if (this.cancellationToken.isCancellationRequested()) {
                    this.cancellationTokenSource.cancel();
                    return;
                }
                call = this.callable.call();
            } catch (RuntimeException e) {
                // Runtime failures from initialisation or the call become an MlKitException with
                // code 13; checked exceptions from the call skip this wrapping and reach the outer
                // catch unchanged.
                throw new MlKitException("Internal error has occurred when executing ML Kit tasks", 13, e);
            }
            if (this.cancellationToken.isCancellationRequested()) {
                this.cancellationTokenSource.cancel();
            } else {
                this.taskCompletionSource.setResult(call);
            }
        } catch (Exception e) {
            // Both wrapped and checked failures end here and are set on the completion source
            // unless cancellation was requested meanwhile; Errors are not caught and leave it
            // unsettled.
            if (this.cancellationToken.isCancellationRequested()) {
                this.cancellationTokenSource.cancel();
            } else {
                this.taskCompletionSource.setException(e);
            }
        }
    }
}
