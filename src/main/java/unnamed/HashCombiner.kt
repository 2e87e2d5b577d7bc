@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package unnamed

import adapters.u_2
import android.database.Cursor
import androidx.compose.foundation.layout.f2_2
import androidx.compose.foundation.text.selection.CrossStatus
import androidx.compose.foundation.text.selection.b0_2
import androidx.compose.foundation.text.selection.m0_2
import androidx.compose.foundation.text.selection.x_2
import androidx.compose.foundation.text.selection.y_2
import androidx.compose.foundation.text.selection.`y_2$a_2$b`
import com.google.android.gms.internal.mlkit_vision_barcode.zzfa
import com.google.android.gms.internal.mlkit_vision_barcode.zzfe
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import it.ixdevex.centoottantasette.server.response.modem.model.HNRadioChannel
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ScheduledExecutorService
import kotlin.jvm.internal.Ref
import nm.t_2

/**
 * mode selects branches in d and apply; a, test and cancel ignore it.
 */
class HashCombiner(@JvmField val mode: Int) : y_2,
    androidx.compose.runtime.f_2, q.a_2<Any?, Any?>, ec.e_2<Any?>, ia.k_2.a_2, com.annimon.stream.function.Predicate<Any?>,
    io.reactivex.functions.Function<Any?, Any?>, TextInputLayout.f_2 {
    // No-op.
    override fun cancel() {
    }

    override fun d(container: ec.u_2?): Any? {
        return when (mode) {
            // Mode 7 delegates; others cast ExecutorsRegistrar.a's value, throwing if it is not a
            // ScheduledExecutorService.
            7 -> FirebaseSessionsRegistrar.a(container)
            else -> ExecutorsRegistrar.a.get() as ScheduledExecutorService
        }
    }

    override fun apply(t: Any?): Any? {
        return when (mode) {
            4 -> {
                // Mode 4 returns null whatever list it receives.
                t as List<*>?
                b0.f0_2.A
                null
            }
            // Mode 9 is true when the cursor has at least one row.
            9 -> (t as Cursor).count > 0
            else -> s6.a_2.a_3<Any?>(t as Throwable)
        }
    }

    override fun a(input: m0_2): x_2 {
        val info = input.c
        // With no previous selection, falls back to the default b0_2 adjustment.
        val previous = input.b ?: return b0_2.a(input, `y_2$a_2$b`.a)
        var compared = previous.b
        var newStart = previous.a
        val adjusted: x_2.a_2
        val newEnd: x_2.a_2
        // input.a marks the start handle; only the moving handle is recomputed, and compared keeps
        // its old value.
        if (input.a) {
            adjusted = b0_2.b(input, info, newStart)
            newEnd = compared
            compared = newStart
            newStart = adjusted
        } else {
            adjusted = b0_2.b(input, info, compared)
            newEnd = adjusted
        }
        // Nothing moved, so the previous selection object itself is returned.
        if (adjusted == compared) return previous

        // && binds first: COLLAPSED counts as crossed only when start offset exceeds end offset.
        val crossed = input.a() == CrossStatus.CROSSED ||
                input.a() == CrossStatus.COLLAPSED &&
                newStart.b > newEnd.b
        var result = x_2(newStart, newEnd, crossed)

        val previousSelection = input.b
        val layoutInfo = input.c
        val isStartHandle = input.a
        var previousCrossed = false
        val start = result.a
        val end = result.b
        val collapsed: Boolean
        // Ends with the same c are collapsed only when their offsets are equal.
        if (start.c == end.c) {
            collapsed = start.b == end.b
        } else {
            val startCrossed = result.c
            // Otherwise collapsed only when the end chosen by result.c is at 0 and the other at
            // text length.
            if ((if (startCrossed) start else end).b == 0) {
                val other = if (startCrossed) end else start
                if (layoutInfo.d.a.a.e.length == other.b) {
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
            val text = layoutInfo.d.a.a.e
            // Empty text or no previous selection leaves the collapsed result unchanged.
            if (previousSelection != null && text.length != 0) {
                val currentText = layoutInfo.d.a.a.e
                val offset = layoutInfo.a
                val length = currentText.length
                // At offset 0, f2_2.t from 0 is used; the flag is true for the start handle, false
                // for the end.
                if (offset == 0) {
                    val boundary = f2_2.t(0, currentText)
                    result = if (isStartHandle) {
                        x_2.a(result, b0_2.d(result.a, layoutInfo, boundary), null, true, 2)
                    } else {
                        x_2.a(result, null, b0_2.d(result.b, layoutInfo, boundary), false, 1)
                    }
                } else if (offset == length) {
                    // At text end, f2_2.u is used and the flags are the reverse of offset 0.
                    val boundary = f2_2.u(length, currentText)
                    result = if (isStartHandle) {
                        x_2.a(result, b0_2.d(result.a, layoutInfo, boundary), null, false, 2)
                    } else {
                        x_2.a(result, null, b0_2.d(result.b, layoutInfo, boundary), true, 1)
                    }
                } else {
                    // Elsewhere the previous selection's crossed flag is carried into the result.
                    if (previousSelection != null && previousSelection.c) {
                        previousCrossed = true
                    }
                    // Start handle with uncrossed previous, or end handle with crossed previous,
                    // uses f2_2.u.
                    val boundary = if (isStartHandle xor previousCrossed) {
                        f2_2.u(offset, currentText)
                    } else {
                        f2_2.t(offset, currentText)
                    }
                    result = if (isStartHandle) {
                        x_2.a(result, b0_2.d(result.a, layoutInfo, boundary), null, previousCrossed, 2)
                    } else {
                        x_2.a(result, null, b0_2.d(result.b, layoutInfo, boundary), previousCrossed, 1)
                    }
                }
            }
        }
        return result
    }


    override fun test(t: Any?): Boolean {
        t as HNRadioChannel
        // Matches any band text containing "5"; a null band counts as no match.
        return t.operatingFrequencyBand?.contains("5") ?: false
    }

    companion object {
        /**
         * Example: "a" hashes to 97, so bestValue 1, boundsIndex 31 gives (97 + 1) * 31 = 3038.
         */
        @JvmStatic
        inline fun hashWith(
            bestValue: Int,
            boundsIndex: Int,
            index: String
        ) = ((index.hashCode()) + bestValue) * boundsIndex

        @JvmStatic
        fun createFormat(i: Int): zzfe = zzfa().run {
            zza(i)
            zzb()
        }

        /**
         * Plain concatenation of requestId and url's current text.
         */
        @JvmStatic
        fun concatBuilder(requestId: String, url: StringBuilder): String =
            "$requestId$url"

        /**
         * The float appends in decimal form: 1.5f then 'x' gives "1.5x".
         */
        @JvmStatic
        fun appendFloatChar(
            messageBuilder: StringBuilder,
            oldValue: Float,
            newValue: Char
        ): String = messageBuilder
            .append(oldValue)
            .append(newValue)
            .toString()

        @JvmStatic
        fun appendStringChar(
            messageBuilder: StringBuilder,
            description: String,
            end: Char
        ): String {
            return messageBuilder
                .append(description)
                .append(end)
                .toString()
        }

        @JvmStatic
        fun newList(expression: String, list: List<*>): ArrayList<Any?> {
            return ArrayList()
        }

        @JvmStatic
        fun subListFrom(iterator: ListIterator<*>, index: Int, list: List<*>): List<*> {
            // Passes the iterator's next index plus index, e.g. 2 + 3 = 5, as the start.
            return u_2.J0(iterator.nextIndex() + index, list)
        }

        @JvmStatic
        fun parseUrl(url: String): t_2 = t_2(url).C()

        @JvmStatic
        fun putEntry(map: HashMap<Any?, Any?>, key: t_2) {
            map[key] = bq.b_2.q_2()
        }
    }
}
