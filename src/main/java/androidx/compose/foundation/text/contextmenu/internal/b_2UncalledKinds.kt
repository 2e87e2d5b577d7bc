package androidx.compose.foundation.text.contextmenu.internal

import android.content.Context
import androidx.compose.foundation.lazy.staggeredgrid.n_2
import androidx.compose.runtime.MutableState
import http2.ConnectionSettings
import http2.Http2Session
import http2.StreamChannel
import app.helpers.equalsIgnoreCaseNonEmpty
import app.helpers.orFalse
import app.helpers.upperCase
import it.ixdevex.centoottantasette.model.modem.BonjourEntry
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.RepeaterDevice
import it.ixdevex.centoottantasette.ui.home.HomeFragmentViewModel
import it.ixdevex.centoottantasette.ui.lineselect.LineItem
import it.ixdevex.centoottantasette.ui.login.business.LoginBusinessViewModel
import it.ixdevex.centoottantasette.ui.modem.dialog.SiteDialogAdapter
import it.ixdevex.centoottantasette.ui.modem.section.devices.detail.DeviceDetailsViewModel
import it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.result.QrcodeScanResultViewModel
import java.io.IOException
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import l1.ContextMenuResult
import okhttp3.internal.http2.ErrorCode
import yl.enqueue

/**
 * Kinds of b_2 that nothing in the tree constructs (library internals that R8 merged into the
 * class), moved here unchanged from its when; nothing calls them.
 */
object b_2UncalledKinds {
    fun kinds(kind: Int): Any? = when (kind) {
            0 -> return (target as g_2).run {
                val callbackDispatcher = f
                val lambdaTarget =
                        argument as androidx.compose.foundation.text.contextmenu.provider.f_2
                val provider = d_2(lambdaTarget, 0)

                // The builder callback has to fill element before d returns; otherwise this throws
                // UninitializedPropertyAccessException.
                Ref.ObjectRef<ContextMenuResult>().apply {
                    e.d("dataBuilder", callbackDispatcher, e_2(0, this, provider))
                }.element
                        ?: throw UninitializedPropertyAccessException(
                                "lateinit property result has not been initialized"
                        )
            }
            1 ->
                    return (target as Http2Session.SettingsApplier).run {
                        val settings = argument as ConnectionSettings
                        val connectionSettings = Ref.ObjectRef<ConnectionSettings>()

                        val session = this@run.session
                        val windowSizeDelta: Long
                        val streamsToNotify: Array<StreamChannel>?

                        synchronized(session.writer) {
                            var previousPeerSettings: ConnectionSettings

                            synchronized(session) {
                                previousPeerSettings = session.peerSettings
                                val result = ConnectionSettings()
                                // Previous peer settings go in first and the received ones second,
                                // so received values override and unset fields keep their earlier
                                // values.
                                result.merge(previousPeerSettings)
                                result.merge(settings)
                                connectionSettings.element = result
                                // Worked example: a previous initial window of 65535 and a merged
                                // value of 131070 give a delta of 65535, which is added to every
                                // open stream's send window; a smaller new value gives a negative
                                // delta that shrinks them.
                                windowSizeDelta =
                                        connectionSettings.element!!.initialWindowSize().toLong() -
                                                previousPeerSettings.initialWindowSize()
                                // Null when the window size is unchanged or no streams are open,
                                // so the update loop is skipped.
                                streamsToNotify =
                                        if (windowSizeDelta == 0L || session.streams.isEmpty()) {
                                            null
                                        } else {
                                            session.streams.values.toTypedArray()
                                        }
                                // Stored before the onSettings task is queued, so that task
                                // already sees the merged settings.
                                session.peerSettings = connectionSettings.element!!
                                enqueue(
                                        session.taskQueue,
                                        session.connectionName + " onSettings",
                                        n_2(4, session, connectionSettings),
                                )
                            }

                            try {
                                // A failed write closes the whole session with PROTOCOL_ERROR as
                                // both codes.
                                session.writer.applySettings(connectionSettings.element!!)
                            } catch (e: IOException) {
                                session.close(
                                        ErrorCode.PROTOCOL_ERROR,
                                        ErrorCode.PROTOCOL_ERROR,
                                        e,
                                )
                            }
                        }

                        // Stream windows are adjusted outside the writer and session locks,
                        // locking each stream alone.
                        if (streamsToNotify != null) {
                            val delta = windowSizeDelta
                            for (s in streamsToNotify) {
                                synchronized(s) {
                                    s.writeWindow += delta
                                    // Only a growing window can unblock a writer waiting for
                                    // credit, so waiters are woken only for a positive delta.
                                    if (delta > 0L) {
                                        (s as java.lang.Object).notifyAll()
                                    }
                                }
                            }
                        }

                        Unit
                    }
            2 ->
                    return (target as HomeFragmentViewModel.OnClickHandler).run {
                        onClick(argument as Context)
                        Unit
                    }
            3 -> {
                (target as Function1<LineItem, Unit>).invoke(
                        argument as LineItem,
                )
                return Unit
            }
            4 ->
                    return (target as LoginBusinessViewModel).run {
                        onLoginRequested(argument as Context, true)
                        Unit
                    }
            5 ->
                    return (target as Function3<SiteDialogAdapter.ListType, Any?, Any?, Any?>).let {
                        callback ->
                        val state = argument as DeviceDetailsViewModel.UiState
                        callback.invoke(
                                SiteDialogAdapter.ListType.TYPE_DEVICE,
                                state.device.deviceType,
                                state.device.deviceSuggestionList,
                        )
                        Unit
                    }
        else -> null
    }
}
