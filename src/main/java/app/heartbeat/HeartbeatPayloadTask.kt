/*
 * Runs as a Callable whose work depends on kind. Kind 0 reads heartbeat entries from a provider,
 * edits the provider's store, and returns the entries as gzipped, Base64-encoded JSON. Any other
 * kind returns a field of an EventHub.
 */
package app.heartbeat

import android.util.Base64
import android.util.Base64OutputStream
import androidx.compose.foundation.lazy.layout.LogoutAndCoverageCallbacks
import com.adobe.marketing.mobile.internal.eventhub.EventHub
import java.io.ByteArrayOutputStream
import java.util.concurrent.Callable
import java.util.zip.GZIPOutputStream
import org.json.JSONArray
import org.json.JSONObject

class HeartbeatPayloadTask(private val clazz: Any, private val kind: Int) : Callable<Any?> {
    override fun call(): Any? {
        return when (kind) {
          0 -> {
              val info = clazz as com.google.firebase.heartbeatinfo.a_2
              synchronized (info) {
                  val provider = info.a.get() as StaggeredGridItemProvider
                  val list = provider.readHeartbeats()
                  synchronized(provider) {
                      // This edit runs after readHeartbeats, so the payload below is built from
                      // the list as it was before the edit.
                      provider.store.edit(LogoutAndCoverageCallbacks(provider, 8))
                  }
                  val array = JSONArray()
                  for (index in list.indices) {
                      val pair = list[index] as MainScreenRecomposer
                      val timeObj = JSONObject()
                      timeObj.put("agent", pair.agent())
                      timeObj.put("dates", JSONArray(pair.dates()))
                      array.put(timeObj)
                  }
                  // The payload has the shape
                  // {"heartbeats":[{"agent":…,"dates":[…]}],"version":"2"}.
                  val timeObj = JSONObject()
                  timeObj.put("heartbeats", array)
                  timeObj.put("version", "2")
                  val bos = ByteArrayOutputStream()
                  // Bytes flow from JSON to gzip to Base64 to bos. Closing the gzip stream writes
                  // its trailer and closes the Base64 stream, which flushes its last bytes, so bos
                  // is read only after both use blocks end.
                  Base64OutputStream(bos, Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE).use { base64 ->
                      GZIPOutputStream(base64).use { it.write(timeObj.toString().toByteArray(Charsets.UTF_8)) }
                  }
                  bos.toString("UTF-8")
              }
          }

          else -> {
              val eventHub = clazz as EventHub
              eventHub.k
          }
      }
    }
}
