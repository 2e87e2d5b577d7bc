package app.api

import com.google.gson.Gson
import java.net.URL
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.simpleframework.xml.core.Persister
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.simplexml.SimpleXmlConverterFactory

class MonitoringApiTest {
    private val server = StandIn.server

    /** As the app does: the client on protocol://host:port of the URL, the rest as the path. */
    private fun split(full: String): Pair<String, String> {
        val url = URL(full)
        val base = url.protocol + "://" + url.host + ":" + url.port
        return base to full.replace(base, "")
    }

    @Test
    fun regmanEventReachesTheBackEnd() {
        val (base, path) = split(server.configUrls().getValue("monitoringRegmanUrl"))
        val api = StandIn.client(RegmanApi::class.java, base, SimpleXmlConverterFactory.createNonStrict(Persister()))
        val xml = "<logEvent><eventType>MODEM_CHECKUP</eventType></logEvent>"

        val response = api.postRequest(path, "token-1", xml.toRequestBody("application/xml".toMediaType())).blockingGet()

        assertEquals(0, response.resultCode)
        assertTrue(server.events.any { it.system == "regman" && it.body == xml })
    }

    @Test
    fun hdmReportReachesTheBackEnd() {
        val (base, path) = split(server.configUrls().getValue("monitoringHdmfeUrl"))
        val api = StandIn.client(AuthenticatedApi::class.java, base, GsonConverterFactory.create(Gson()))
        val json = "{\"report\":\"wifi\",\"cli\":\"0612345678\"}"

        api.postJsonWithAuth(path, "Bearer jwt", json.toRequestBody("application/json".toMediaType())).blockingGet()

        assertTrue(server.events.any { it.system == "hdm" && it.body == json })
    }
}
