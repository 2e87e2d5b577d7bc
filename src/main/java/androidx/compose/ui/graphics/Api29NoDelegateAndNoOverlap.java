/*
 * Clears the app's notification delegate and marks a render node as having no overlapping
 * rendering.
 */
package androidx.compose.ui.graphics;

import android.app.NotificationManager;
import android.graphics.RenderNode;

public final class Api29NoDelegateAndNoOverlap {
    public static void clearNotificationDelegate(NotificationManager notificationManager) {
        // Passing null removes any delegate set earlier, such as the one set in
        // Api29GmsDelegateAndElevation.
        notificationManager.setNotificationDelegate(null);
    }
    public static void setNoOverlappingRendering(RenderNode renderNode) {
        renderNode.setHasOverlappingRendering(false);
    }
}
