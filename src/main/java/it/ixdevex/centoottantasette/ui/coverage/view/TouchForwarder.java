/*
 * One touch listener with two behaviours chosen by kind. Kind 0 passes events to
 * CoverageRoomView.handleRotateAndMoveTouch and consumes them. Any other kind treats target as an
 * ImproveWirelessFragmentViewModel and, on each finger release, updates its tap timing.
 */
package it.ixdevex.centoottantasette.ui.coverage.view;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import improvewireless.ImproveWirelessFragmentViewModel;

public final class TouchForwarder implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public TouchForwarder(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (kind) {
            case 0:
                CoverageRoomView.handleRotateAndMoveTouch((CoverageRoomView) this.target, motionEvent);
                return true;
            default:
                {
                    ImproveWirelessFragmentViewModel viewModel = (ImproveWirelessFragmentViewModel) this.target;
                    // Two releases within 300 ms count as a repeated tap.
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        // elapsed is measured on the uptime clock. For example, a last tap at 1000
                        // and a release at 1200 give 200, so tapPending keeps the true value set
                        // by the earlier release.
                        long elapsed = SystemClock.uptimeMillis() - viewModel.lastTapTime;
                        if (elapsed < 0L || elapsed > 300L) {
                            viewModel.tapPending = false;
                        }
                        // onTap runs on every release, before tapPending is set true and the time
                        // is stored. So at that moment the flag still holds what this release's
                        // check left.
                        viewModel.onTap();
                        viewModel.tapPending = true;
                        viewModel.lastTapTime = SystemClock.uptimeMillis();
                    }
                    // Returning false leaves the event unconsumed, so the view's own handling
                    // still runs.
                    return false;
                }
        }
    }
}
