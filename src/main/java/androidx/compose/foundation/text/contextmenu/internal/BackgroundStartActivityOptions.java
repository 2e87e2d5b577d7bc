package androidx.compose.foundation.text.contextmenu.internal;

import android.app.ActivityOptions;

public final class BackgroundStartActivityOptions {
    // Lets the pending intent start its activity from the background (API 34+).
    public static final ActivityOptions allowBackgroundStart(ActivityOptions options) {
        // Changes the passed options in place and returns the same object, so callers can chain
        // toBundle().
        options.setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
        return options;
    }
}
