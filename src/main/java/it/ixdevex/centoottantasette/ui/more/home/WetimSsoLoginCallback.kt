/*
 * Same shape as the loyalty callback but with the wetim web-view title: a successful link request
 * is emitted as an OpenLink action, and a failure shows an error popup built from the config's
 * error messages.
 */
package it.ixdevex.centoottantasette.ui.more.home

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.apigw.response.GetLinkResponse
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.model.ui.ErrorPopupFactory

import result.ApiResult

internal class WetimSsoLoginCallback(
    private val viewModel: MoreFragmentViewModel
) : (ApiResult<Throwable, GetLinkResponse>) -> Unit {

    override fun invoke(result: ApiResult<Throwable, GetLinkResponse>) {
        when (result) {
            is ApiResult.Success -> {
                val response = result.value
                val link = Action.OpenLink(R.string.webview_title_wetim, response.link)

                // Emitted on a PublishSubject, so nothing replays it to an observer that
                // subscribes later.
                viewModel.eventSubject.onNext(MoreFragmentViewModel.Event.PerformAction(link))
            }
            is ApiResult.Failure -> viewModel.showPopup(ErrorPopupFactory.makeErrorPopup(result.error, viewModel.config.errorMessages))
        }
    }
}
