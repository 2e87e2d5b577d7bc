/*
 * Each action number selects a branch that casts target and argument to that branch's own types.
 * For example, 0 takes a CameraControlState and a completer, and 6 takes a JobInfoSchedulerService
 * and JobParameters. Any number outside 0 to 9 reaches the default branch, which forces a send and
 * releases a latch. Action 0 shares CameraControlState with ControlStateUpdater: both submit
 * pending options only while active.
 */
package app.dispatch;

import android.app.job.JobParameters;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.camera.core.CameraControl$OperationCanceledException;
import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.f1_2;
import androidx.camera.core.impl.i0_2;
import androidx.camera.core.impl.j1_2;
import androidx.compose.ui.graphics.colorspace.RxMapperConsumerTestAdapter;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.lifecycle.y_2;

import app.dispatch4.m0_2;

import ba.u_2;
import ba.v_2;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import h0.a0_2;
import h0.z_2;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicMarkableReference;

import kc.r_2;

import app.crash.metadata.o_2;

import nc.f0_2;

/** Runs one of several small tasks, chosen by {@code action}, on the given target and argument. */
public final class TaskRunner implements Runnable {
    public final int action;
    public final Object target;
    public final Object argument;

    public TaskRunner(int action, Object target, Object argument) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    /**
     * The completer is stored as the argument and the future as the target, matching the casts in
     * action 7.
     */
    public TaskRunner(CallbackToFutureAdapter.Completer completer, CallbackToFutureAdapter.c_2 future) {
        this.action = 7;
        this.argument = completer;
        this.target = future;
    }

    @Override
    public final void run() {

        switch (this.action) {
            case 0:
                CameraControlState cameraControlState = (CameraControlState) this.target;
                CallbackToFutureAdapter.Completer newCompleter = (CallbackToFutureAdapter.Completer) this.argument;
                // Pending is raised first, so if the control is inactive the options wait until
                // ControlStateUpdater sees activation.
                cameraControlState.pending = true;
                CameraControl$OperationCanceledException exception = new CameraControl$OperationCanceledException("Camera2CameraControl was updated with new options.");
                CallbackToFutureAdapter.Completer<Void> previousCompleter = cameraControlState.completer;
                // Only one request is tracked; a newer request fails the older one with a
                // cancellation before replacing it.
                if (previousCompleter != null) {
                    previousCompleter.setException(exception);
                    cameraControlState.completer = null;
                }
                cameraControlState.completer = newCompleter;
                // When active, the options go out immediately and pending is cleared. When
                // inactive, the method returns with pending still true.
                if (cameraControlState.active) {
                    v.l_2 controlImpl = cameraControlState.camera;
                    controlImpl.getClass();
                    k0.h_2.d(CallbackToFutureAdapter.getFuture(new RxMapperConsumerTestAdapter(controlImpl, 23))).a(new ViewActionRunnable(cameraControlState, 0), cameraControlState.executor);
                    cameraControlState.pending = false;
                    return;
                }
                return;
            case 1:
                CameraInternal cameraInternal = (CameraInternal) this.target;
                y_2 observer = (y_2) this.argument;
                cameraInternal.o().f().i(observer);
                return;
            case 2:
                j1_2 observable = (j1_2) this.target;
                CallbackToFutureAdapter.Completer resultCompleter = (CallbackToFutureAdapter.Completer) this.argument;
                // If the observable has no value yet, the completer fails instead of completing
                // with null. Otherwise it gets the wrapped value's field a.
                j1_2.a_2 result = (j1_2.a_2) observable.a.d();
                if (result == null) {
                    resultCompleter.setException(new IllegalStateException("Observable has not yet been initialized with a value."));
                    return;
                } else {
                    resultCompleter.set(result.a);
                    return;
                }
            case 3:
                b0.b_2 state = (b0.b_2) this.target;
                ((f1_2.a_2) this.argument).a(state);
                return;
            case 4:
                Map.Entry entry = (Map.Entry) this.target;
                ((ad.b_2) entry.getKey()).a((ad.a_2) this.argument);
                return;
            case 5:
                z_2 node = (z_2) this.target;
                z_2.b_2 packet = (z_2.b_2) this.argument;
                // The request is read before processing so the bitmap can be handed on with it.
                a0_2 request = packet.b();
                try {
                    q0.b_2 image = (q0.b_2) node.e.a(packet);
                    int format = image.e();
                    boolean supported = true;
                    // Only ImageFormat YUV_420_888 (35), JPEG (256) and JPEG_R (4101) give
                    // supported true. For example, format 256 passes, while any other value such
                    // as 37 sets it false before the check below.
                    if (format != 35 && format != 256 && format != 4101) {
                        supported = false;
                    }
                    o2.c_2.j("Postview only supports to convert YUV, JPEG and JPEG_R format image to the postview output bitmap. Image format: " + format, supported);
                    final Bitmap bitmap = (Bitmap) node.l.f(image);
                    // Delivery of the request and bitmap is done on the rb.d_2.r() executor, not
                    // on the thread running this task.
                    rb.d_2.r().execute(new i0_2(4, request, bitmap));
                    return;
                } catch (Exception e) {
                    packet.a().close();
                    m0_2.d("ProcessingNode", "process postview input packet failed.", e);
                    return;
                }
            case 6:
                JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) this.target;
                int schedulerValue = JobInfoSchedulerService.c;
                // Passing false to jobFinished tells JobScheduler not to reschedule this job.
                jobInfoSchedulerService.jobFinished((JobParameters) this.argument, false);
                return;
            case 7:
                CallbackToFutureAdapter.c_2 future = (CallbackToFutureAdapter.c_2) this.target;
                ((CallbackToFutureAdapter.Completer) this.argument).set(null);
                future.cancel(true);
                return;
            case 8:
                r_2 crashlyticsCore = (r_2) this.target;
                Map map = (Map) this.argument;
                o_2.a_2 keysState = crashlyticsCore.g.d.d;
                // The map is merged into the current reference and the mark is set true while
                // holding keysState's lock, so readers see the merge and the mark together.
                // keysState.a() then runs after the lock is released.
                synchronized (keysState) {
                    keysState.a.getReference().c(map);
                    AtomicMarkableReference<mc.e_2> atomicMarkableReference = keysState.a;
                    mc.e_2 reference = atomicMarkableReference.getReference();
                    atomicMarkableReference.set(reference, true);
                }
                keysState.a();
                return;
            case 9:
                pe.d_2 playerHolder = (pe.d_2) this.target;
                String str = (String) this.argument;
                pe.d_2.a_2 player = playerHolder.a;
                // Every registered listener receives the player's instance and the string, in the
                // order getListeners returns them.
                for (qe.d_2 listener : player.getListeners()) {
                    listener.h(player.getInstance(), str);
                }
                return;
            default:
                rc.c_2 sender = (rc.c_2) this.target;
                CountDownLatch countDownLatch = (CountDownLatch) this.argument;
                try {
                    y9.f_2<f0_2> transport = sender.h;
                    Priority priority = Priority.HIGHEST;
                    // Only a u_2 transport gets a HIGHEST-priority event sent with argument 1. Any
                    // other transport only logs.
                    if (transport instanceof u_2) {
                        ba.j_2 event = ((u_2) transport).a.e(priority);
                        v_2.a().d.a(event, 1);
                    } else {
                        String tag = "TRuntime.".concat("ForcedSender");
                        // Level 5 is Log.WARN, so the warning is written only when that tag allows
                        // warnings.
                        if (Log.isLoggable(tag, 5)) {
                            Log.w(tag, String.format("Expected instance of `TransportImpl`, got `%s`.", transport));
                        }
                    }
                } catch (Exception ignored) {
                    // a failed send is ignored; the latch is released either way
                }
                // The latch is counted down whether sending succeeded, was skipped or threw, so a
                // waiter on it is always released.
                countDownLatch.countDown();
                return;
        }
    }
}
