/*
 * Combines a word-level text selection adjustment, a channel-number filter and a camera-result
 * function into one object, with every mode taking the same apply branch. The companion provides
 * inline string helpers and a Modifier helper that adds horizontal alignment. It also holds a
 * property-reference factory and a builder helper that appends four strings without returning
 * anything.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_SUPER_INTERFACE", "NON_PUBLIC_CALL_FROM_PUBLIC_INLINE")
package unnamed

import android.hardware.camera2.TotalCaptureResult
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.text.selection.Selection
import androidx.compose.foundation.text.selection.SelectionAdjustment
import androidx.compose.foundation.text.selection.SelectionLayout
import it.ixdevex.centoottantasette.server.response.modem.model.HNRadioChannel
import kotlin.jvm.internal.MutablePropertyReference1Impl

class LabeledStringAppender(@JvmField val mode: Int) : SelectionAdjustment,
    com.annimon.stream.function.Predicate<Any?>, com.google.android.datatransport.Transformer<Any?, Any?>, androidx.arch.core.util.Function<Any?, Any?> {
    override fun adjust(input: SelectionLayout): Selection {
        return SelectionAdjustment.Word.adjust(input)
    }

    /**
     * Accepts channels 1 through 13 inclusive: 1 and 13 give true, while 0 and 14 give false.
     */
    override fun test(t: Any?): Boolean {
        t as HNRadioChannel
        return t.channelInUse > 0 && t.channelInUse <= 13
    }

    override fun apply(t: Any?): Any? {
        return when (mode) {
            else -> {
                // Null passes this cast, but any other value that is not a TotalCaptureResult
                // throws ClassCastException. The result is always null.
                val result = t as TotalCaptureResult?
                null
            }
        }
    }

    companion object {
        /**
         * The alignment element goes after target's existing modifiers in the chain.
         */
        @JvmStatic
        inline fun applyModifier(
            source: androidx.compose.ui.Alignment.Horizontal,
            target: androidx.compose.ui.Modifier
        ): androidx.compose.ui.Modifier = target
            .then(
                HorizontalAlignElement(source)
            )

        @JvmStatic
        inline fun concat(index: Int, s: String): String {
            return StringBuilder(s).append(index).toString()
        }

        /**
         * Example: s "Row ", index 2, s1 ": " and words [a, b] give "Row 2: [a, b]", with the list
         * rendered by its toString.
         */
        @JvmStatic
        inline fun format(
            s: String,
            index: Int,
            s1: String,
            words: List<*>
        ): String {
            return ConcatBuilder.joinList(
                words,
                StringBuilder(s).append(index).append(s1).toString(),
                ""
            )
        }

        @JvmStatic
        fun createProperty(
            clazz: Class<*>,
            name: String,
            signature: String,
            flags: Int,
            factory: kotlin.jvm.internal.ReflectionFactory
        ): MutablePropertyReference1Impl {
            return MutablePropertyReference1Impl(
                clazz,
                name,
                signature,
                flags
            )
        }

        /**
         * Returns nothing, so callers read the result from the builder they passed in.
         */
        @JvmStatic
        fun appendAll(
            builder: StringBuilder,
            height: String,
            heightParameter: String,
            width: String,
            widthParameter: String
        ) {
            builder.append(height)
                .append(heightParameter)
                .append(width)
                .append(widthParameter)
        }
    }
}
