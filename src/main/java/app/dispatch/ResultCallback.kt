/*
 * Serves as the callback for four unrelated flows, and each entry point casts owner and extra to
 * the types its flow expects, so a mismatched pairing throws ClassCastException. accept turns a
 * ticket-link result into either an open-chatbot event or an error popup. then records the outcome
 * of a remote-config fetch task and passes the task through unchanged. onRetryResult either moves
 * a forwarding queue past its head request or stores that request and schedules another attempt.
 */
package app.dispatch

import android.app.Activity

import androidx.compose.ui.platform.m_2

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler

import consumers.ResultConsumer
import forwarding.ForwardRequest
import forwarding.ForwardingQueue
import functional.Either as ApiResult
import state.AppState

import it.ixdevex.centoottantasette.model.apigw.response.GetLinkResponse
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.model.ui.ErrorPopupFactory
import it.ixdevex.centoottantasette.ui.assistenza.ticket.report.TicketReportViewModel
import it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.QrScanViewModel

import java.util.Date
import java.util.concurrent.TimeUnit

import kotlin.NoWhenBranchMatchedException
import kotlin.Pair

class ResultCallback(val owner: Any?, val extra: Any?) : ResultConsumer<Any?>, OnFailureListener, Continuation<Any?, Any?> {

	override fun accept(t: Any?) {
		val vm: TicketReportViewModel = owner as TicketReportViewModel
		val ticketId: String = extra as String
		// Expects a pair of a translation string and a success-or-failure result.
		val pair: Pair<String, ApiResult<*, *>> = t as Pair<String, ApiResult<*, *>>
		val translation: String = pair.first
		val result: ApiResult<*, *> = pair.second

		// Runs before the branch so the loading state clears on both outcomes.
		vm.hideLoading()

		when (result) {
			is ApiResult.Success<*> -> {
				val link = (result.value as GetLinkResponse).link
				val event = TicketReportViewModel.ReportEvent.OpenChatbot(translation, link, ticketId)
				vm.events.onNext(event)
			}
			is ApiResult.Failure<*> -> {
				val e: Throwable = result.value as Throwable
				// The error popup takes its messages from the current app config, so the config
				// must already be set here.
				val config: Config = AppState.config.get() as Config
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

	override fun then(arg0: Task<Any?>): Any? {
		val c: ConfigFetchHandler = owner as ConfigFetchHandler
		val creationTime: Date? = extra as Date?
		if (arg0.isSuccessful()) {
			val metadata = c.h
			synchronized(metadata.b) {
				metadata.a.edit()
					.putInt("last_fetch_status", -1)
					.putLong("last_fetch_time_in_millis", creationTime!!.time)
					.apply()
			}
			// Returns the same task so later continuations see the original outcome.
			return arg0
		}

		// A failed task without an exception returns early and records no status.
		val fetchError: Exception = arg0.getException() ?: return arg0
		// A throttled fetch writes status 2, and any other failure writes 1.
		if (fetchError is FirebaseRemoteConfigFetchThrottledException) {
			val metadata = c.h
			synchronized(metadata.b) {
				metadata.a.edit().putInt("last_fetch_status", 2).apply()
			}
		} else {
			val metadata = c.h
			synchronized(metadata.b) {
				metadata.a.edit().putInt("last_fetch_status", 1).apply()
			}
		}

		return arg0
	}

	fun onRetryResult(isFatal: Boolean) {
		val t: ForwardingQueue = owner as ForwardingQueue
		val lastForwardTokenRequest: ForwardRequest = extra as ForwardRequest
		// If fatal, drops the head request and clears inFlight so processNext can start the next
		// one.
		if (isFatal) {
			t.pending.remove()
			t.inFlight.set(false)
			t.processNext()
		} else {
			// If not fatal, keeps the request in the store and schedules another attempt in 30
			// seconds.
			t.store.put(lastForwardTokenRequest)
			t.scheduler.schedule(m_2(t, 6), 30, TimeUnit.SECONDS)
		}
	}
}
