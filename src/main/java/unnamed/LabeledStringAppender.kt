@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package unnamed

import android.hardware.camera2.TotalCaptureResult
import androidx.compose.foundation.layout.w0_2
import androidx.compose.foundation.text.selection.b0_2
import androidx.compose.foundation.text.selection.m0_2
import androidx.compose.foundation.text.selection.x_2
import androidx.compose.foundation.text.selection.y_2
import androidx.compose.foundation.text.selection.`y_2$a_2$a`
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import it.ixdevex.centoottantasette.server.huawei.HuaweiResponse
import it.ixdevex.centoottantasette.server.response.modem.model.HNRadioChannel
import java.io.ByteArrayOutputStream
import java.io.IOException
import kd.s_2
import kotlin.jvm.internal.MutablePropertyReference1Impl

class LabeledStringAppender(@JvmField val mode: Int) : y_2,
    ec.e_2<Any?>, com.annimon.stream.function.Predicate<Any?>, y9.e_2<Any?, Any?>, q.a_2<Any?, Any?> {
    override fun a(input: m0_2): x_2 {
        return b0_2.a(input, `y_2$a_2$a`.a)
    }

    override fun d(container: ec.u_2?): Any? = FirebaseSessionsRegistrar.b(container)

    override fun test(t: Any?): Boolean {
        t as HNRadioChannel
        // Accepts channels 1 through 13 inclusive; zero and negatives fail.
        return t.channelInUse > 0 && t.channelInUse <= 13
    }

    override fun apply(t: Any?): Any? {
        return when (mode) {
            6 -> {
                // Mode 6 encodes the request with s_2.a into an in-memory byte array.
                val request = t as ld.a_2
                val encoder = s_2.a
                val stream = ByteArrayOutputStream()
                try {
                    encoder.a(request, stream)
                } catch (e: IOException) {
                    // Encoding errors are ignored; whatever was written is returned.
                }
                stream.toByteArray()
            }
            else -> {
                // Other modes only check the input type; the result is always null.
                val result = t as TotalCaptureResult?
                null
            }
        }
    }

    companion object {
        /**
         * Wraps source in w0_2 and chains it onto target through n.
         */
        @JvmStatic
        inline fun applyModifier(
            source: androidx.compose.ui.f_2.a_2,
            target: androidx.compose.ui.Modifier
        ): androidx.compose.ui.Modifier = target
            .n(
                w0_2(source)
            )

        @JvmStatic
        inline fun concat(index: Int, s: String): String {
            // The index follows the text: concat(3, "row") gives "row3".
            return StringBuilder(s).append(index).toString()
        }

        @JvmStatic
        inline fun format(
            s: String,
            index: Int,
            s1: String,
            words: List<*>
        ): String {
            // Builds s, index and s1 in that order, e.g. "a", 2, "b" gives "a2b", then passes
            // words with it.
            return HuaweiResponse.appendList(
                StringBuilder(s).append(index).append(s1).toString(),
                words
            )
        }

        @JvmStatic
        fun createProperty(
            clazz: Class<*>,
            name: String,
            signature: String,
            flags: Int,
            factory: kotlin.jvm.internal.k_2
        ): MutablePropertyReference1Impl {
            return MutablePropertyReference1Impl(
                clazz,
                name,
                signature,
                flags
            )
        }

        @JvmStatic
        fun appendAll(
            builder: StringBuilder,
            height: String,
            heightParameter: String,
            width: String,
            widthParameter: String
        ) {
            // Appends in place and returns nothing; callers read the builder afterwards.
            builder.append(height)
                .append(heightParameter)
                .append(width)
                .append(widthParameter)
        }
    }
}
