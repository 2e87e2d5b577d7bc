package androidx.compose.foundation.gestures

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.HandleState
import androidx.compose.foundation.text.selection.SelectionHandleAnchor
import androidx.compose.material3.IndicatorLineNode
import androidx.compose.material3.fromToken
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.platform.ComposeView
import androidx.datastore.preferences.SharedPreferencesMigrationKt
import com.google.firebase.datastorage.JavaDataStorage
import analytics.trackEvent
import app.ticket.AssistanceItem
import app.ui.callbacks.FragmentListener
import app.clicks.ModemClickListener
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import functional.Either
import geometry.OffsetValue
import app.helpers.normalizeManufacturer
import app.helpers.setVisibleIf
import logging.Logger
import app.tracking.ModemParams
import app.tracking.Tr143TestTracking
import app.tracking.WifiTrack
import app.modem.wifi.ChannelSelectionViewModel
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.Line
import it.ixdevex.centoottantasette.model.apigw.response.TicketListResponse
import it.ixdevex.centoottantasette.model.config.response.ConfigModem
import it.ixdevex.centoottantasette.model.modem.AccessType
import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.Modems
import it.ixdevex.centoottantasette.tracking.Const
import it.ixdevex.centoottantasette.ui.assistenza.ticket.list.TicketListViewModel
import it.ixdevex.centoottantasette.ui.assistenza.ticket.report.TicketReportViewModel
import it.ixdevex.centoottantasette.ui.modem.section.devices.detail.DeviceDetailsViewModel
import it.ixdevex.centoottantasette.ui.modem.section.devices.detail.TrafficScoreUpdater
import it.ixdevex.centoottantasette.ui.modem.section.wifi.diagnose.backup.WifiBackupViewModel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.network.ChannelSelectionLoadingState
import it.ixdevex.centoottantasette.ui.modem.section.wifi.network.ChannelSelectionPopup
import it.ixdevex.centoottantasette.ui.modem.section.wifi.repeater.RepeaterDetailFragment
import it.ixdevex.centoottantasette.ui.more.main.MoreFragmentViewModel
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardLine
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardSections
import it.ixdevex.centoottantasette.ui.wizard.testslowinternet.TestWizardViewModel
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/**
 * Kinds of StateUpdateCallbacks that nothing in the tree constructs (library internals that R8 merged into the
 * class), moved here unchanged from its when; nothing calls them.
 */
object StateUpdateCallbacksUncalledKinds {
    fun kinds(kind: Int): Any? = when (kind) {
        0 -> payload.let { it as x0_2 }.let { thisRef -> (tickputSelectedId as OffsetValue).let { t -> OffsetValue(thisRef.c(thisRef.k, t.packedValue, thisRef.j)) } }
        1 -> payload.let { it as androidx.compose.runtime.collection.MutableVector<*> }.let { vector ->
            tickputSelectedId as androidx.compose.ui.layout.Placeable.PlacementScope
            val content = vector.content
            // only the first k slots of c are visited, since the backing array can be longer than
            // the live element count.
            for (index in 0 until vector.size) {
                (content[index] as androidx.compose.ui.layout.i0_2).i()
            }
            Unit
        }
        2 -> payload.let { it as androidx.compose.foundation.text.selection.OffsetProvider }.let { thisRef -> (tickputSelectedId as androidx.compose.ui.semantics.SemanticsPropertyReceiver).let { seman ->
            seman.set(androidx.compose.foundation.text.selection.SelectionHandleInfoKey, androidx.compose.foundation.text.selection.SelectionHandleInfo(Handle.Cursor, thisRef.provide(), SelectionHandleAnchor.Middle, true))

            Unit
        } }
        3 -> payload.let { it as androidx.compose.foundation.text.LegacyTextFieldState }.let { receiver -> (tickputSelectedId as androidx.compose.ui.text.input.TextFieldValue).let { transformedText -> val hasFocus = receiver
            // the handle and focus reset runs only when e differs from the stored value's e,
            // including when j is null; when hasFocus is already false, s is cleared instead.
            if (transformedText.annotatedString.text != receiver.untransformedText?.text) {
                receiver.handleState = HandleState.None
                if (hasFocus.justAutofilled as Boolean) {
                    hasFocus.justAutofilled = false
                } else {
                    receiver.autofillHighlightOn = false
                }
            }
            // both ranges go back to ZERO before the callback u sees the new value, then b is
            // invalidated so the change is redrawn.
            receiver.selectionPreviewHighlightRange = (androidx.compose.ui.text.TextRange.Zero)
            receiver.deletionPreviewHighlightRange = (androidx.compose.ui.text.TextRange.Zero)
            receiver.onValueChangeOriginal.invoke(transformedText)
            receiver.recomposeScope.invalidate()
            Unit } }
        4 -> payload.let { it as Drawable }.let { drawable -> (tickputSelectedId as DrawScope).let { params -> val canvas = params.drawContext.canvas
            // the size packs the width in the high 32 bits and the height in the low 32 bits
            val left = 0
            val top = 0
            // toInt truncates toward zero, so a width of 100.7 px gives a right edge of 100.
            val right = Float.fromBits((params.size.packedValue shr 32).toInt()).toInt()
            val bottom = Float.fromBits((params.size.packedValue and 0xffffffffL).toInt()).toInt()
            drawable.setBounds(left, top, right, bottom)
            drawable.draw(canvas.nativeCanvas)
            Unit } }
        5 -> payload.let { it as androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode }.let { thisRef -> (tickputSelectedId as MutableList<Any?>).let { list ->
            if (thisRef.state.layoutResult != null) {
                val layoutResult = thisRef.state.layoutResult
                list.add(layoutResult!!.value)
                true
            } else {
                false
            }} }
        6 -> payload.let { it as androidx.compose.ui.layout.Placeable }.let { placeable ->
            (tickputSelectedId as androidx.compose.ui.layout.Placeable.PlacementScope).run { placeable.placeRelative(0, 0) }
            Unit
        }
        7 -> payload.let { it as IndicatorLineNode }.let { node -> (tickputSelectedId as androidx.compose.ui.draw.CacheDrawScope).let { cacheDrawScope -> val strokeWidth = node.widthAnimatable.value.value
            // stroke width in dp times density gives pixels, e.g. 1 dp at density 2.75 is a 2.75
            // px band.
            val drawDistance = cacheDrawScope.density * strokeWidth
            val progressPath = androidx.compose.ui.graphics.Path()
            val shape = node._shape
            // when L0 is null the shape comes from the token resolved through the node, with
            // ShapeKeys.DEFAULT.
            val outline = (shape ?: (node.currentValueOf(androidx.compose.material3.LocalShapes) as androidx.compose.material3.Shapes).fromToken(androidx.compose.material3.tokens.ShapeKeyTokens.CornerExtraSmallTop))
                .createOutline(cacheDrawScope.size, cacheDrawScope.layoutDirection, cacheDrawScope)
            when (outline) {
                is androidx.compose.ui.graphics.Outline.Rectangle -> progressPath.addRect(outline.rect)
                is androidx.compose.ui.graphics.Outline.Rounded -> progressPath.addRoundRect(outline.roundRect)
                is androidx.compose.ui.graphics.Outline.Generic -> progressPath.addPath(outline.path)
            }
            val drawPath = androidx.compose.ui.graphics.Path()
            // top is the height minus the band, so the rectangle is a strip along the bottom edge,
            // e.g. height 56 and band 2 gives the rect 0,54 to width,56.
            val top = Float.fromBits((cacheDrawScope.size.packedValue and 0xffffffffL).toInt()) - drawDistance
            val width = Float.fromBits((cacheDrawScope.size.packedValue shr 32).toInt())
            val height = Float.fromBits((0xffffffffL and cacheDrawScope.size.packedValue).toInt())
            drawPath.addRect(androidx.compose.ui.geometry.Rect(0.0f, top, width, height))
            val outlinePath = androidx.compose.ui.graphics.Path()
            // the bottom strip is combined with the outline path, so the indicator line follows
            // the shape at its lower edge.
            outlinePath.op(drawPath, progressPath, androidx.compose.ui.graphics.PathOperation.Intersect)
            cacheDrawScope.onDrawWithContent(androidx.activity.compose.HomeNetworkUpdateCall(3, outlinePath, node) as androidx.compose.ui.graphics.drawscope.ContentDrawScope.() -> Unit) } }
        8 -> payload.let { it as JavaDataStorage }.let { thisRef -> (tickputSelectedId as Context).let { context -> val prefsName = thisRef.a
            val keysToMigrate = SharedPreferencesMigrationKt.a
            val migrate = SharedPreferencesMigrationKt.b(keysToMigrate)
            val shouldRunMigration = SharedPreferencesMigrationKt.a()
            // the store is given exactly one migration, built from the prefs name in a and the key
            // set from the migration helper.
            listOf(androidx.datastore.migrations.a_2(context, prefsName, migrate, shouldRunMigration)) } }
        // progress is hidden before either outcome, and both branches reset the loading state to
        // NONE.
        9 -> payload.let { it as ChannelSelectionViewModel }.let { model -> (tickputSelectedId as Either<*, *>).let { stApp -> model.hideProgress()
            val loadingStateChannelSelectionIpLoadingState = model._loadingState2
            when (stApp) {
                is Either.Success<*> -> {
                    loadingStateChannelSelectionIpLoadingState.value = ChannelSelectionLoadingState.NONE
                    trackEvent(WifiTrack.WifiOptimizeTrack.optimizeOk)
                    // only a successful optimisation refreshes the app component before the OK
                    // popup is shown.
                    TimModemApplication.instance.appComponent.refresh()

                    model._popupState2.value = ChannelSelectionPopup.CHANNEL_SELECTION_AUTOMATIC_OK
                }
                is Either.Failure<*> -> {
                    val error = stApp.value as Throwable
                    loadingStateChannelSelectionIpLoadingState.value = ChannelSelectionLoadingState.NONE
                    trackEvent(WifiTrack.WifiOptimizeTrack.optimizeKo)
                    model.showError(error)
                    TimModemApplication.instance.playStoreReview.onFailure()
                }
            }
            Unit } }
        10 -> payload.let { it as TicketListViewModel }.let { viewModel -> (tickputSelectedId as Either<*, *>).let { ticketListResponse ->
                when (ticketListResponse) {
                    is Either.Success<*> -> {
                        // the status item always comes first; after it, tickets follow the date
                        // comparator's order, and only the first ticket carries the chatbot
                        // action.
                        val sortedTickets = (ticketListResponse.value as TicketListResponse).ticketList.sortedWith(TicketListViewModel.TicketDateComparator())
                        val items = ArrayList<AssistanceItem<*>>()
                        items.add(AssistanceItem.ModemAccessStatusItem())
                        if (sortedTickets.isNotEmpty()) {
                            sortedTickets.forEachIndexed { index, ticket ->
                                items.add(AssistanceItem.TicketItem(ticket, if (index == 0) Action.Generic("action_open_chatbot", "tracking_timmodem") else null))
                            }
                        } else {
                            // an empty ticket list still yields two items: the status item and the
                            // empty placeholder.
                            items.add(AssistanceItem.EmptyTicketListItem(null))
                        }
                        items
                    }
                    is Either.Failure<*> -> viewModel.buildViewList(TimModemApplication.instance.getString(R.string.assistance_ticket_empty_list_message), ticketListResponse.value as Throwable)
                }
            } }
        11 -> payload.let { it as TicketReportViewModel }.let { viewModel -> (tickputSelectedId as List<*>).let { list -> viewModel.stateSubject.onNext(TicketReportViewModel.ReportState.Show(list as List<app.ui.components.AdapterItem<*>>))
            Unit } }
        13 -> payload.let { it as DeviceDetailsViewModel.TrafficInfo }.let { details -> (tickputSelectedId as View).let { dialogView -> Logger.debug("traffic $details")
            val uptime = details.uptime
            (dialogView.findViewById<TextView>(R.id.modem_device_last_refresh)).let { textView -> textView.text = details.refresh }
            (dialogView.findViewById<TextView>(R.id.modem_device_traffic)).let { textView -> textView.text = if (details.traffic == "0 Mbyte") "Non disponibile" else details.traffic }
            val uptimeTv = dialogView.findViewById<View>(R.id.modem_device_active) as TextView
            if (uptime != "0") {
                // uptime is in seconds; 3725 gives "01h 02'", minutes being what is left after
                // whole hours, and hours are not capped, so 90000 gives "25h 00'".
                val inSeconds = runCatching {
                    val hours = TimeUnit.SECONDS.toHours(uptime.toLong())
                    val minutes = TimeUnit.SECONDS.toMinutes(uptime.toLong()) - TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS.toHours(uptime.toLong()))
                    "%02dh %02d\'".format(hours, minutes)
                }.getOrNull()
                // a non-numeric uptime makes toLong throw, and the text is left empty.
                uptimeTv.text = inSeconds ?: ""
            } else {
                uptimeTv.text = "Non disponibile"
            }
            val score = details.score.toFloat()
            // the thresholds are checked from the top down: 8 and up is high, 4 up to 8 is medium,
            // exactly 1 is unavailable, and everything else, including 0, 2.5 and negatives, is
            // low.
            when {
                score >= 8f -> {
                    (dialogView.findViewById<TextView>(R.id.modem_device_score)).let { tv -> tv.text = "Alta"
                    }
                }
                score >= 4f -> {
                    dialogView.findViewById<View>(R.id.wifiplus_disclaimer)
                            .setVisibleIf(true)
                    dialogView.findViewById<LinearLayout>(R.id.device_score_main_layout).setOnClickListener(ModemClickListener(dialogView, 1))
                    (dialogView.findViewById<TextView>(R.id.modem_device_score)).let { tv -> tv.text = "Media" }
                }
                score == 1f -> {
                    dialogView.findViewById<View>(R.id.traffic_score)
                            .setVisibleIf(false)
                    dialogView.findViewById<View>(R.id.wifiplus_disclaimer)
                            .setVisibleIf(false)
                    (dialogView.findViewById<TextView>(R.id.modem_device_score)).let { tv -> tv.text = "Non disponibile" }
                    // only the unavailable case adds bottom padding and hides the traffic score
                    // view.
                    dialogView.findViewById<TextView>(R.id.modem_device_score).setPadding(0, 0, 0, 24)
                }
                else -> {
                    dialogView.findViewById<View>(R.id.wifiplus_disclaimer)
                            .setVisibleIf(true)
                    dialogView.findViewById<LinearLayout>(R.id.device_score_main_layout).setOnClickListener(com.google.android.material.datepicker.AssistanceRowClickListener(dialogView, 1))
                    (dialogView.findViewById<TextView>(R.id.modem_device_score)).let { tv ->
                        tv.text = "Bassa" }
                }
            }
            (dialogView.findViewById<TextView>(R.id.modem_device_class)).let { textView ->
                textView.text = details.deviceClass
            }
            (dialogView.findViewById<TextView>(R.id.modem_device_is_fixed)).let { textView -> textView.text = if (details.isFixed) "Si" else "No" }
            (dialogView.findViewById<TextView>(R.id.modem_device_can_be_wired)).let { textView -> textView.text = if (details.canBeWired) "Si" else "No"
            }
            (dialogView.findViewById<TextView>(R.id.modem_device_is_repeated)).let { textView -> textView.text = if (details.isRepeated) "Si" else "No"
            }
            dialogView.findViewById<View>(R.id.traffic_information_layout)
                .setVisibleIf(true)
            val mainHandler = Handler(Looper.getMainLooper())
            // the score updater runs 100 ms later on the main looper, after every view above has
            // been filled, and it holds dialogView until then.
            mainHandler.postDelayed(TrafficScoreUpdater(dialogView, score), 100L)
            Unit } }
        14 -> payload.let { it as WifiBackupViewModel }.let { model -> (tickputSelectedId as ModemParams).let { modemParams ->
            model.modemParams = modemParams
            Unit } }
        // true when the key is absent from the bundle.
        18 -> payload.let { it as Bundle }.let { bundle -> (tickputSelectedId as String).let { key -> bundle.containsKey(key).not() } }
        19 -> payload.let { it as Function0<*> }.let { onSkip -> onSkip.invoke() }
        // membership uses the collection's own equality; a null argument is looked up like any
        // other value.
        20 -> payload.let { it as Collection<*> }.let { list -> list.contains(tickputSelectedId) }
        // From StateUpdateCallbacks, moved here later (unchanged): the else kind (21, the line-status mapping that the repository constructor builds).
        99 /* the else kind */ -> payload.let { it as AGSaveResponse? }.let { modemLine -> (tickputSelectedId as Either<*, *>).let { either -> ModemRepository.mapLineStatus(either, modemLine) } }
        else -> null
    }
}
