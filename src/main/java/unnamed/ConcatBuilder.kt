/*
 * Bundles several single-method interfaces into one object that stores a mode field, though every
 * mode takes the same path in the code here. adjust widens a text selection to whole paragraphs.
 * apply logs a Throwable and returns false. test keeps radio channels whose band text contains
 * "2". The companion holds small arithmetic and string-building helpers.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_SUPER_INTERFACE")
package unnamed

import androidx.compose.foundation.text.selection.SelectionLayout
import androidx.compose.foundation.text.selection.Selection
import androidx.compose.foundation.text.selection.SelectionAdjustment
import it.ixdevex.centoottantasette.server.response.modem.model.HNRadioChannel
import java.io.IOException

class ConcatBuilder(@JvmField val mode: Int) : SelectionAdjustment,
    com.google.firebase.inject.Deferred.DeferredHandler<Any?>, androidx.arch.core.util.Function<Any, Any?>, com.annimon.stream.function.Predicate<Any?>, io.reactivex.functions.Function<Any, Any?> {
    override fun adjust(input: SelectionLayout): Selection {
        return SelectionAdjustment.Paragraph.adjust(input)
    }

    override fun apply(t: Any): Any? {
        return when (mode) {
            else -> {
                // Any mode reaches this branch. Input that is not a Throwable throws
                // ClassCastException before anything is logged.
                val throwable = t as Throwable
                timber.log.Timber.e(throwable, "findStringInHttpResponse")
                false
            }
        }
    }

    // No-op.
    override fun handle(event: com.google.firebase.inject.Provider<Any?>) {}

    /**
     * Input that is not an HNRadioChannel throws ClassCastException. A null band gives false, band
     * "2.4GHz" gives true and "5GHz" gives false.
     */
    override fun test(it: Any?): Boolean {
        it as HNRadioChannel
        return it.operatingFrequencyBand?.contains("2") ?: false
    }

    companion object {
        /**
         * Example: hashCode 10, bestValue 3 and index 2 give (10 + 3) * 2 = 26. Int overflow wraps
         * silently.
         */
        @JvmStatic
        inline fun hashWith(noinline function: kotlin.Function1<*, *>, bestValue: Int, index: Int) =
            (function.hashCode() + bestValue) * index

        /**
         * Example: value 2, factor 10, first 3 and second 4 give 2 * 10 + 3 + 4 = 27.
         */
        @JvmStatic
        inline fun combine(value: Long, factor: Long, first: Long, second: Long): Long {
            return value * factor + first + second
        }

        @JvmStatic
        inline fun wrapWith(suffix: Char, first: String, second: String): String {
            return StringBuilder(first).append(second).append(suffix).toString()
        }

        @JvmStatic
        fun appendErrorMessage(e: IOException, builder: StringBuilder): String =
            builder
                .append(e.message)
                .toString()

        @JvmStatic
        fun joinList(list: List<*>, listStart: String, listEnd: String): String {
            return StringBuilder(listStart).append(list).append(listEnd).toString()
        }

        /**
         * Returns the builder itself rather than a String, so callers can keep appending before
         * calling toString.
         */
        @JvmStatic
        fun buildString(
            interfaceOffset: String,
            interfaceName: String,
            interfaceNameSuffix: String,
            methodOffset: String,
            methodName: String
        ): java.lang.StringBuilder {
            return java.lang.StringBuilder(interfaceOffset)
                .append(interfaceName)
                .append(interfaceNameSuffix)
                .append(methodOffset)
                .append(methodName)
        }
    }
}
