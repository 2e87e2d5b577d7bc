/*
 * Runs one of two Home actions, fixed by kind at construction: kind 0 casts its argument to
 * Context and opens the offers page, and any other kind shows the generic loading message.
 */
package app.home

import android.content.Context
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.home.HomeFragmentViewModel
import io.reactivex.disposables.Disposable

/** Handler multi-uso della Home, selezionato tramite [kind]: apertura della pagina offerte, loading generico. */
internal class HomeBoxRtgHandler(
    private val viewModel: HomeFragmentViewModel,
    private val kind: Int,
) : (Any) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any) {
        when (kind) {
            0 -> viewModel.openWebPage(
                context = value as Context,
                titleId = R.string.modem_home_box_rtg_title,
                url = viewModel.homeInfo.config.configUrls.homeOfferte(),
            )

            else -> {
                // The cast only checks the type, so a value that is not a Disposable throws
                // ClassCastException before the message shows.
                value as Disposable
                viewModel.showMessageRes(R.string.loading_generic, true)
            }
        }
    }
}
