@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")
package androidx.compose.animation.core

import camera.CameraAppFragment
import kotlin.Function0
import app.helpers.AppLauncher
import it.ixdevex.centoottantasette.wifitest.service.UdpSpeedTestService
import java.net.DatagramPacket
import java.net.InetAddress
import java.util.Random

// Shared lambda holder: [c] selects the body to run, [e] is the captured receiver.
public class f1_2(@JvmField public val e: Any, @JvmField public val c: Int) : Function0<Any> {
   /**
    * Any c outside 0..13 falls through to the last branch, so a bad index shows up as a
    * ClassCastException on e rather than a missing case.
    */
   public override fun invoke(): Any {
      when (c) {
         13 -> {
            val context = (e as CameraAppFragment).context
            // context is null while the fragment is detached, and then nothing is launched.
            if (context != null) {
               AppLauncher.launch(context, "com.ezviz")
            }

            return Unit
         }
         else -> {
            val service = e as UdpSpeedTestService
            service.wifiManager.connectionInfo?.frequency

            // UDP packet of 9200 random bytes addressed to port 9 of the test host
            val bytes = ByteArray(9200)
            Random().nextBytes(bytes)

            val address = InetAddress.getByName(service.host)
            // getByName may block on a DNS lookup and throws UnknownHostException when the host
            // cannot be resolved.
            return DatagramPacket(bytes, bytes.size, address, 9)
         }
      }
   }
}
