package androidx.compose.foundation

import app.adapters.TestVeloxPollingMapper
import app.adapters.TestVeloxResultMapper
import app.util.ComponentFactory
import android.app.Activity
import android.app.AlarmManager
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.compose.animation.core.LineInfoErrorLambdas
import androidx.compose.animation.core.MyTimAppLambdas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.core.emptyPreferences
import com.google.firebase.datastorage.JavaDataStorage
import app.dispatch2.ModemStateStore
import app.dispatch.TaggedCallback
import app.dispatch.TaggedListener
import app.tracking.LogoutTrack
import app.tracking.ModemTicketTracking
import app.tracking.SosTicketTracking
import app.tracking.TrackInfo
import functional.Either
import app.helpers.findGatewayHost
import util.IntentUtils
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.observable.ObservableFlatMapSingle
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.model.config.response.ErrorMessages
import it.ixdevex.centoottantasette.model.modem.CoverageMeasure
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.model.ui.ErrorPopupFactory
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.server.response.modem.model.RepeaterDevice
import it.ixdevex.centoottantasette.tracking.Const
import it.ixdevex.centoottantasette.ui.assistenza.ticket.open.CreateTicketFragment
import it.ixdevex.centoottantasette.ui.assistenza.ticket.open.TicketOpenViewModel
import it.ixdevex.centoottantasette.ui.coverage.view.ChessBoardView
import it.ixdevex.centoottantasette.ui.home.HomeFragmentViewModel
import it.ixdevex.centoottantasette.ui.modem.section.FwaShowPopupType
import it.ixdevex.centoottantasette.ui.modem.section.ModemViewModel
import it.ixdevex.centoottantasette.ui.modem.section.ShowAntennaFwaErrorState
import it.ixdevex.centoottantasette.ui.modem.section.samba.SambaAuthDialog
import it.ixdevex.centoottantasette.ui.modem.section.samba.SambaBrowserFragment
import it.ixdevex.centoottantasette.ui.modem.section.samba.SambaBrowserViewModel
import it.ixdevex.centoottantasette.ui.modem.section.samba.SambaItemClickListener
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxViewModel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.WifiModemFragmentViewModel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.repeater.WifiRepeaterViewModel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.wifichangeoperation.changekey.ChangeKeyViewModel
import it.ixdevex.centoottantasette.ui.wizard.coverage.DeviceLocation
import it.ixdevex.centoottantasette.ui.wizard.coverage.WizardCoverageViewModel
import it.ixdevex.centoottantasette.ui.wizard.coverage.view.ModemAndRepeaterView
import app.security.AlertScheduler
import java.util.concurrent.TimeUnit
import kotlin.text.`i$b`
import app.dispatch3.ActionDispatcher
import app.dispatch3.ListenerAdapter
import ui.settings.SettingsMenuViewModel
import app.ticket.AssistanceItem

/**
 * Kinds of ViewModelCallbacks that nothing in the tree constructs (library internals that R8 merged into the
 * class), moved here unchanged from its when; nothing calls them.
 */
object ViewModelCallbacksUncalledKinds {
    fun kinds(kind: Int): Any? = when (kind) {
        0 -> invoke0(captured as u1_2, p0 as Float)
        2 -> invoke2(captured as androidx.compose.foundation.text.contextmenu.provider.a_2, p0 as androidx.compose.runtime.s0_2?)
        3 -> invoke3(captured as androidx.compose.foundation.text.selection.o_2, p0 as androidx.compose.ui.input.pointer.p_2)
        4 -> invoke4(captured as String, p0 as androidx.compose.ui.semantics.SemanticsPropertyReceiver)
        5 -> invoke5(captured as TestVeloxViewModel, p0 as Pair<*, *>)
        6 -> invoke6(captured as JavaDataStorage, p0 as CorruptionException)
        9 -> invoke9(captured as ModemViewModel, p0 as Either<*, *>)
        11 -> invoke11(captured as SambaBrowserFragment, p0 as SambaBrowserViewModel.UiState)
        13 -> invoke13(captured as WifiRepeaterViewModel, p0 as io.reactivex.disposables.Disposable?)
        14 -> invoke14(captured as ChangeKeyViewModel, p0 as io.reactivex.disposables.Disposable?)
        17 -> invoke17(captured as `i$b`, p0 as Int)
        18 -> invoke18(captured as Bundle, p0 as String)
        19 -> invoke19(captured as HomeFragmentViewModel, p0 as Context)
        else -> null
    }

        /**
         * Adds delta to the offset in a, keeping it within 0..e.r(). The fractional part that
         * rounding drops is kept in f for the next call. For example, with a=10, f=0.3, delta=2.4
         * and a maximum of 20, the target is 12.7. The applied step 2.7 rounds to 3, so a becomes
         * 13 and f becomes -0.3, and 2.4 is returned.
         */
        fun invoke0(`$this_adjustTitleVisibility`: u1_2, delta: Float): Float {
            val anchorTitleOffset = `$this_adjustTitleVisibility`.a.r() + delta + `$this_adjustTitleVisibility`.f
            val consumed = anchorTitleOffset.coerceIn(0.0f, `$this_adjustTitleVisibility`.e.r().toFloat())
            // This is true only when clamping did not change the target. In the clamped case, with
            // a=18, f=0, delta=5 and a maximum of 20, a becomes 20 and 2 is returned.
            val maxyAnchorReached = anchorTitleOffset == consumed
            val roundedDeltaFloat = consumed - `$this_adjustTitleVisibility`.a.r()
            val roundedDelta = Math.round(roundedDeltaFloat)
            `$this_adjustTitleVisibility`.a.p(`$this_adjustTitleVisibility`.a.r() + roundedDelta)
            // Carrying the remainder forward stops small deltas from being lost to rounding on
            // every call.
            `$this_adjustTitleVisibility`.f = roundedDeltaFloat - roundedDelta
            // Only the clamped amount counts as consumed; otherwise the whole delta is reported.
            return if (maxyAnchorReached) delta else roundedDeltaFloat
        }

        fun invoke2(`$currentLocalSelection`: androidx.compose.foundation.text.contextmenu.provider.a_2, snapshot: androidx.compose.runtime.s0_2?) =
            androidx.compose.foundation.text.contextmenu.provider.d_2(`$currentLocalSelection`, 0)

        fun invoke3(`$isInTouchMode`: androidx.compose.foundation.text.selection.o_2, pointerEvent: androidx.compose.ui.input.pointer.p_2) {
            if (`$isInTouchMode`.a(pointerEvent.c)) {
                pointerEvent.a()
            }
        }

        fun invoke4(`$label`: String, semantics: androidx.compose.ui.semantics.SemanticsPropertyReceiver) {
            semantics.set(SemanticsProperties.PaneTitle, `$label`)

        }

        fun invoke5(`this$0`: TestVeloxViewModel, result: Pair<*, *>) {
            val answer = result.component1() as Either<*, *>
            val typeTestVelox = result.component2() as String

            when (answer) {
                is Either.Success<*> -> {
                    val useModemProtocol = `this$0`.useModemProtocol()
                    val pollingInterval = `this$0`.pollingInterval
                    // pollingInterval.count + 1 is passed as the count, and all times are in
                    // milliseconds.
                    val polling = io.reactivex.Observable.intervalRange(
                        0L,
                        pollingInterval.count + 1L,
                        pollingInterval.initialDelay,
                        pollingInterval.period,
                        TimeUnit.MILLISECONDS
                    )
                    // Each polling tick is turned into a request for this test type and protocol,
                    // and each reply is then mapped, filtered and transformed before reaching the
                    // dispatcher.
                    val flatMapped = ObservableFlatMapSingle(
                        polling,
                        TaggedCallback(TestVeloxPollingMapper(`this$0`, typeTestVelox, useModemProtocol), 5),
                        false
                    )
                    val mapped = io.reactivex.internal.operators.observable.ObservableMap(
                        flatMapped,
                        TaggedListener(TestVeloxResultMapper(`this$0`, useModemProtocol), 3)
                    )
                    val filtered = io.reactivex.internal.operators.observable.ObservableTakeUntilPredicate(mapped, ListenerAdapter(LineInfoErrorLambdas(5), 1))
                    val observable = io.reactivex.internal.operators.observable.ObservableFilter(
                        filtered,
                        androidx.compose.ui.graphics.colorspace.RxMapperConsumerTestAdapter(MyTimAppLambdas(5), 1)
                    )

                    // The subscription handle goes to addDisposable, so it is not left
                    // unreferenced here.
                    `this$0`.addDisposable(
                        observable.subscribe(
                            androidx.compose.ui.graphics.colorspace.RxMapperConsumerAdapter(ActionDispatcher(`this$0`, 2), 3),
                            Functions.ON_ERROR_MISSING,
                            Functions.EMPTY_ACTION
                        )
                    )
                }

                is Either.Failure<*> -> {
                    val error = answer.value as Throwable
                    val errorMessages = `this$0`.errorMessages
                    val errorContext = `this$0`.errorContext
                    // A failed start posts one ShowError and does not begin polling.
                    `this$0`.postState(TestVeloxViewModel.UiEvent.ShowError(error, errorMessages, errorContext))
                }

                else -> throw NoWhenBranchMatchedException()
            }
        }

        fun invoke6(`$this_dataStore`: JavaDataStorage, it: CorruptionException) =
            run {
                // The corrupted contents are not recovered. The warning names the store and
                // process id, and empty preferences are returned in their place.
                Log.w(
                    JavaDataStorage::class.simpleName,
                    "CorruptionException in ${`$this_dataStore`.a} DataStore running in process ${android.os.Process.myPid()}",
                    it
                )
                emptyPreferences()
            }

        fun invoke9(`this$0`: ModemViewModel, result: Either<*, *>) {
            when (result) {
                is Either.Success<*> -> {
                    // On success the whole modem view is refreshed, with no popup.
                    `this$0`.refresh()
                }

                is Either.Failure<*> -> {
                    val error = result.value as Throwable
                    val errorPopup = ErrorPopupFactory.makeErrorPopup(
                        error,
                        (ModemStateStore.configState.get() as Config).errorMessages
                    )
                    val errorState = `this$0`.errorState
                    // The message is resolved against the view model context before it is stored,
                    // and the popup type is set only after the error state is filled.
                    errorState.value = ShowAntennaFwaErrorState(errorPopup.message.resolve(`this$0`.context), 4)

                    `this$0`.popupState3.setValue(FwaShowPopupType.FWA_ERROR_POPUP)
                }

                else -> throw NoWhenBranchMatchedException()
            }
        }

        fun invoke11(`this$0`: SambaBrowserFragment, uiState: SambaBrowserViewModel.UiState) {
            when (uiState) {
                is SambaBrowserViewModel.UiState.AuthRequired -> {
                    // Without a fragment manager the auth dialog is skipped and nothing else
                    // happens for this state.
                    val fragmentManager = `this$0`.fragmentManager ?: run {
                        return
                    }
                    val dialog = SambaAuthDialog(uiState.path)
                    // The dialog's result comes back to this fragment under request code 234.
                    dialog.setTargetFragment(`this$0`, 234)
                    dialog.show(fragmentManager, "auth_dialog")
                }
                is SambaBrowserViewModel.UiState.ShowItems -> {
                    // The container is emptied first, so a repeated ShowItems state replaces the
                    // list instead of appending to it.
                    `this$0`.requireView().findViewById<LinearLayout>(R.id.samba_container).removeAllViews()

                    uiState.items.forEach { item ->
                        val container = `this$0`.requireView().findViewById<LinearLayout>(R.id.samba_container)
                        val v = item.createView(`this$0`.requireContext())
                        // Items with no action are added without a click listener.
                        item.action?.let { action ->
                            v.setOnClickListener(SambaItemClickListener(`this$0`, action, 0))
                        }
                        container.addView(v)
                    }
                }
                // Closing is not handled in this callback.
                SambaBrowserViewModel.UiState.CloseFragment -> {
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }

        fun invoke13(`this$0`: WifiRepeaterViewModel, disposable: io.reactivex.disposables.Disposable?) {
            `this$0`.showMessageRes(R.string.modem_wifi_repeater_discovery_loading_message, false)
        }

        fun invoke14(`this$0`: ChangeKeyViewModel, disposable: io.reactivex.disposables.Disposable?) {
            `this$0`.showMessageRes(R.string.modem_change_key_loading_new, false)
        }

        fun invoke17(`$groups`: `i$b`, index: Int) = `$groups`.d(index)

        /**
         * True when the bundle has no entry under this name.
         */
        fun invoke18(`$identifier`: Bundle, name: String) = !`$identifier`.containsKey(name)

        fun invoke19(`this$0`: HomeFragmentViewModel, context: Context) {
            `this$0`.showPopup(
                Popup.multiple(
                    R.string.modem_info_restart_dialog_title,
                    R.string.modem_info_restart_dialog_message,
                    arrayOf(
                        Popup.Button(R.string.ok, "action_reboot"),
                        Popup.Button(R.string.annulla)
                    )
                ), true
            )
        }

    // From ViewModelCallbacks, moved here later (unchanged): kinds 1 and 7 (nothing in the build
    // constructs them), as ViewModelCallbacks dispatched them, and the bodies that only they use.
    //        1 -> invoke1(captured as ArrayList<*>, p0 as androidx.compose.ui.layout.Placeable.PlacementScope)
    //        7 -> invoke7(captured as ScreenEventCallbacks, p0 as Either<*, *>)
        fun invoke1(`$positions`: ArrayList<*>, `$this$snapshotFlow`: androidx.compose.ui.layout.Placeable.PlacementScope) {
            val size = `$positions`.size
            for (i in 0 until size) {
                val pos = `$positions`[i] as androidx.compose.foundation.pager.MeasuredPage
                val placeables = pos.placeables
                val isVertical = pos.isVertical
                // Int.MIN_VALUE in l means no position has been set yet, so placing would use
                // unset offsets.
                if (pos.mainAxisLayoutSize == Int.MIN_VALUE) {
                    androidx.compose.foundation.internal.throwIllegalArgumentException("position() should be called first")
                }
                val placeableCount = placeables.size
                for (index in 0 until placeableCount) {
                    val placeable = placeables[index]
                    val offsets = pos.placeableOffsets
                    // offsets holds two entries per placeable, x then y. Placeable 2 reads
                    // offsets[4] and offsets[5].
                    val offsetIndex = index * 2
                    // Packs the stored x/y pair into a single offset value.
                    val offset = androidx.compose.ui.unit.IntOffset(
                        (offsets[offsetIndex + 1].toLong() and 0xffffffffL) or (offsets[offsetIndex].toLong() shl 32)) +
                        pos.visualOffset
                    // The orientation flag chooses between E and A for placing each child at the
                    // packed offset.
                    if (isVertical) {
                        `$this$snapshotFlow`.run { placeable.placeWithLayer(offset) }
                    } else {
                        `$this$snapshotFlow`.run { placeable.placeRelativeWithLayer(offset) }
                    }
                }
            }
        }

        fun invoke7(`$errorI`: ScreenEventCallbacks, result: Either<*, *>) {
            // Success is ignored. Only the failure payload reaches the callback.
            if (result is Either.Failure<*>) {
                `$errorI`.invoke(result.value)
            }
        }

}
