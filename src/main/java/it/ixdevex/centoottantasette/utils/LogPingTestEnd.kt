/*
 * Logs the trimmed accumulated ping log, then passes onTestEnd the service name, the packet loss
 * string run through parseIntOrZero, and the ping truncated to Int, so 12.57 becomes 12.
 */
package it.ixdevex.centoottantasette.utils

import it.ixdevex.centoottantasette.extensions.parseIntOrZero
import java.math.BigDecimal
import kotlin.jvm.internal.Ref
import logging.Logger

fun logPingTestEnd(
    finalString: StringBuilder,
    serviceName: String,
    packetLost: Ref.ObjectRef<String>,
    roundedPing: Ref.ObjectRef<BigDecimal>,
    onTestEnd: (String, Int, Int) -> Unit
) {
    Logger.e(finalString.toString().trim())
    onTestEnd.invoke(serviceName, packetLost.element.parseIntOrZero(), roundedPing.element.toInt())
}
