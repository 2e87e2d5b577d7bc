/*
 * Wraps a Compose lambda as a list row: createView hosts it in a ComposeView, and getAction always
 * returns null, so the row carries no action.
 */
package app.wifi.detail

import android.content.Context
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import it.ixdevex.centoottantasette.model.ui.Action

class ComposeItem(val content: @Composable () -> Unit) : ListItem() {
    override fun getAction(): Action? {
        return null
    }

    override fun createView(context: Context): View {
        return ComposeView(context).apply {
            // The composition is disposed when the view tree's lifecycle owner is destroyed, not
            // when the row is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { content() }
        }
    }
}
