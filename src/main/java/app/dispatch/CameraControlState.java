/*
 * Holds the state that ControlStateUpdater and TaskRunner action 0 both read and write. That state
 * is the control implementation, the executor that runs follow-up callbacks, the completer of the
 * newest options request, and the active and pending flags.
 */
package app.dispatch;

import androidx.camera.core.impl.utils.executor.SequentialExecutor;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class CameraControlState {
    public final v.l_2 camera;
    public final SequentialExecutor executor;
    public u.a_2.a_3 optionsBuilder = new u.a_2.a_3();
    public CallbackToFutureAdapter.Completer<Void> completer = null;
    public boolean active = false;
    /**
     * Set when options arrive; it stays true while inactive so that reactivation can submit them.
     */
    public boolean pending = false;
    public final Object lock = new Object();

    public CameraControlState(v.l_2 controlImpl, SequentialExecutor sequentialExecutor) {
        this.camera = controlImpl;
        this.executor = sequentialExecutor;
    }
}
