package androidx.compose.foundation.layout

import androidx.activity.result.ActivityResult
import android.app.Activity
import android.content.Context
import androidx.compose.runtime.internal.ComposableLambdaImpl
import dialog.DialogHandle
import app.helpers.orFalse
import insets.InsetsState
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.modem.AccessType
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.model.ui.PopupWithRadioButtons
import it.ixdevex.centoottantasette.server.response.modem.model.RepeaterDevice
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.ui.home.HomeFragmentViewModel
import it.ixdevex.centoottantasette.ui.home.shortcuts.HomeShortcuts
import it.ixdevex.centoottantasette.ui.modem.section.wifi.WifiModemFragmentViewModel
import it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.result.QrcodeScanResultViewModel
import it.ixdevex.centoottantasette.ui.more.video.VideoFragmentViewModel
import it.ixdevex.centoottantasette.ui.more.video.ui.VideoComposables
import it.ixdevex.centoottantasette.ui.more.video.ui.VideoIndexLambda
import it.ixdevex.centoottantasette.ui.more.video.ui.VideoItemContent
import kotlin.jvm.internal.Ref
import app.repeater.fetch.RepeaterLoader
import app.ui.components.TextProvider
import common.tuples.Quadruple

/**
 * Kinds of RepeaterAndShortcutPopupCallbacks that nothing in the tree constructs (library internals that R8 merged into the
 * class), moved here unchanged from its when; nothing calls them.
 */
object RepeaterAndShortcutPopupCallbacksUncalledKinds {
    fun kinds(kind: Int): Any? = when (kind) {
            0 -> {
                val holder = firstCapture as FlowLayoutOverflowState
                val sizeProvider: FlowLineMeasurePolicy = secondCapture as FlowLineMeasurePolicy
                val placeable = p as androidx.compose.ui.layout.Placeable?
                val width = if (placeable == null) 0 else sizeProvider.run { placeable.mainAxisSize() }
                val height = if (placeable == null) 0 else sizeProvider.run { placeable.crossAxisSize() }
                holder.seeMoreSize = androidx.collection.IntIntPair(width, height)
                holder.seeMorePlaceable = placeable

                Unit
            }
            1 -> {
                val state = firstCapture as androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode
                val text = p as androidx.compose.ui.text.AnnotatedString
                // Returns false without touching anything when F0 is off. The other path always
                // returns true.
                if (!state.enabled) {
                    false
                } else {
                    val lastTextInfo = state.state.inputSession
                    if (lastTextInfo != null) {
                        // An input session is active: finish composing and commit the text through it.
                        val imeBuilders = listOf<androidx.compose.ui.text.input.EditCommand>(
                            androidx.compose.ui.text.input.FinishComposingTextCommand(),
                            androidx.compose.ui.text.input.CommitTextCommand(text, 1),
                        )
                        val rebuiltChain = state.state.processor.apply(imeBuilders)
                        lastTextInfo.updateState(null, rebuiltChain)
                        state.state.onValueChange.invoke(rebuiltChain)
                    } else {
                        // No input session: replace the selection directly and move the cursor after the text.
                        val textField = state.value
                        val sub1 = textField.annotatedString.text
                        // The high 32 bits of b hold the start index and the low 32 bits hold the
                        // end index. For example, (3L shl 32) or 7L covers 3 until 7.
                        val rangeLen = (textField.selection.packedValue shr 32).toInt()
                        val rangeEnd = (textField.selection.packedValue and 0xffffffffL).toInt()
                        // For example, "hello world" with 6..11 replaced by "there" gives "hello
                        // there".
                        val composed = sub1.replaceRange(rangeLen, rangeEnd, text).toString()
                        val textStart = (state.value.selection.packedValue shr 32).toInt()
                        // The cursor collapses to just after the inserted text. In that example, 6
                        // + 5 puts it at 11.
                        val newStart = textStart + text.text.length
                        val selection = androidx.compose.ui.text.TextRange(newStart, newStart)
                        val newState = androidx.compose.ui.text.input.TextFieldValue(
                            composed,
                            selection,
                        )
                        state.state.onValueChange.invoke(newState)
                    }
                    true
                }
            }
            2 -> {
                val firstIndex = firstCapture as Ref.IntRef
                val endIndex = secondCapture as Ref.IntRef
                val m = p as MatchResult
                // -1 marks that no match has been seen yet, so only the first match sets
                // firstIndex. endIndex is overwritten on every match and ends one past the last
                // match. For example, matches at 2..4 and 9..10 give 2 and 11.
                if (firstIndex.element == -1) {
                    firstIndex.element = m.range.first
                }
                endIndex.element = m.range.last + 1
                ""
            }
            3 -> {
                val onAction = firstCapture as () -> Unit
                val shouldClose = secondCapture as (() -> Boolean)?
                val dialog = p as DialogHandle
                // The action always runs before any close decision.
                onAction()
                // A null shouldClose means the dialog always closes. Otherwise it closes only when
                // shouldClose returns true.
                if (shouldClose?.invoke() ?: true) {
                    dialog.close()
                }
                Unit
            }
            4 -> {
                val stateField = firstCapture as InsetsState
                val argPrev = secondCapture as z2_2
                val argArg = p as z2_2
                stateField.current.setValue(e0_2(argPrev, argArg))
                Unit
            }
            5 -> {
                val callback = firstCapture as (String) -> Unit
                val valueState = secondCapture as androidx.compose.runtime.MutableState<String>
                val newValue = p as String
                // The state is set before the callback runs, so code in the callback already reads
                // the new value.
                valueState.setValue(newValue)
                callback.invoke(newValue)
                Unit
            }
            7 -> {
                val viewModel = firstCapture as QrcodeScanResultViewModel
                val context = secondCapture as Context
                val scanResult = p as ActivityResult
                val resultCode = scanResult.resultCode
                // The scan is marked finished whatever the result code. Any code other than
                // RESULT_OK, including a cancel, shows the error popup with the network name.
                viewModel.onScanFinished()
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.setScanResultState(QrcodeScanResultViewModel.ScanResultState.SUCCESS)
                } else {
                    val message = context.getString(
                        R.string.qr_connection_timeout_no_conf_text,
                        (viewModel.uiState.value as QrcodeScanResultViewModel.UiState).network.name,
                    )
                    viewModel.showPopup(Popup.singleError(message), true)
                }
                Unit
            }
            8 -> {
                val uiState = firstCapture as VideoFragmentViewModel.Data
                val capture2 = secondCapture as Context
                val lazyListScope = p as androidx.compose.foundation.lazy.LazyListScope
                val videos = uiState.listOfVideos

                // This adds one item per video. The loading row is added after them, and only
                // while more videos are loading.
                lazyListScope.items(
                    videos.size,
                    null,
                    VideoIndexLambda(videos),
                    ComposableLambdaImpl(
                        802480018,
                        VideoItemContent(videos, uiState, capture2),
                        true,
                    ) as @androidx.compose.runtime.Composable androidx.compose.foundation.lazy.LazyItemScope.(Int) -> Unit,
                )

                if (uiState.showLoading) {
                    lazyListScope.item(content = VideoComposables.videoItemLambda as @androidx.compose.runtime.Composable androidx.compose.foundation.lazy.LazyItemScope.() -> Unit)


                }
                Unit
            }
        else -> null
    }
}
