package app.api

import backend.BackEndStandIn
import functional.Either
import it.ixdevex.centoottantasette.model.generic.response.DisserviziResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.simpleframework.xml.core.Persister
import retrofit2.converter.simplexml.SimpleXmlConverterFactory

class DisserviziApiTest {
    @Test
    fun outagesHeldByTheBackEndAreListed() {
        val server = StandIn.server
        server.outages.add(BackEndStandIn.Outage("Guasto centrale di Roma", "APP", "15/12/2026 08:00", "16/12/2026 08:00"))
        // The app builds the client on the base of disruptionUrl and asks for the rest as the path.
        val url = server.configUrls().getValue("getDisserviziUrl")
        val base = UrlUtils.extractBaseUrl(url)
        val api = StandIn.client(DisserviziApi::class.java, base, SimpleXmlConverterFactory.createNonStrict(Persister()))

        val result = api.fetchDisservizi(url.replace(base, "")).blockingGet().toEither()

        assertTrue(result is Either.Success)
        val items = (result as Either.Success<DisserviziResponse>).value.items.list
        assertEquals(server.outages.map { it.messaggio }, items.map { it.messaggio })
    }
}
