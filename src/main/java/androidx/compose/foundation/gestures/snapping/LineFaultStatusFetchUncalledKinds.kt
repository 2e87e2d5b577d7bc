package androidx.compose.foundation.gestures.snapping

import actions.StatusMapper
import actions.StyleCallback
import android.content.Context
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.Line
import it.ixdevex.centoottantasette.model.LineAssistanceStatus
import it.ixdevex.centoottantasette.ui.modem.section.improve.ImproveDataMapper
import it.ixdevex.centoottantasette.ui.modem.section.improve.WifiPlusConfigurationViewModel
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.FloatRef
import mapping.FunctionAdapter
import network.Responses
import functional.Either as Outcome
import rx.Deferred
import service.ModemService
import usecase.LineStatusUseCase

/**
 * Kinds of LineFaultStatusFetch that nothing in the tree constructs (library internals that R8 merged into the
 * class), moved here unchanged from its when; nothing calls them.
 */
object LineFaultStatusFetchUncalledKinds {
    fun kinds(kind: Int): Any? = when (kind) {
            0 -> {
                val ref = e as FloatRef
                val onSnapOffsetConsumed = k as (Float) -> Unit
                val consumed = p1 as Float
                // ref keeps what is left, so 100 minus a consumed 30 reports 70.
                ref.element -= consumed
                onSnapOffsetConsumed(ref.element)
                return Unit
            }
            1 -> {
                val registry = e as androidx.compose.runtime.saveable.SaveableStateRegistry
                val holder = k as androidx.compose.runtime.saveable.SaveableStateHolder
                val restoredValues = p1 as Map<String, List<Any?>>
                return androidx.compose.foundation.lazy.layout.LazySaveableStateHolder(registry, restoredValues, holder)
            }
            2 -> {
                val range = e as androidx.compose.ui.text.AnnotatedString.Range<*>
                val interactionState = (k as androidx.compose.foundation.text.LinkStateInteractionSourceObserver).interactionState
                val builder = p1 as androidx.compose.foundation.text.TextAnnotatorScope

                // Styles merge in order: base, then bit 1, bit 2 and bit 4 of r(). Each style is
                // passed to c of the merge so far, and a null earlier stage leaves the later style
                // as it is.
                val link = range.item as androidx.compose.ui.text.LinkAnnotation
                val linkStyles = link.styles
                var thirdStyle: androidx.compose.ui.text.SpanStyle? = null
                val baseStyle: androidx.compose.ui.text.SpanStyle? = if (linkStyles != null) linkStyles.style else null
                var firstStyle: androidx.compose.ui.text.SpanStyle? = if ((interactionState.intValue and 1) != 0) link.styles?.focusedStyle else null
                if (baseStyle != null) {
                    firstStyle = baseStyle.merge(firstStyle)
                }
                var secondStyle: androidx.compose.ui.text.SpanStyle? = if ((interactionState.intValue and 2) != 0) link.styles?.hoveredStyle else null
                if (firstStyle != null) {
                    secondStyle = firstStyle.merge(secondStyle)
                }
                if ((interactionState.intValue and 4) != 0) {
                    val styles = link.styles
                    if (styles != null) {
                        thirdStyle = styles.pressedStyle
                    }
                }
                val finalStyle = if (secondStyle != null) secondStyle.merge(thirdStyle) else thirdStyle

                val handled = BooleanRef()
                // handled starts false and is passed to StyleCallback, whose result replaces
                // builder.b.
                builder.styledText = builder.initialText.mapAnnotations(
                    StyleCallback(handled, 1, range, finalStyle)
                )

                return Unit
            }
            3 -> {
                val first = e as String
                val second = k as String
                var outcome: Any? = p1 as Outcome<*, *>
                // Success is mapped to Loaded, Failure passes through, and any other Outcome
                // throws.
                if (outcome is Outcome.Success<*>) {
                    val entries = outcome.value as ArrayList<*>
                    val state = ImproveDataMapper.ScreenState.Loaded(
                        ImproveDataMapper.mapEntries(entries, first, second)
                    )
                    outcome = Outcome.Success(state)
                } else if (outcome !is Outcome.Failure<*>) {
                    throw NoWhenBranchMatchedException()
                }
                return outcome
            }
            4 -> {
                val repository = e as ModemRepository
                val context = k as Context
                return WifiPlusConfigurationViewModel(repository, context)
            }
        else -> null
    }
}
