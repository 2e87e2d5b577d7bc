package app.link

import android.content.Context
import app.dispatch2.ModemStateStore
import functional.Either
import io.reactivex.functions.Consumer
import it.ixdevex.centoottantasette.model.ui.ErrorPopupFactory
import it.ixdevex.centoottantasette.ui.home.HomeFragmentViewModel
import it.ixdevex.centoottantasette.ui.webview.chatbot.ChatbotWebViewActivity
import it.ixdevex.centoottantasette.utils.LinkResult

/**
 * The chatbot link the home screen asks for: the loading ends, then the link opens the chatbot in
 * the given context (with the line it was asked for) or its error shows as a popup, as the
 * assistance screen's ChatbotLinkCallback does.
 */
class LinkCallback(
    private val viewModel: HomeFragmentViewModel,
    private val context: Context,
) : Consumer<LinkResult> {

    override fun accept(result: LinkResult) {
        val (cli, link) = result
        viewModel.resetLoading()
        when (link) {
            is Either.Success -> ChatbotWebViewActivity.ChatbotLauncher.start(context, cli, link.value.link, null)
            is Either.Failure -> viewModel.showPopup(
                ErrorPopupFactory.makeErrorPopup(link.error, ModemStateStore.configState.get().errorMessages), false
            )
        }
    }
}
