/*
 * Provides one object that wraps a Throwable in an Either failure and accepts only radio channels
 * whose band text contains "5". Every mode takes the same apply branch. Its companion adds a
 * string-hash helper, a builder call on zzfa, and helpers that append values to a caller's
 * StringBuilder and return the resulting text.
 */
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

class HashCombiner(@JvmField val mode: Int) :
    androidx.arch.core.util.Function<Any, Any?>, com.annimon.stream.function.Predicate<Any?>,
    io.reactivex.functions.Function<Any, Any?> {
    /**
     * Input that is not a Throwable throws ClassCastException instead of producing a Failure.
     */
    override fun apply(t: Any): Any? {
        return when (mode) {
            else -> functional.Either.Failure<Any?>(t as Throwable)
        }
    }

    /**
     * Input that is not an HNRadioChannel throws ClassCastException. A null band gives false,
     * "5GHz" gives true and "2.4GHz" gives false.
     */
    override fun test(t: Any?): Boolean {
        t as HNRadioChannel
        return t.operatingFrequencyBand?.contains("5") ?: false
    }

    companion object {
        /**
         * Example: a string whose hashCode is 7, with bestValue 1 and boundsIndex 3, gives (7 + 1)
         * * 3 = 24.
         */
        @JvmStatic
        inline fun hashWith(
            bestValue: Int,
            boundsIndex: Int,
            index: String
        ) = ((index.hashCode()) + bestValue) * boundsIndex

        /**
         * Calls zza(i) and then zzb() on a new zzfa, and returns whatever zzb() returns.
         */
        @JvmStatic
        fun createFormat(i: Int): zzfe = zzfa().run {
            zza(i)
            zzb()
        }

        @JvmStatic
        fun concatBuilder(requestId: String, url: StringBuilder): String =
            "$requestId$url"

        /**
         * Appends to the given builder and mutates it. For example, an empty builder with 1.5f and
         * 'x' gives "1.5x".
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
    }
}
