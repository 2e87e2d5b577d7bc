package discovery

import java.util.concurrent.TimeUnit
import okhttp3.logging.HttpLoggingInterceptor
import org.simpleframework.xml.Element
import org.simpleframework.xml.Namespace
import org.simpleframework.xml.Root
import vl.s_2
import vl.t_2

@Namespace(prefix = "s")
@Root(name = "Envelope", strict = false)
class MacListEnvelope {

    companion object {

        @JvmField
        val soapHeaders = t_2.a_2()
            .apply {
                a("CONTENT-TYPE", "text/xml; charset=\"utf-8\"")
                a("SOAPACTION", "\"urn:schemas-any-com:service:fritzbox:1#GetMaclist\"")
            }

        @JvmField
        val soapClient =
            s_2(
                s_2.a_2().apply {
                    b(10, TimeUnit.SECONDS)
                    c(10, TimeUnit.SECONDS)
                    val loggingInterceptor = HttpLoggingInterceptor()
                    loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
                    a(loggingInterceptor)
                },
            )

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
