package androidx.compose.ui.graphics;

import android.app.NotificationManager;
import android.graphics.RenderNode;

public final class e_2 {
    public static void d(NotificationManager notificationManager) {
        // Hands notification posting to the package "com.google.android.gms".
        notificationManager.setNotificationDelegate("com.google.android.gms");
    }
    public static void e(RenderNode renderNode, float elevation) {
        renderNode.setElevation(elevation);
    }
}
