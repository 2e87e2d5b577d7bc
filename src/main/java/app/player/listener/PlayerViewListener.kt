/*
 * Notified when a View appears with its s1_2 value, and on detach.
 */
package app.player.listener

import android.view.View
import androidx.compose.foundation.s1_2

interface PlayerViewListener {
    fun onViewChanged(view: View, sourceScreen: s1_2)
    fun onViewDetached()
}
