@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.compose.foundation.lazy.staggeredgrid

import androidx.compose.runtime.State
import androidx.compose.runtime.State as n3_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableState as q1_2

import api.ApiGwService
import api.ModernApiService


import it.ixdevex.centoottantasette.model.apigw.request.CheckCustomerOperationBody
import it.ixdevex.centoottantasette.model.apigw.toItaltelEitherSingle
import it.ixdevex.centoottantasette.ui.modem.section.improve.ImproveSection


/**
 * A single Function1 whose branch is chosen by c; e, k and v hold the values each branch casts to
 * its own types.
 */
class v_2(
    @JvmField val e: Any?,
    @JvmField val c: Int,
    @JvmField val k: Any?,
    @JvmField val v: Any?,
) : Function1<Any?, Any?> {
    /**
     * Each branch casts e, k, v and argument to fixed types, so pairing a value of c with the
     * wrong captures throws ClassCastException.
     */
    override fun invoke(argument: Any?): Any? {
        return when (c) {
            // Both paths send the same body; only the service and the endpoint path depend on
            // useModernApi().
            3 -> {
                val modemSettings = e as ImproveSection
                val gateway = k as String
                val serviceId = v as String
                val repository = modemSettings.generalApiRepository
                if (repository.useModernApi()) {
                    val body =
                        CheckCustomerOperationBody(
                            gateway,
                            serviceId,
                        )
                    val modernApiGw = repository.modernApi.b as ModernApiService
                    modernApiGw
                        .checkCustomerOperation(
                            "cbe/bu/tim/modem/operations/check",
                            body,
                        ).toItaltelEitherSingle()
                } else {
                    val body =
                        CheckCustomerOperationBody(
                            gateway,
                            serviceId,
                        )
                    val legacyApiGw = repository.legacyApi.b as ApiGwService
                    legacyApiGw
                        .checkCustomerOperation(
                            "api/v1/my-tim-modem/operations/check",
                            body,
                        ).toItaltelEitherSingle()
                }
            }
            else -> {
                // Scales the current size by the value of minimumSize, for example 100 x 40 at
                // scale 1.5 gives 150 x 60.
                val minimumSize = k as n3_2<*>
                val lastSize = v as q1_2<Any?>
                val currentSize = argument as androidx.compose.ui.geometry.Size
                val scale = (minimumSize.value as Number).toFloat()
                // Width is packed in the high 32 bits, height in the low 32 bits
                val width = Float.fromBits((currentSize.packedValue shr 32).toInt()) * scale
                val height = Float.fromBits((currentSize.packedValue and 0xffffffffL).toInt()) * scale
                // lastSize is written only when width or height differs, so an unchanged result
                // causes no state write.
                if (Float.fromBits(((lastSize.value as androidx.compose.ui.geometry.Size).packedValue shr 32).toInt()) != width ||
                    Float.fromBits(((lastSize.value as androidx.compose.ui.geometry.Size).packedValue and 0xffffffffL).toInt()) != height
                ) {
                    // The mask keeps a height with its sign bit set from filling the upper 32 bits
                    // that hold the width.
                    lastSize.value =
                        androidx.compose.ui.geometry.Size((width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL))
                }
                Unit
            }
        }
    }
}
