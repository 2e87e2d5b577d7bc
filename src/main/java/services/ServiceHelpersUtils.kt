package services

import java.math.BigDecimal

/** Takes a service's internet ping result once its ping test ends: its packet loss (%) and its average ping (ms). */
fun interface ServiceHelpersUtils {
    fun onServicePinged(serviceName: String, packetLoss: String?, ping: BigDecimal)
}
