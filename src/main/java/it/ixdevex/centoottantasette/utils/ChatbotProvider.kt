package it.ixdevex.centoottantasette.utils

import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.internal.operators.single.SingleDoOnError
import io.reactivex.Single
import io.reactivex.functions.Consumer
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.extensions.applySchedulers
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.User
import it.ixdevex.centoottantasette.model.apigw.response.GetLinkResponse
import functional.Either as ApiResult

/**
 * Provides the chatbot link for the current user's line, fetched from the API Gateway.
 */
object ChatbotProvider {

    const val ZERO_INDEX: Int = 0
    private var currentConfig: Pair<String, String> = "" to ""

    /**
     * Helper object to encapsulate the link fetching logic.
     */
    object ChatbotLinkLoader {

        /**
         * Emits the line number together with the link result to [callback].
         */
        fun fetchChatbotLink(
            apigwRepo: GwRepository,
            callback: Consumer<Pair<String, ApiResult<Throwable, GetLinkResponse>>>
        ) {

            // Both casts throw if the session value is null or of another type.
            val modemLine = Session.modemLine.get() as ModemLine
            val userLine = modemLine.userLine?.fullNumber ?: ""

            val user = Session.user.get() as User
            // The modem's user line is used first. The user's first line is the fallback when it
            // is missing or empty.
            val msisdn = if (userLine.isNotEmpty()) userLine else user.firstLine()
            val authorised = user.isLoggedIn && msisdn.isNotEmpty()

            // Determine the API call based on authorization status.
            val chatbotLinkSingle = when (authorised) {
                true -> SingleDoOnError(
                    apigwRepo.getLink("Microsoft", msisdn)
                ) { it.printStackTrace() }
                    .applySchedulers()

                // For unauthorized users, use an empty response immediately.
                false -> run {
                    // Unauthorised callers still get a Success, wrapping a default
                    // GetLinkResponse, and no gateway call is made.
                    Single.just<ApiResult<Throwable, GetLinkResponse>>(ApiResult.Success(GetLinkResponse()))
                }
            }

            // The callback always gets the number used, which may be empty when not logged in.
            SingleMap(chatbotLinkSingle) { result: ApiResult<Throwable, GetLinkResponse> -> msisdn to result }
                .subscribe(ConsumerSingleObserver(callback, Functions.ON_ERROR_MISSING))
        }
    }
}
