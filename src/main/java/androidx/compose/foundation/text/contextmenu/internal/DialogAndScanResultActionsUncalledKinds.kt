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
 * Kinds of DialogAndScanResultActions that nothing in the tree constructs (library internals that R8 merged into the
 * class), moved here unchanged from its when; nothing calls them.
 */
object DialogAndScanResultActionsUncalledKinds {
    fun kinds(kind: Int): Any? = when (kind) {
            0 -> return (target as g_2).run {
                val callbackDispatcher = f
                val lambdaTarget =
                        argument as androidx.compose.foundation.text.contextmenu.provider.f_2
                val provider = StartupAndTicketActions(lambdaTarget, 0)

                // The builder callback has to fill element before d returns; otherwise this throws
                // UninitializedPropertyAccessException.
                Ref.ObjectRef<ContextMenuResult>().apply {
                    e.d("dataBuilder", callbackDispatcher, ModemSectionActions(0, this, provider))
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
        // From DialogAndScanResultActions, moved here later (unchanged): the else kind.
            99 /* the else kind */ ->
                    return (target as AGSaveResponse).run {
                        argument as BonjourEntry
                        val list = ArrayList<Pair<String, String>>()

                        // txtRecord holds "name=value" entries separated by "|"; an entry without
                        // an "=" is skipped, and any text after a second "=" is dropped.
                        for (it in argument.txtRecord.split("|")) {
                            val nv = it.split("=")
                            if (nv.size < 2) continue
                            list.add(nv[0] to nv[1])
                        }

                        val modelNumber = list.firstOrNull { it.first == "model_number" }

                        // Only DAP-1620 is handled. A missing model_number compares as "" and
                        // matches nothing.
                        if ((modelNumber?.second ?: "") == "DAP-1620") {
                            val macToHost24 = list.firstOrNull { it.first == "mac" }

                            val macToHost24Normalized = upperCase(macToHost24?.second)

                            // Picks the first active host whose IP matches the announced IP, or
                            // null if there is none.
                            val host =
                                    hostsInfo
                                            .filter { it.isActive }
                                            .firstOrNull { it.ipAddress == argument.ip }

                            val repeater =
                                    RepeaterDevice().apply {
                                        type = RepeaterDevice.Type.Dlink1620
                                        id = macToHost24Normalized
                                        ip = argument.ip
                                        name = "D-Link DAP-1620"
                                        manufacturer = "D-Link DAP-1620"
                                        // Non-null here, because this branch runs only when
                                        // model_number matched.
                                        model = modelNumber!!.second
                                        this.macToHost24 = macToHost24Normalized

                                        val related = upperCase(host?.macAddress)
                                        val related24 = orFalse(host?.is24())

                                        // Without a known host MAC, only the host-side MAC fields
                                        // are filled in.
                                        if (related.isNotEmpty()) {
                                            if (related24) {
                                                macToModem24 = related
                                            } else {
                                                // Swaps the upper and lower halves of two MACs in
                                                // 17-character colon form. Host "AA:BB:CC:DD:EE:FF"
                                                // and modem side "11:22:33:44:55:66" give macToHost5
                                                // "AA:BB:CC:44:55:66" and macToModem24
                                                // "11:22:33:DD:EE:FF".
                                                val hostPrefix8 = macToHost24Normalized.take(8)
                                                val hostSuffix8 = macToHost24Normalized.takeLast(8)

                                                val modemPrefix8 = related.take(8)
                                                val modemSuffix8 = related.takeLast(8)

                                                macToHost5 = "$hostPrefix8:$modemSuffix8"
                                                macToModem24 = "$modemPrefix8:$hostSuffix8"
                                                macToModem5 = related
                                            }
                                        }
                                    }

                            // Repeaters are unique by IP. An already-known IP leaves both the list
                            // and the hosts untouched.
                            if (repeaterDevice.firstOrNull({ it.ip == repeater.ip }) == null) {
                                // put the repeater into repeaterDevices list
                                repeaterDevice.add(repeater)

                                // mark the hosts matching the repeater's modem-side MACs
                                hostsInfo
                                        .filter {
                                            it.macAddress
                                                    .equalsIgnoreCaseNonEmpty(
                                                            repeater.macToModem24,
                                                    ) ||
                                                    it.macAddress
                                                            .equalsIgnoreCaseNonEmpty(
                                                                    repeater.macToModem5,
                                                            )
                                        }
                                        .forEach {
                                            it.deviceType = "Repeater"
                                            // A host is renamed only when its name equals the
                                            // announced Bonjour name.
                                            if (it.deviceName == argument.name) {
                                                it.deviceName = repeater.name
                                            }
                                        }
                            }
                        }
                        Unit
                    }
        else -> null
    }
}
