@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_SUPER_INTERFACE", "NON_PUBLIC_CALL_FROM_PUBLIC_INLINE")
package unnamed

import androidx.compose.foundation.text.findFollowingBreak
import androidx.compose.foundation.text.findPrecedingBreak
import androidx.compose.foundation.text.selection.CrossStatus
import androidx.compose.foundation.text.selection.Selection
import androidx.compose.foundation.text.selection.SelectionAdjustment
import androidx.compose.foundation.text.selection.SelectionLayout
import androidx.compose.foundation.text.selection.changeOffset
import androidx.compose.foundation.text.selection.updateSelectionBoundary
import com.google.android.gms.internal.mlkit_vision_barcode.zzfa
import com.google.android.gms.internal.mlkit_vision_barcode.zzfe
import com.google.firebase.concurrent.ExecutorsRegistrar
import it.ixdevex.centoottantasette.server.response.modem.model.HNRadioChannel
import java.util.ArrayList
import java.util.concurrent.ScheduledExecutorService
import kotlin.jvm.internal.Ref

/**
 * The SelectionAdjustment and firebase ComponentFactory sides of HashCombiner (text selection's word-boundary adjustment, a library internal that
 * R8 merged in; they call the libraries' private changeOffset and BG_EXECUTOR): nothing in the tree uses HashCombiner as a
 * SelectionAdjustment or a ComponentFactory. Moved out unchanged.
 */
class HashCombinerLibraryMethods(@JvmField val mode: Int) : SelectionAdjustment, com.google.firebase.components.ComponentFactory<Any?> {
    override fun create(container: com.google.firebase.components.ComponentContainer): Any? {
        return when (mode) {
            else -> ExecutorsRegistrar.BG_EXECUTOR.get() as ScheduledExecutorService
        }
    }

    override fun adjust(input: SelectionLayout): Selection {
        val info = input.currentInfo
        // With no previous selection, falls back to the default b0_2 adjustment.
        val previous = input.previousSelection ?: return SelectionAdjustment.Word.adjust(input)
        var compared = previous.end
        var newStart = previous.start
        val adjusted: Selection.AnchorInfo
        val newEnd: Selection.AnchorInfo
        // input.a marks the start handle; only the moving handle is recomputed, and compared keeps
        // its old value.
        if (input.isStartHandle) {
            adjusted = input.updateSelectionBoundary(info, newStart)
            newEnd = compared
            compared = newStart
            newStart = adjusted
        } else {
            adjusted = input.updateSelectionBoundary(info, compared)
            newEnd = adjusted
        }
        // Nothing moved, so the previous selection object itself is returned.
        if (adjusted == compared) return previous

        // && binds first: COLLAPSED counts as crossed only when start offset exceeds end offset.
        val crossed = input.crossStatus == CrossStatus.CROSSED ||
                input.crossStatus == CrossStatus.COLLAPSED &&
                newStart.offset > newEnd.offset
        var result = Selection(newStart, newEnd, crossed)

        val previousSelection = input.previousSelection
        val layoutInfo = input.currentInfo
        val isStartHandle = input.isStartHandle
        var previousCrossed = false
        val start = result.start
        val end = result.end
        val collapsed: Boolean
        // Ends with the same c are collapsed only when their offsets are equal.
        if (start.selectableId == end.selectableId) {
            collapsed = start.offset == end.offset
        } else {
            val startCrossed = result.handlesCrossed
            // Otherwise collapsed only when the end chosen by result.c is at 0 and the other at
            // text length.
            if ((if (startCrossed) start else end).offset == 0) {
                val other = if (startCrossed) end else start
                if (layoutInfo.textLayoutResult.layoutInput.text.text.length == other.offset) {
                    Ref.BooleanRef().element = true
                    collapsed = true
                } else {
                    collapsed = false
                }
            } else {
                collapsed = false
            }
        }

        // A collapsed selection is expanded to the neighbouring character boundary.
        if (collapsed) {
            val text = layoutInfo.textLayoutResult.layoutInput.text.text
            // Empty text or no previous selection leaves the collapsed result unchanged.
            if (previousSelection != null && text.length != 0) {
                val currentText = layoutInfo.textLayoutResult.layoutInput.text.text
                val offset = layoutInfo.rawStartHandleOffset
                val length = currentText.length
                // At offset 0, f2_2.t from 0 is used; the flag is true for the start handle, false
                // for the end.
                if (offset == 0) {
                    val boundary = currentText.findFollowingBreak(0)
                    result = if (isStartHandle) {
                        result.copy(start = result.start.changeOffset(layoutInfo, boundary), handlesCrossed = true)
                    } else {
                        result.copy(end = result.end.changeOffset(layoutInfo, boundary), handlesCrossed = false)
                    }
                } else if (offset == length) {
                    // At text end, f2_2.u is used and the flags are the reverse of offset 0.
                    val boundary = currentText.findPrecedingBreak(length)
                    result = if (isStartHandle) {
                        result.copy(start = result.start.changeOffset(layoutInfo, boundary), handlesCrossed = false)
                    } else {
                        result.copy(end = result.end.changeOffset(layoutInfo, boundary), handlesCrossed = true)
                    }
                } else {
                    // Elsewhere the previous selection's crossed flag is carried into the result.
                    if (previousSelection != null && previousSelection.handlesCrossed) {
                        previousCrossed = true
                    }
                    // Start handle with uncrossed previous, or end handle with crossed previous,
                    // uses f2_2.u.
                    val boundary = if (isStartHandle xor previousCrossed) {
                        currentText.findPrecedingBreak(offset)
                    } else {
                        currentText.findFollowingBreak(offset)
                    }
                    result = if (isStartHandle) {
                        result.copy(start = result.start.changeOffset(layoutInfo, boundary), handlesCrossed = previousCrossed)
                    } else {
                        result.copy(end = result.end.changeOffset(layoutInfo, boundary), handlesCrossed = previousCrossed)
                    }
                }
            }
        }
        return result
    }
}
