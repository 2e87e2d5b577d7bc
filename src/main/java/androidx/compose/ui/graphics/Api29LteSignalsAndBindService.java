/*
 * Static forwards to single Android platform calls, with no shared state. They read LTE cell
 * signal strengths, set render-node scale and camera distance, set a system font fallback, set
 * system window insets, and bind a service with an executor.
 */
package androidx.compose.ui.graphics;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Insets;
import android.graphics.RenderNode;
import android.graphics.Typeface;
import android.telephony.CellSignalStrengthLte;
import android.telephony.SignalStrength;
import android.view.WindowInsets;

import java.util.List;
import java.util.concurrent.Executor;

public final class Api29LteSignalsAndBindService {
    /**
     * Returns only the LTE entries of the signal strength, as a raw List; the list is empty when
     * no LTE cells are reported.
     */
    public static List lteSignalStrengths(SignalStrength signalStrength) {
        return signalStrength.getCellSignalStrengths(CellSignalStrengthLte.class);
    }
    public static void setScaleY(RenderNode renderNode, float scaleY) {
        renderNode.setScaleY(scaleY);
    }
    public static void setSystemFallback(Typeface.CustomFallbackBuilder builder, String familyName) {
        builder.setSystemFallback(familyName);
    }
    public static void setSystemWindowInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }
    public static boolean bindService(Context context, Intent service, ServiceConnection connection, int flags, Executor executor) {
        // The parameters are reordered for the platform call, which takes flags and the executor
        // before the connection. The connection callbacks run on the executor, and the platform's
        // boolean result is returned as is.
        return context.bindService(service, flags, executor, connection);
    }
    public static void setCameraDistance(RenderNode renderNode, float cameraDistance) {
        renderNode.setCameraDistance(cameraDistance);
    }
}
