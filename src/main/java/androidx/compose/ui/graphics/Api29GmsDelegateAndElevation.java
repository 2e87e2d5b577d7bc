/*
 * Two unrelated platform calls: one names the Google Play services package as the app's
 * notification delegate, the other sets a render node's elevation.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationManager;
import android.graphics.RenderNode;

public final class Api29GmsDelegateAndElevation {
    public static void delegateNotificationsToGms(NotificationManager notificationManager) {
        notificationManager.setNotificationDelegate("com.google.android.gms");
    }
    public static void setElevation(RenderNode renderNode, float elevation) {
        renderNode.setElevation(elevation);
    }
}
