package it.ixdevex.centoottantasette.ui.assistenza

import app.dispatch2.ModemStateStore
import functional.Either
import io.reactivex.functions.Consumer
import it.ixdevex.centoottantasette.model.ui.ErrorPopupFactory
import it.ixdevex.centoottantasette.utils.LinkResult

/**
 * The chatbot link of the assistance grid's chat button: the loading ends, then the link opens the
 * chatbot (with the line it was asked for) or its error shows as a popup, as the ticket list does.
 */
class ChatbotLinkCallback(private val viewModel: AssistanceViewModel) : Consumer<LinkResult> {

    override fun accept(result: LinkResult) {
        val (cli, link) = result
        viewModel.resetLoading()
        when (link) {
            is Either.Success -> viewModel.effectSubject.onNext(AssistanceViewModel.Effect.OpenChatbot(cli, link.value.link))
            is Either.Failure -> viewModel.showPopup(
                ErrorPopupFactory.makeErrorPopup(link.error, ModemStateStore.configState.get().errorMessages), false
            )
        }
    }
}
