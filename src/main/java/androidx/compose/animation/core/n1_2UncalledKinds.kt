@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.compose.animation.core

import analytics.Tracker
import android.content.Context
import androidx.compose.foundation.gestures.AnchoredDraggableNode
import androidx.compose.foundation.gestures.Orientation
import androidx.datastore.preferences.core.MutablePreferences
import calls.SaveCoverageCall
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import format.ModemFormats
import format.TextFormats
import geometry.OffsetMath
import header.ModemHeader
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.apigw.response.WsQuaserResponse
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.model.config.response.ConfigModem
import it.ixdevex.centoottantasette.model.modem.AccessType
import it.ixdevex.centoottantasette.model.modem.CoverageMeasure
import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.model.modem.WifiTest
import it.ixdevex.centoottantasette.model.ui.ErrorPopupFactory
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.model.ui.SuccessPopupFactory
import it.ixdevex.centoottantasette.tracking.Const.Modem.WiFi.Any.ConfigType
import it.ixdevex.centoottantasette.ui.coverage.view.CoveragePopupWindow
import it.ixdevex.centoottantasette.ui.modem.section.OduModemViewModel as ModemSectionViewModel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.coverage.WifiCoverageFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.coverage.WifiCoverageViewModel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.test.intro.WifiTestViewModel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changessid.ChangeSsidViewModel
import kotlin.NoWhenBranchMatchedException
import kotlin.Pair
import modeminfo.ModemInfoFormatter
import prefs.PreferencesStore
import rxsingles.CallSingle
import app.dispatch2.ModemStateStore as AppState
import state.LoadState
import state.Loaded
import functional.Either as Outcome
import it.ixdevex.centoottantasette.ui.base.UiText
import androidx.compose.ui.unit.IntOffset
import viewmodel.CreationArgs
import wifiops.ConfigEvent
import wifiops.SsidChangeRequest

// Kinds of n1_2 that nothing in the tree constructs, moved here unchanged from n1_2.kt.
object n1_2UncalledKinds {
    fun kinds(kind: Int, e: Any?, k: Any?, p1: Any?, first: Any?, second: Any?): Any? {
        return when (kind) {
            0 -> {
                first as Transition<*>
                second as Transition<*>

                first._transitions.add(second)
                RemoveChildTransitionOnDispose(first, second)
            }

            1 -> {
                first as androidx.compose.ui.graphics.Outline.Generic
                second as androidx.compose.ui.graphics.Brush
                p1 as ContentDrawScope

                // Content is drawn first so the path is painted on top of it.
                p1.drawContent()
                p1.drawPath(
                    first.path,
                    second
                )
                Unit
            }

            2 -> {
                first as AnchoredDraggableNode<*>
                second as androidx.compose.foundation.gestures.a_2
                p1 as androidx.compose.foundation.gestures.p_2.b_2

                // The offset is negated when x2() is true, and only the component along the drag
                // axis is kept as the velocity.
                val velocity = OffsetMath.times(
                    if (first.x2()) -1f else 1f,
                    p1.a
                ).let {
                    (if (first.V0 == Orientation.Vertical) {
                        // Packed offsets hold x in the high 32 bits and y in the low 32. Vertical
                        // drags take y and horizontal ones shift x down. For example, packed
                        // 0x3F800000_40000000 gives 2.0f vertically and 1.0f horizontally.
                        it and 4294967295L
                    } else {
                        it shr 32
                    }).toInt().let(Float.Companion::fromBits)
                }

                androidx.compose.foundation.gestures.a_2.b(second, first.U0.c(velocity))
                Unit
            }

            3 -> {
                first as androidx.compose.foundation.lazy.layout.d_2.a_2
                second as androidx.compose.foundation.lazy.layout.d_2
                p1 as androidx.compose.ui.spatial.d_2

                // Both references are released and then nulled, so a repeated call does nothing
                // further.
                first.A0?.b()
                first.A0 = null

                second.c?.T(Unit)
                second.c = null
                Unit
            }

            4 -> {
                first as kotlin.collections.List<Pair<androidx.compose.ui.layout.Placeable, IntOffset>>?
                second as kotlin.collections.List<Pair<androidx.compose.ui.layout.Placeable, (() -> IntOffset)?>>?
                p1 as androidx.compose.ui.layout.Placeable.PlacementScope

                // Either list may be null and is then skipped. Items with fixed positions are
                // placed before those positioned by a lambda.
                first?.forEach { (array, offset) ->
                    with(p1) { array.place(IntOffset(offset.packedValue)) }
                }
                // A missing offset lambda places the item at packed 0, the origin.
                second?.forEach { (array, offsetLambda) ->
                    with(p1) { array.place(IntOffset(offsetLambda?.invoke()?.packedValue ?: 0L)) }
                }
                Unit
            }

            5 -> {
                first as PreferencesStore
                second as String
                p1 as MutablePreferences

                // The raw value is stored under VALUE_KEY before applyValue runs on the same
                // preferences. This branch yields null.
                p1.set(PreferencesStore.VALUE_KEY, second)
                first.applyValue(p1, second)
                null
            }

            6 -> {
                first as ModemRepository
                second as Context
                p1 as CreationArgs

                // p1 is only type-checked; the view model is built from the captured repository
                // and context.
                ModemSectionViewModel(first, second)
            }

            7 -> {
                first as WifiCoverageFragment
                second as CoveragePopupWindow
                p1 as String

                // The item is selected before the popup is dismissed.
                first.selectItem(p1)
                second.dismiss()
            }

            8 -> {
                first as WifiCoverageViewModel
                second as CoverageMeasure
                p1 as ModemState.Success

                // A modem without a CLI is saved under an empty string.
                CallSingle(SaveCoverageCall(
                    first.modemRepository,
                    p1.component1().getCLI() ?: "",
                    second
                ))
            }
            9 -> {
                first as ModemState.Success
                second as WifiTestViewModel
                p1 as LoadState

                // These casts are to non-null types, so this throws if no current line or config
                // is set.
                val line = AppState.lineState.get() as ModemLine
                val res = first.response
                val type = first.accessType
                val model = Modem.typeFromInfo(res)

                WifiTestViewModel.UiState(
                    (AppState.configState.get() as Config).modem.configTestIperf.get(
                        ConfigModem.ConfigTestIperf.Key.iperfIntro
                    ) ?: "",
                    if(second.isTablet) {
                        it.ixdevex.centoottantasette.R.drawable.dev_tablet_mio
                    } else {
                        it.ixdevex.centoottantasette.R.drawable.dev_smartphone_mio
                    },
                    ModemInfoFormatter.describe(res),
                    model,
                    ModemFormats.bandLabel(second.wifiInfo.currentBand()),
                    res.hasIperf(),
                    ((p1 as? Loaded<*>)?.value as WifiTest?)?.let {
                        WifiTestViewModel.TestInfo(
                            TextFormats.formatDate(it.date),
                            ModemFormats.bandLabel(it.band),
                            it.max,
                            it.average
                        )
                    },
                    ModemHeader(
                        line.cliForUi,
                        when (type) {
                            AccessType.Saved ->
                                it.ixdevex.centoottantasette.R.drawable.ic_accesso_dati

                            AccessType.Local ->
                                it.ixdevex.centoottantasette.R.drawable.ic_accesso_diretto

                            AccessType.Remote ->
                                it.ixdevex.centoottantasette.R.drawable.ic_accesso_remoto
                        },
                        TextFormats.formatLastAccessed(res.dev.getLastAccessed())
                    )
                )
            }

            10 -> {
                first as SsidChangeRequest
                second as ChangeSsidViewModel
                val result = p1 as Outcome<*, *>

                // Outcome must be Success or Failure. Anything else is tracked as "Set KO", hides
                // loading, then throws NoWhenBranchMatchedException.
                val isSuccess = result is Outcome.Success<*>
                val isFailed = result is Outcome.Failure<*>

                if (isFailed) {
                    val application = TimModemApplication.instance
                    application.playStoreReview.onFailure()
                }
                Tracker.send(
                    ConfigEvent.Factory.create(
                        ConfigType.SSID,
                        "Set ${ if (isSuccess) "OK" else "KO" }",
                        first.trackingContext()
                    )
                )

                // Loading is hidden on every path before any popup is shown.
                second.hideLoading()

                if (isSuccess) {
                    val response = (result as Outcome.Success<*>).value as WsQuaserResponse

                    second.showPopup(
                        SuccessPopupFactory.makeSuccessPopup(
                            UiText(R.string.fragment_title_modem_wifi_change_ssid),
                            UiText(second.context.getString(R.string.modem_wifi_change_success)),
                            Popup.Button(R.string.ok, "go_back")
                        ),
                        false
                    )
                } else {
                    if (!isFailed) {
                        throw NoWhenBranchMatchedException()
                    }
                    second.showPopup(
                        ErrorPopupFactory.makeErrorPopup(
                            (result as Outcome.Failure<*>).value as Throwable,
                            (AppState.configState.get() as Config).errorMessages
                        ),
                        false
                    )
                }
                Unit
            }

            else -> null
        }
    }
}
