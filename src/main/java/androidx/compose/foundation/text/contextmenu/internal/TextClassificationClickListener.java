/*
 * Builds an immutable activity PendingIntent from a TextClassification's intent and sends it when
 * the menu item is clicked. The request code comes from the classified text. On API 34 and higher
 * the send allows a background activity start and only logs a canceled intent.
 */
package androidx.compose.foundation.text.contextmenu.internal;

import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.MenuItem;
import android.view.textclassifier.TextClassification;

public final class TextClassificationClickListener implements MenuItem.OnMenuItemClickListener {
    public final Context context;
    public final TextClassification classification;

    public TextClassificationClickListener(Context context, TextClassification classification) {
        this.context = context;
        this.classification = classification;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        try {
            TextClassification classification = this.classification;
            String id = classification.getText();
            // The request code is the text's hashCode, or 0 for null text; for example "abc" gives
            // 96354. Equal texts share a code, so with FLAG_UPDATE_CURRENT an existing
            // PendingIntent with the same code and an equal intent has its extras replaced by this
            // intent's.
            int requestCode = id != null ? id.hashCode() : 0;
            Intent intent = classification.getIntent();
            PendingIntent pendingIntent = PendingIntent.getActivity(this.context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                try {
                    pendingIntent.send(BackgroundStartActivityOptions.allowBackgroundStart(ActivityOptions.makeBasic()).toBundle());
                } catch (PendingIntent.CanceledException e) {
                    Log.e("TextClassification", "error sending pendingIntent: " + pendingIntent + " error: " + e);
                }
            } else {
                // Before API 34 a CanceledException is not caught here and is rethrown unchecked
                // by the outer catch.
                pendingIntent.send();
            }
            return true;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
