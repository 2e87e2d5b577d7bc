/*
 * Applies an active or inactive change to a CameraControlState. On activation, options that
 * arrived while inactive are submitted through the control implementation. On deactivation, the
 * waiting completer is failed. Nothing happens when the flag does not change.
 */
package app.dispatch;

import androidx.camera.core.CameraControl;
import androidx.compose.ui.graphics.colorspace.RxMapperConsumerTestAdapter;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class ControlStateUpdater implements Runnable {

    public final CameraControlState controlState;
    public final boolean active;

    public ControlStateUpdater(CameraControlState cameraControlState, boolean active) {
        this.controlState = cameraControlState;
        this.active = active;
    }

    @Override
    public final void run() {
        CameraControlState cameraControlState = this.controlState;
        boolean wasActive = cameraControlState.active;
        boolean nowActive = this.active;
        // Repeating the current state is a no-op, so pending options are not resubmitted and the
        // completer is not failed twice.
        if (wasActive != nowActive) {
            cameraControlState.active = nowActive;
            if (nowActive) {
                // Options that arrived while inactive have pending still true, so they are
                // submitted now. This mirrors TaskRunner action 0, and ViewActionRunnable follows
                // up on the state's executor.
                if (cameraControlState.pending) {
                    v.l_2 controlImpl = cameraControlState.camera;
                    controlImpl.getClass();
                    k0.h_2.d(CallbackToFutureAdapter.getFuture(new RxMapperConsumerTestAdapter(controlImpl, 23))).a(new ViewActionRunnable(cameraControlState, 0), cameraControlState.executor);
                    cameraControlState.pending = false;
                    return;
                }
                return;
            }
            CameraControl.OperationCanceledException exception = new CameraControl.OperationCanceledException("The camera control has became inactive.");
            CallbackToFutureAdapter.Completer<Void> completer = cameraControlState.completer;
            // The completer is cleared after failing so a later deactivation or new request does
            // not complete it again.
            if (completer != null) {
                completer.setException(exception);
                cameraControlState.completer = null;
            }
        }
    }
}
