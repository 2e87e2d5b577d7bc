package it.ixdevex.centoottantasette.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

/**
 * Receives the app's internal links (ACTION_VIEW broadcasts of scheme myapp, registered by MainActivity)
 * and hands each link and its extras to [onLink].
 */
class InternalLinksReceiver(private val onLink: (Uri, Bundle?) -> Unit) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        intent.data?.let { onLink(it, intent.extras) }
    }
}
