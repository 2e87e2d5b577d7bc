/*
 * Runs one of two Home actions chosen by kind: kind 0 sends the request only through
 * viewModel.withConfirmation, and any other kind shows the sending message.
 */
package app.home

import android.content.Context
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.home.HomeFragmentViewModel
import io.reactivex.disposables.Disposable

/**
 * Handler multi-uso della Home, selezionato tramite [kind]: avvio della richiesta e
 * loading di invio.
 */
internal class SendRequestHandler(
    private val viewModel: HomeFragmentViewModel,
    private val kind: Int,
) : (Any) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any) {
        when (kind) {
            0 -> {
                val context = value as Context
                viewModel.withConfirmation { viewModel.sendRequest(context) }
            }

            else -> {
                // The cast only checks the type, so a value that is not a Disposable throws
                // ClassCastException before the message shows.
                value as Disposable
                viewModel.showMessageRes(R.string.send_request, true)
            }
        }
    }
}
