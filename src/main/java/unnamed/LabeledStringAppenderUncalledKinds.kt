@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_SUPER_INTERFACE", "NON_PUBLIC_CALL_FROM_PUBLIC_INLINE")
package unnamed

import java.io.ByteArrayOutputStream
import java.io.IOException
import com.google.firebase.encoders.proto.ProtobufEncoder
import com.google.firebase.messaging.AutoProtoEncoderDoNotUseEncoder
import com.google.firebase.sessions.FirebaseSessionsRegistrar

// Kinds of LabeledStringAppender that nothing in the tree constructs, moved here unchanged from LabeledStringAppender.kt.
object LabeledStringAppenderUncalledKinds {
    fun kinds(kind: Int, t: Any?): Any? {
        return when (kind) {
            6 -> {
                // Mode 6 encodes the request with s_2.a into an in-memory byte array.
                val request = t as com.google.firebase.messaging.reporting.MessagingClientEventExtension
                val encoder = ProtobufEncoder.builder().configureWith(AutoProtoEncoderDoNotUseEncoder.CONFIG).build()
                val stream = ByteArrayOutputStream()
                try {
                    encoder.encode(request, stream)
                } catch (e: IOException) {
                    // Encoding errors are ignored; whatever was written is returned.
                }
                stream.toByteArray()
            }
            else -> null
        }
    }
}

/** The ComponentFactory method of LabeledStringAppender (a Firebase sessions registrar lambda) that nothing in the tree uses, moved out of the class unchanged. */
abstract class LabeledStringAppenderUncalledMethods(@JvmField val mode: Int) : com.google.firebase.components.ComponentFactory<Any?> {

    override fun create(container: com.google.firebase.components.ComponentContainer): Any? = FirebaseSessionsRegistrar.b(container)
}
