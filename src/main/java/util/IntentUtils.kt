package util

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opening the app's own links from screens that are not the main one. */
object IntentUtils {

    /**
     * Sends a myapp:// link to the main screen, whose internal links receiver (ACTION_VIEW, scheme
     * myapp, not exported) opens the section it names.
     */
    @JvmStatic
    fun openUri(context: Context, uri: String) {
        context.sendBroadcast(Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(context.packageName))
    }
}
