package it.ixdevex.centoottantasette.utils

import functional.Either
import io.reactivex.functions.Consumer
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.model.apigw.response.GetLinkResponse

/** The line number used for the request, with the gateway's answer. */
typealias LinkResult = Pair<String, Either<Throwable, GetLinkResponse>>

/**
 * The chatbot link of the current user's line, under the names its callers use; each one
 * fetches it through [ChatbotProvider.ChatbotLinkLoader].
 */
object LinkUtils {

    object LinkLoader {
        fun fetchLinkForUser(repository: GwRepository, callback: Consumer<LinkResult>) =
            ChatbotProvider.ChatbotLinkLoader.fetchChatbotLink(repository, callback)
    }

    fun getLinkForUser(repository: GwRepository, callback: Consumer<LinkResult>) =
        LinkLoader.fetchLinkForUser(repository, callback)

    fun retrieveLink(repository: GwRepository, callback: Consumer<LinkResult>) =
        LinkLoader.fetchLinkForUser(repository, callback)

    fun requestChatbotToken(repository: GwRepository, callback: Consumer<LinkResult>) =
        LinkLoader.fetchLinkForUser(repository, callback)
}
