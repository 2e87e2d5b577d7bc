package it.ixdevex.centoottantasette.utils

import helpers.toIntOrZero
import java.math.BigDecimal
import kotlin.jvm.internal.Ref
import ns.a_2

fun logPingTestEnd(
    finalString: StringBuilder,
    serviceName: String,
    packetLost: Ref.ObjectRef<String>,
    roundedPing: Ref.ObjectRef<BigDecimal>,
    onTestEnd: (String, Int, Int) -> Unit
) {
    a_2.e(finalString.toString().trim())
    // BigDecimal.toInt drops the fraction, so a 12.99 ms average is reported as 12.
    onTestEnd.invoke(serviceName, packetLost.element.toIntOrZero(), roundedPing.element.toInt())
}
