/*
 * Turns a consents response into a ShowItems state by appending rows to the list it was given.
 * Consent rows come first and the rows from buildItems follow them. The list is changed in place,
 * so invoking twice with the same list adds every row again.
 */
package it.ixdevex.centoottantasette.ui.settings.notifications

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.model.apigw.response.GetConsentsResponse

import kotlin.jvm.functions.Function1

import results.ApiResult

private class RefreshConsentsHandler(
    private val viewModel: NotificationFragmentViewModel,
    private val isEnabled: Boolean,
    private val list: MutableList<NotificationItem.Item>
) : Function1<ApiResult<Throwable, GetConsentsResponse>, NotificationFragmentViewModel.UiState.ShowItems> {
    override fun invoke(result: ApiResult<Throwable, GetConsentsResponse>): NotificationFragmentViewModel.UiState.ShowItems =
        when (result) {
            is ApiResult.Success -> {
                val items = result.value.lines

                // The header depends only on the response being non-empty, so it can appear even
                // when the filter below keeps no line.
                if (items.isNotEmpty())
                    list.add(NotificationItem.Item.HeaderItem(textRes = R.string.note))

                // Only lines whose msisdn is already a key in Session.pageCache become rows. The
                // cache value is overwritten with the raw pushEnabled string.
                for (item in items.filter { Session.pageCache.keys.contains(it.msisdn) }) {
                    Session.pageCache[item.msisdn] = item.pushEnabled

                    list.add(
                        NotificationItem.Item.LineToggleItem(
                            line = item.msisdn,
                            ckconsemailenabled = item.pushEnabled == "Y",
                        )
                    )
                }

                list.addAll(viewModel.buildItems(isEnabled = isEnabled))

                NotificationFragmentViewModel.UiState.ShowItems(
                    items = list,
                )
            }

            is ApiResult.Failure -> {
                // On failure the list passed in is ignored, and only the base rows are shown.
                NotificationFragmentViewModel.UiState.ShowItems(items = viewModel.buildItems(isEnabled = isEnabled))
            }
        }
}
