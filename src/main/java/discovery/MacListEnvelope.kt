/*
 * Describes a SOAP GetMaclist call and its reply. The companion holds the request XML, the headers
 * and one HTTP client, and the class itself is the Simple XML mapping of the response envelope.
 * Parsing walks Envelope, Body, GetMaclistResponse and NewMaclist. Every level is optional, so a
 * missing element leaves the default objects and an empty string in place.
 */
package discovery

import java.util.concurrent.TimeUnit
import okhttp3.logging.HttpLoggingInterceptor
import org.simpleframework.xml.Element
import org.simpleframework.xml.Namespace
import org.simpleframework.xml.Root
import okhttp3.OkHttpClient
import okhttp3.Request

@Namespace(prefix = "s")
@Root(name = "Envelope", strict = false)
class MacListEnvelope {

    companion object {

        /**
         * Only the two SOAP headers are set here; the URL, method and body are left to the caller.
         */
        @JvmField
        val soapHeaders = Request.Builder()
            .apply {
                addHeader("CONTENT-TYPE", "text/xml; charset=\"utf-8\"")
                addHeader("SOAPACTION", "\"urn:schemas-any-com:service:fritzbox:1#GetMaclist\"")
            }

        /**
         * One client for all calls, with 10-second connect and read limits; the interceptor logs
         * full request and response bodies.
         */
        @JvmField
        val soapClient =
            (
                OkHttpClient.Builder().apply {
                    connectTimeout(10, TimeUnit.SECONDS)
                    readTimeout(10, TimeUnit.SECONDS)
                    val loggingInterceptor = HttpLoggingInterceptor()
                    loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
                    addInterceptor(loggingInterceptor)
                }
            ).build()

        @JvmField
        val requestXml =
            """
        <?xml version="1.0" encoding="utf-8"?>
        <s:Envelope s:encodingStyle="http://schemas.xmlsoap.org/soap/encoding/" xmlns:s="http://schemas.xmlsoap.org/soap/envelope/">
           <s:Body>
              <u:GetMaclist xmlns:u="urn:schemas-any-com:service:fritzbox:1" />
           </s:Body>
        </s:Envelope>
            """.trimIndent()
    }

    @field:Element(name = "Body", required = false)
    private var body = Body2()

    /**
     * Splits on hyphens, so "x-y" gives two items. An empty or absent NewMaclist gives a list
     * holding one empty string, not an empty list.
     */
    fun getMacList(): List<String> = body.macList.newMacList.split("-")

    @Namespace(prefix = "u")
    class Body2 {
        @field:Element(name = "GetMaclistResponse", required = false)
        var macList = MacListResponse()
    }

    class MacListResponse {
        @field:Element(name = "NewMaclist", required = false)
        var newMacList: String = ""
    }
}
