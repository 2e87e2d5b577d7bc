package factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import it.ixdevex.centoottantasette.StartClient187
import startup.StartupActivityViewModel

/**
 * The view model factory of a screen, selected by [kind]; only the kinds that the tree builds are
 * here. It is called when the view model is first read, after the screen's injection.
 */
class ViewStateHandler(private val owner: Any, private val kind: Int) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = when (kind) {
            // The start activity's view model, on the activity's injected preferences.
            4 -> StartupActivityViewModel((owner as StartClient187).appSettings) as T
            else -> throw IllegalArgumentException("ViewStateHandler kind $kind")
        }
    }
}
