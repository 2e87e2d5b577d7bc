/*
 * Static helpers: one creates a CloseGuard, the other lists recorded exit reasons for the caller's
 * package, any process, with no limit.
 */
package app.telephony;

import android.app.ActivityManager;
import android.util.CloseGuard;

import java.util.List;

public final class ProcessDiagnostics {
    public static CloseGuard createCloseGuard() {
        return new CloseGuard();
    }

    public static List getHistoricalProcessExitReasons(ActivityManager activityManager) {
        return activityManager.getHistoricalProcessExitReasons(null, 0, 0);
    }
}
