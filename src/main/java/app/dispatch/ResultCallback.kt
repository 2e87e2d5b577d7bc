package app.dispatch

import android.app.Activity


import com.google.android.gms.tasks.OnFailureListener

import io.reactivex.functions.Consumer as ResultConsumer
import functional.Either as ApiResult
import app.dispatch2.ModemStateStore

import it.ixdevex.centoottantasette.model.apigw.response.GetLinkResponse
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.model.ui.ErrorPopupFactory
import it.ixdevex.centoottantasette.ui.assistenza.ticket.report.TicketReportViewModel
import it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.QrScanViewModel


import kotlin.NoWhenBranchMatchedException
import kotlin.Pair

/**
 * Each method casts owner and extra to the types that its own caller passes. Using a method with a
 * different pair throws ClassCastException. The Firebase remote config's fetch continuation and
 * the token forwarding queue's retry, library code that only the libraries called, are not here.
 */
class ResultCallback(val owner: Any?, val extra: Any?) : ResultConsumer<Any?>, OnFailureListener {

	override fun accept(t: Any?) {
		val vm: TicketReportViewModel = owner as TicketReportViewModel
		val ticketId: String = extra as String
		val pair: Pair<String, ApiResult<*, *>> = t as Pair<String, ApiResult<*, *>>
		val translation: String = pair.first
		val result: ApiResult<*, *> = pair.second

		// Loading is hidden before either outcome is handled.
		vm.hideLoading()

		when (result) {
			is ApiResult.Success<*> -> {
				val link = (result.value as GetLinkResponse).link
				val event = TicketReportViewModel.ReportEvent.OpenChatbot(translation, link, ticketId)
				vm.events.onNext(event)
			}
			is ApiResult.Failure<*> -> {
				val e: Throwable = result.value as Throwable
				val config: Config = ModemStateStore.configState.get() as Config
				// The popup text is taken from the errorMessages of the current config.
				val errorPopup = ErrorPopupFactory.makeErrorPopup(e, config.errorMessages)
				vm.showErrorPopup(errorPopup, false)
			}
			else -> throw NoWhenBranchMatchedException()
		}
	}

	override fun onFailure(exception: Exception) {
		val vm: QrScanViewModel = owner as QrScanViewModel
		val activity: Activity? = extra as Activity?
		vm.showScanError(activity, exception)
	}
}
