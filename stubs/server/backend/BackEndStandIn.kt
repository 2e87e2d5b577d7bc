// Stand-in of the operator's back end, for the tests and the start: one loopback HTTP server (JDK
// com.sun.net.httpserver) that serves the config (appmodem_config.xml, whose URLs point back at it), the
// consumer and business gateways (with the modem's velox tests), the ESPLAT proxy, the customer-area web
// service, monitoring, outages and the help videos' playlist (YouTube Data API playlistItems), answering from its own state. Sign-in (token, userinfo) is a plain stand-in: a
// password grant passes the profile's user with `password`, a refresh or code grant passes a refresh token or code that it issued,
// and a gateway call passes with a live access token that it issued.
package backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Properties
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

class BackEndStandIn {

    data class Line(val lineNumber: String, val prefix: String, val type: String = "FISSO", var stato: String = "attivo")
    data class Profile(val name: String, val surname: String, val fiscalCode: String, val userName: String, val email: String, val contactNumber: String)
    data class Outage(val messaggio: String, val canale: String, val dataInizio: String, val dataFine: String, val attivo: Boolean = true)
    data class Ticket(val id: String, val msisdn: String, val tipo: String, val created: String, var stato: Int = 1)
    data class Operation(val id: String, val msisdn: String, val action: String, var checks: Int = 0)
    data class Event(val system: String, val path: String, val body: String)
    data class Reboot(val tgu: String, val deviceId: String, val requested: String)
    /** A velox (TR-143) test of a line's modem: RUNNING until its transfer is measured, then OK with Mbps (or KO). */
    data class VeloxTest(val id: String, val tgu: String, val tipoTest: String, val banda: String, val data: String,
        @Volatile var esito: String = "RUNNING", @Volatile var risultato: String = "")

    // The state the answers come from; tests and the start may change it before or while the app runs.
    val lines = CopyOnWriteArrayList(listOf(Line("0612345678", "06"), Line("0298765432", "02")))
    var password = "password"
    var profile = Profile("Mario", "Rossi", "RSSMRA80A01H501U", "mario.rossi", "mario.rossi@mail.example", "3331234567")
    val outages = CopyOnWriteArrayList(listOf(Outage("Lavori sulla rete in zona", "APP", "01/01/2026 08:00", "31/12/2026 20:00")))
    val tickets = CopyOnWriteArrayList<Ticket>()
    val operations = CopyOnWriteArrayList<Operation>()
    val consents = HashMap<String, Boolean>()
    val events = CopyOnWriteArrayList<Event>()
    val issuedTokens = CopyOnWriteArrayList<String>()
    /** The web sign-in page (LoginPage.kt), which issues the codes. */
    val loginPage = LoginPage(this)
    /** How long an issued access token lasts: a gateway call (api/...) with an older one answers 401 GW007, session expired. */
    @Volatile var sessionLifetimeMs = Long.MAX_VALUE
    private val issuedAt = java.util.concurrent.ConcurrentHashMap<String, Long>()
    private val issuedRefresh = java.util.concurrent.ConcurrentHashMap.newKeySet<String>()
    /** The authorization codes that the sign-in issued and no token grant has used yet. */
    val issuedCodes: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    val pushRegistrations = CopyOnWriteArrayList<String>()
    /** The help videos' playlist (config playlist "assTecnica"), in order: video id to title. */
    val videos = CopyOnWriteArrayList(listOf("modem-setup" to "Installare il modem", "wifi-better" to "Migliorare il Wi-Fi",
        "hidden" to "Private video", "line-check" to "Verificare la linea"))
    val reboots = CopyOnWriteArrayList<Reboot>()
    /** The wake-on-LAN requests that reached the lines' modems: tgu to each device's MAC, in order. */
    val wakeOnLans = CopyOnWriteArrayList<Pair<String, String>>()
    val veloxTests = CopyOnWriteArrayList<VeloxTest>()
    /** The bytes that a velox test moves over loopback, the test file of the modem's transfer. */
    var veloxBytes = 8 shl 20
    /** The line that velox/file's transfers cross, at its rates (TestFile.kt). */
    val testFile = TestFile()
    /** Lines with a fault now (line number -> its message): multipleFaults reports them (TD_servizi "SI"). */
    val faults = java.util.concurrent.ConcurrentHashMap<String, String>()
    /** The modems' newest firmware that the platform offers, by the prefix of the versions it replaces (the config's modemFwList). */
    val firmware = linkedMapOf("SG1." to "SG1.2")
    /** The modem settings written through resource/setConfiguration: tgu -> resource id -> variable -> value. */
    val modemConfigurations = HashMap<String, MutableMap<String, MutableMap<String, String>>>()
    /** What the platform's analytics know of each line's devices: line number -> one map a device (MAC, Hostname, Traffic, Score, Uptime...). */
    val connectedDevices = java.util.concurrent.ConcurrentHashMap<String, List<Map<String, String>>>()
    /** The home network (the devices' names, rooms, deletions) that the app syncs: padded line number -> each XML it sent. */
    val homeNetworks = java.util.concurrent.ConcurrentHashMap<String, MutableList<String>>()
    /** The Wi-Fi backups that a setConfiguration's BackupData made: padded line number -> each backup's record ("||"-separated). */
    val wifiBackups = java.util.concurrent.ConcurrentHashMap<String, MutableList<String>>()
    /** Each line's modem as the platform reads it remotely (PlatformModems.kt): line number -> modem. */
    val platformModems = java.util.concurrent.ConcurrentHashMap(mapOf("0612345678" to PlatformModem("AGGPON", "Sagemcom", "SGM0000002", "1.0",
        networks = mutableListOf(PlatformModem.Network("Wi-Fi 2.4 GHz", "Casa-Rossi", "rossi2024"), PlatformModem.Network("Wi-Fi 5 GHz", "Casa-Rossi-5G", "rossi2024")))))
    /** The FWA outdoor units that the platform manages behind the lines' modems (OutdoorUnits.kt); an MF268 on the first line, up for 26 hours. */
    val outdoorUnits = OutdoorUnits().apply { add("0612345678", OutdoorUnit("ODU0000001", "ZTE MF268", "ZTE", "ZTEODU000001", "MF268_V1.2", "MF268-HW1", sinr = "18", rsrp = "-85",
        bootedAt = System.currentTimeMillis() - 26 * 3_600_000L)) }
    /** Wi-Fi Plus: the lines' advices, anomalies and operations (WifiPlusStandIn); the first line's Wi-Fi has an interference, which a TEST finds and a FORCE mends. */
    val wifiPlus = WifiPlusStandIn().apply { anomalies["000612345678"] = mutableListOf(WifiPlusStandIn.Anomaly("INTERFERENCE", "CHANGE_CHANNEL")) }

    private val gson = Gson()
    private val counter = AtomicInteger(1000)
    private var server: HttpServer? = null
    lateinit var baseUrl: String
        private set

    /** Starts on loopback (port 0 = any free port) and gives the base URL, ending in "/". */
    fun start(port: Int = 0): String {
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        s.createContext("/") { ex -> ex.use { handle(it) } }
        s.createContext("/velox/file") { ex -> testFile.serve(ex, veloxBytes) }
        s.start()
        server = s
        baseUrl = "http://127.0.0.1:${s.address.port}/"
        return baseUrl
    }

    fun stop() { server?.stop(0); server = null }

    /** Points the app at this server: its config host (app.configHost) and the analytics stand-in (app.analyticsUrl). */
    fun pointAppHere() {
        System.setProperty("app.configHost", baseUrl)
        System.setProperty("app.analyticsUrl", "${baseUrl}analytics")
        System.setProperty("app.youtubeHost", "${baseUrl}youtube/v3/")
        System.setProperty("app.internetCheckUrl", "${baseUrl}content/")
        System.setProperty("app.ping", java.io.File("stubs/bin/ping").absolutePath) // the ping program's stand-in
    }

    /** The path of the app's config download, under the config host. */
    val configPath = "content/dam/app-tim-modem/modem/appmodem_config.xml"

    /** The configUrls items, each pointing at this server. */
    fun configUrls(): Map<String, String> {
        val root = baseUrl.removeSuffix("/")
        return linkedMapOf(
            "apiGwUrl" to root,
            "apiGwBuUrl" to root,
            "mainUrl" to "${baseUrl}atsProxy/proxy?service=%@&operation=%@",
            "newUrlAreaClienti" to "${baseUrl}AreaClientiWS/webservice",
            "monitoringRegmanUrl" to "${baseUrl}app/logEvent",
            "monitoringHdmfeUrl" to "${baseUrl}modem/getreport",
            "getDisserviziUrl" to "${baseUrl}disservizi/outages.xml",
            "getContentUrl" to "${baseUrl}content/%@",
            "infoModemFaqNode" to "faq-modem",
            "webviewAuthUrl" to "${baseUrl}login/authorize",
            "webviewAuthRedirectUrl" to "${baseUrl}login/done",
            "loginUrl" to "${baseUrl}login/authorize",
            "privacyUrl" to "${baseUrl}content/privacy",
            "speedtestUrl" to "${baseUrl}content/speedtest",
            "aliceMailUrl" to "${baseUrl}content/mail?user=%@",
            "trovaNegoziWebUrl" to "${baseUrl}content/negozi",
        )
    }

    /** The app's config (root "config"), with CA pinning off. */
    fun configXml(): String = buildString {
        append("<config><CApinning><enabled>no</enabled></CApinning><configUrls>")
        configUrls().forEach { (k, v) -> append("<item name=\"").append(k).append("\">").append(esc(v)).append("</item>") }
        append("</configUrls><errorMessage><item name=\"user_pwd_err\">Username o password errati</item><item name=\"modemNotSupported\">Il tuo modem non è supportato da questa funzione</item><item name=\"err_sessione_scaduta\">La sessione è scaduta: accedi di nuovo</item><item name=\"generic_err1\">Servizio non disponibile: riprova più tardi</item></errorMessage>")
        append("<disservizi><channel>APP</channel></disservizi><assistenzaPratiche enabled=\"yes\"/>")
        append("<chatbot enabled=\"yes\"><item name=\"chatbotUnicoUrl\">${baseUrl}chatbot/</item></chatbot><guideAssistenzaLinks>")
        append("<item name=\"guidaSospc\" label=\"doctorTIM\">${baseUrl}content/sospc</item></guideAssistenzaLinks>")
        append("<guideAssistenzaBuLinks><item name=\"assistenzaBu\" label=\"Assistenza Acme Pro\">${baseUrl}content/assistenza-bu</item></guideAssistenzaBuLinks>")
        append("<infoPerTeLinks><item name=\"portaleTimProdotti\" label=\"Prodotti\">${baseUrl}content/prodotti</item></infoPerTeLinks>")
        // Multiple faults on: a line whose services multipleFaults reports ("SI") shows the internet fault.
        append("<guastiPlurimi><gestionePlurimiChiamataAvvisi>true</gestionePlurimiChiamataAvvisi><guastoInternetFly>SI</guastoInternetFly></guastiPlurimi>")
        // The internet services test pings these: this server's host and a loopback name.
        append("<modem><configTestInternet><timeoutPing>1000</timeoutPing><sogliaModem>30</sogliaModem><listaServizi><item><labelServizio>Back end</labelServizio>")
        append("<urlServizio>127.0.0.1</urlServizio></item><item><labelServizio>Loopback</labelServizio><urlServizio>localhost</urlServizio>")
        append("</item></listaServizi>")
        // The modem-to-internet ping gaps (ms) that make the internet ping yellow / red, by line type.
        listOf("Adsl", "Vdsl", "Ftth", "Fwa").forEach { append("<sogliaRete$it>30</sogliaRete$it><sogliaCsRete$it>60</sogliaCsRete$it>") }
        append("</configTestInternet>")
        // The platform's asynchronous operations (velox tests) are polled on this schedule; results go to RegMan.
        append("<asyncPolling><waitInitial>500</waitInitial><waitPolling>500</waitPolling><maxPollingCount>40</maxPollingCount></asyncPolling>")
        // The slow-internet wizard's download and upload go to this server's test file.
        append("<configWizardNavigazione><testDownloadUrl>${baseUrl}velox/file</testDownloadUrl><testUploadUrl><string>${baseUrl}velox/file</string>")
        append("</testUploadUrl><soglieECQ><sDownSpeed>20000</sDownSpeed><sUpSpeed>5000</sUpSpeed><sLatency>50</sLatency><sJitter>30</sJitter>")
        append("<sTtfb>500</sTtfb></soglieECQ>")
        // The wizard's advice, by result.
        mapOf("W2H2" to "Segnale Wi-Fi buono", "W2L2" to "Avvicinati al modem: il segnale Wi-Fi è debole",
            "W2H5" to "Segnale Wi-Fi buono", "W2L5" to "Avvicinati al modem: il segnale Wi-Fi è debole",
            "WV1" to "Velocità Wi-Fi ottima", "WV2" to "Velocità Wi-Fi buona", "WG1" to "Velocità Wi-Fi bassa",
            "WG2" to "Velocità Wi-Fi sufficiente", "WR1" to "Velocità Wi-Fi insufficiente: riavvia il modem",
            "WR2" to "Il modem non risponde", "WG3" to "Il modem perde pacchetti")
            .forEach { (k, v) -> append("<item name=\"").append(k).append("\">").append(v).append("</item>") }
        append("</configWizardNavigazione>")
        // The line status's line test: the modem's TR-143 test (velox), where the modem runs it.
        append("<gestioneTestLinea mode=\"TR143\">true</gestioneTestLinea>")
        append(WifiBackups.CONFIG).append(WifiPlusStandIn.CONFIG)
        // The Wi-Fi diagnosis offers the Wi-Fi throughput test (iperf, against the modem's server).
        append("<gestioneTestIperf>true</gestioneTestIperf>")
        // The networks' detail offers their on/off switch (and the Wi-Fi-off memo).
        append("<gestioneOnOffWifi>true</gestioneOnOffWifi>")
        // The modem info's restart row (the modem's reboot).
        append("<gestioneReboot>true</gestioneReboot>")
        // The modem info's power-on row suggests a restart from 7 days up; its password reset row; the firmware list; the phone section's card.
        append("<sogliaAlertGgRiavvia>7</sogliaAlertGgRiavvia><gestioneResetPwd>true</gestioneResetPwd><modemFwList>")
        firmware.forEach { (prefix, version) -> append("<fwVersion prefix=\"$prefix\">$version</fwVersion>") }
        append("</modemFwList><configTimTelefono enabled=\"true\"><titolo>Il telefono di casa sullo smartphone</titolo>")
        append("<testo>Chiama e ricevi con il numero di casa anche fuori casa</testo><link>${baseUrl}content/telefono</link></configTimTelefono>")
        // Device sync is on (Settings' switch; renamed devices are kept on the platform).
        append("<gestioneSyncDispositivi>true</gestioneSyncDispositivi>")
        append("<monitoringRegman>true</monitoringRegman></modem>")
        append("<video><youTube><playlist name=\"assTecnica\">PL-assistenza</playlist></youTube></video></config>")
    }

    /** appmodem_config.xml: a Java Properties XML with each URL item and the whole config under "config". */
    fun configProperties(): String {
        val p = Properties()
        configUrls().forEach { (k, v) -> p.setProperty(k, v) }
        p.setProperty("config", configXml())
        p.setProperty("CApinning.enabled", "no")
        val out = java.io.ByteArrayOutputStream()
        p.storeToXML(out, null, "UTF-8")
        return out.toString("UTF-8")
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path.trimStart('/')
        val query = ex.requestURI.rawQuery.orEmpty()
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val m = ex.requestMethod
        val issued = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.let { issuedAt[it] }
        if (path.startsWith("api/") && issued != null && System.currentTimeMillis() - issued >= sessionLifetimeMs)
            return send(ex, 401, gson.toJson(mapOf("errorCode" to "GW007", "errorMessage" to "session expired")), "application/json")
        // A gateway call without an access token that this gateway issued: the consumer gateway answers 401, the business one 403.
        if (issued == null && (path.startsWith("api/") || path.startsWith("cbe/") || path.endsWith("openid/connect/v1/userinfo") || path.endsWith("auth/getLink")))
            return if (path.startsWith("api/")) send(ex, 401, gson.toJson(mapOf("errorCode" to "GW001", "errorMessage" to "invalid token")), "application/json")
                else send(ex, 403, gson.toJson(mapOf("errorCode" to "GWBUS_0001", "errorMessage" to "invalid token")), "application/json")
        when {
            path == configPath -> send(ex, 200, configProperties(), "application/xml")
            path.endsWith("config/config.xml") -> send(ex, 200, configXml(), "application/xml")
            path.endsWith("auth/oauth/v2/token") -> if (refusedPassword(body))
                send(ex, 401, gson.toJson(mapOf("errorCode" to "GWBUS_201", "errorMessage" to "wrong credentials")), "application/json")
                else if (refusedGrant(form(body) + form(query)))
                send(ex, 400, gson.toJson(mapOf("error" to "invalid_grant", "errorCode" to "invalid_grant", "errorMessage" to "unknown refresh token or code")), "application/json")
                else json(ex, token())
            path.endsWith("openid/connect/v1/userinfo") -> json(ex, mapOf("login" to profile.userName, "firstName" to profile.name, "lastName" to profile.surname,
                "fiscalCode" to profile.fiscalCode, "email" to profile.email, "companyName" to "${profile.surname} SRL",
                "customerMarketSegment" to "02", "profile" to "10", "msisdn" to profile.contactNumber, "contactPhone" to profile.contactNumber,
                "lines" to lines.map { mapOf("line" to it.lineNumber, "scope" to "F", "type" to "Fonia-Dati", "status" to it.stato) }))
            path == "api/profile/pat/getProfiloAnagrafica" -> json(ex, mapOf("name" to profile.name, "surname" to profile.surname,
                "fiscalCode" to profile.fiscalCode, "userName" to profile.userName, "contactNumber" to profile.contactNumber,
                "accountType" to "CONSUMER", "eMail" to profile.email))
            path == "api/pat/consistencies" -> json(ex, mapOf("status" to "OK", "tiid" to profile.userName, "lines" to lines))
            // The active offer of the line that the path names: its number, technology and speeds.
            path.startsWith("api/pat/clientData/consumer/") -> json(ex, mapOf("numero" to path.substringAfterLast('/'), "type" to "NAKED",
                "bbtype" to "FIBRA-FTTH", "downSpeed" to "1000", "upSpeed" to "300", "isValid" to true))
            path.startsWith("cbe/bu/") && path.endsWith("/modem/lines") -> json(ex, mapOf("erroreCodice" to "0", "erroreDescrizione" to "",
                "lineetimmodem" to lines.map { mapOf("linea" to it.lineNumber, "statolinea" to it.stato, "tecnologia" to "FTTH",
                    "tipologiaservizio" to "Fonia-Dati", "velocitanominale" to "Velocita 1000/300") }))
            path.startsWith("api/ticketmgm/") && path.endsWith("/aperturaticket") -> openTicket(ex, path.split('/')[2], body)
            path.startsWith("api/ticketmgm/") && path.endsWith("/listaticket") -> listTickets(ex, path.split('/')[2])
            path.startsWith("api/ticketmgm/statoServizi/") -> json(ex, mapOf("errorCode" to "", "services" to emptyList<Any>()))
            path == "api/ticketmgm/multipleFaults" -> multipleFaults(ex, body)
            path.startsWith("api/push/notification/consents/") -> consents(ex)
            path.startsWith("api/push/notification/") -> {
                // login and registration keep the device's body, logout drops them; a login's lines set their push consents.
                if (path.endsWith("/logout")) pushRegistrations.clear() else pushRegistrations.add(body)
                if (path.endsWith("/login")) runCatching { JsonParser.parseString(body).asJsonObject.getAsJsonArray("lines")?.forEach {
                    consents[it.asJsonObject.get("msisdn").asString] = it.asJsonObject.get("pushEnabled").asString == "Y" } }
                json(ex, mapOf("status" to "OK"))
            }
            path == "api/modemmngr/reboot" || path == "cbe/bu/tim/modem/reboot" -> reboot(ex, body)
            path == "api/modemmngr/wakeOnLan" || path == "cbe/bu/tim/modem/wakeOnLan" -> wakeOnLan(ex, body)
            path == "api/modemmngr/resource/setConfiguration" || path == "cbe/bu/tim/modem/resource/setConfiguration" ->
                setConfiguration(ex, body)
            (path.startsWith("api/modemmngr/") || path.startsWith("cbe/bu/tim/modem/")) && outdoorUnits.handles(path, body) -> json(ex, outdoorUnits.answer(path, body))
            path == "api/modemmngr/resource/getConfiguration" || path == "cbe/bu/tim/modem/resource/getConfiguration" -> {
                val tgu = field(body, "tgu")
                if (!knownTgu(tgu)) unknownTgu(ex, tgu) else json(ex, mapOf("result" to ok(), "tgu" to tgu, "resourceList" to listOf(mapOf("resourceId" to "BackupRestoreWifi",
                    "variable" to wifiBackups[tgu].orEmpty().mapIndexed { i, b -> mapOf("variableName" to "BackupWifi-$i", "variableValue" to b) }))))
            }
            path == "api/modemmngr/velox/test/schedule" || path == "cbe/bu/tim/modem/velox/test/schedule" -> scheduleVelox(ex, body)
            path == "api/modemmngr/velox/test" || path == "cbe/bu/tim/modem/velox/test" -> veloxResults(ex, body)
            path == "api/modemmngr/wifi/v2/info/result" || path == "cbe/bu/tim/modem/wifi/info/result" -> json(ex, wifiInfoResult(platformModems, field(body, "cli")))
            path == "api/v1/my-tim-modem/devices" || path == "cbe/bu/tim/modem/devices" -> devices(ex, body)
            path.startsWith("api/v1/my-tim-modem/") -> json(ex, wifiPlus.answer(path.substringAfter("my-tim-modem/"), JsonParser.parseString(body).asJsonObject))
            path == "api/modemmngr/homenetwork/update" || path == "cbe/bu/tim/modem/homenetwork/update" -> {
                val cli = field(body, "cli").orEmpty().padStart(12, '0')
                homeNetworks.getOrPut(cli) { CopyOnWriteArrayList() }.add(field(body, "xmlDataRequest").orEmpty())
                json(ex, mapOf("errorCode" to if (knownTgu(cli)) "000" else "404", "errorDescription" to ""))
            }
            path.endsWith("/operations/list") -> operationResult(ex, operations.map { it.id })
            path.endsWith("/operations/check") -> checkOperation(ex, body)
            path.endsWith("/operations") -> doOperation(ex, body)
            path == "youtube/v3/playlistItems" -> playlistPage(ex, query)
            path.startsWith("disservizi/") -> outagesXml(ex)
            path == "analytics" -> { events.add(Event("analytics", path, body)); json(ex, mapOf("status" to "OK")) }
            path == "app/logEvent" || path == "modem/getreport" -> {
                events.add(Event(if (path == "app/logEvent") "regman" else "hdm", path, body))
                if (path == "app/logEvent") send(ex, 200, "<UserAgent><resultCode>0</resultCode></UserAgent>", "application/xml")
                else json(ex, mapOf("resultCode" to 0))
            }
            path.startsWith("atsProxy/proxy") -> esplat(ex, query, body)
            // The chatbot link of a line: the config's chatbot page with a token the gateway issues.
            path.endsWith("auth/getLink") -> json(ex, mapOf("link" to "${baseUrl}chatbot/?token=${token()["access_token"]}"))
            path.startsWith("chatbot/") -> ChatbotPage.answer(ex, query, issuedTokens)
            path == "content/faq-modem" -> FaqPage.answer(ex)
            path.startsWith("content/") ->
                send(ex, 200, "<html><body><h1>${esc(path)}</h1></body></html>", "text/html")
            path.startsWith("AreaClientiWS/") -> send(ex, 200, soap("<esito>OK</esito>"), "text/xml")
            path.startsWith("login/") -> loginPage.answer(ex, path, query, body)
            else -> send(ex, 404, "{\"errorCode\":\"404\",\"errorMessage\":\"not found: $path\"}", "application/json")
        }
    }

    /** A grant with a password (the business login's) that is not the profile's user and `password`. */
    private fun refusedPassword(body: String): Boolean {
        val form = form(body)
        return "password" in form && (form["username"] != profile.userName || form["password"] != password)
    }

    private fun form(s: String) = s.split('&').filter { '=' in it }.associate { it.substringBefore('=') to java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    /** A refresh grant whose refresh token, or a code grant whose code (used once), this sign-in didn't issue. */
    private fun refusedGrant(p: Map<String, String>) = when (p["grant_type"]) {
        "refresh_token" -> p["refresh_token"] !in issuedRefresh
        "authorization_code" -> !issuedCodes.remove(p["code"].orEmpty())
        else -> false
    }

    /** An authorization code, as the sign-in page gives the app's redirect. */
    fun code(): String = UUID.randomUUID().toString().also { issuedCodes.add(it) }

    private fun token(): Map<String, String> {
        val access = UUID.randomUUID().toString()
        issuedTokens.add(access)
        issuedAt[access] = System.currentTimeMillis()
        return mapOf("access_token" to access, "token_type" to "Bearer", "expires_in" to "3600",
            "refresh_token" to UUID.randomUUID().toString().also { issuedRefresh.add(it) }, "scope" to "openid")
    }

    private fun now() = SimpleDateFormat("dd/MM/yyyy HH:mm").format(Date())

    private fun openTicket(ex: HttpExchange, msisdn: String, body: String) {
        val tipo = runCatching { JsonParser.parseString(body).asJsonObject.get("codiceTipologia")?.asString }.getOrNull() ?: "GUASTO"
        val t = Ticket("TT${counter.incrementAndGet()}", msisdn, tipo, now())
        tickets.add(t)
        json(ex, mapOf("esito" to mapOf("type" to "0", "cod" to "0", "descr" to "OK"), "idTt" to t.id,
            "dataCreazione" to t.created, "idEsigenza" to "E${t.id}"))
    }

    private fun listTickets(ex: HttpExchange, msisdn: String) = json(ex, mapOf(
        "ticketList" to tickets.filter { it.msisdn == msisdn }.map {
            mapOf("idEtt" to it.id, "idEsigenza" to "E${it.id}", "numLinea" to it.msisdn, "tipoTt" to it.tipo,
                "codiceTipoSegnalazione" to it.tipo, "dataCreazioneEtt" to it.created, "codiceStatoTt" to it.stato)
        },
        "error" to mapOf("codice" to "0", "descrizione" to "")))

    /** Each line's push consent ("Y"/"N"; on until a push login's lines turn it off). */
    private fun consents(ex: HttpExchange) =
        json(ex, mapOf("lines" to lines.map { mapOf("msisdn" to it.lineNumber, "pushEnabled" to if (consents[it.lineNumber] ?: true) "Y" else "N") }))

    /** A page of the playlist that the query names, two videos a page; nextPageToken is the next page's first index, empty on the last. */
    private fun playlistPage(ex: HttpExchange, query: String) {
        val params = query.split('&').associate { it.substringBefore('=') to java.net.URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }
        if (params["playlistId"] != "PL-assistenza") return send(ex, 404, "{\"error\":{\"code\":404}}", "application/json")
        val from = params["pageToken"]?.toIntOrNull() ?: 0
        val items = videos.drop(from).take(2).map { (id, title) ->
            mapOf("snippet" to mapOf("title" to title, "publishedAt" to "2026-01-01T08:00:00Z", "resourceId" to mapOf("videoId" to id)))
        }
        json(ex, mapOf("nextPageToken" to if (from + 2 < videos.size) "${from + 2}" else "", "items" to items))
    }

    private fun field(body: String, name: String): String? =
        runCatching { (JsonParser.parseString(body) as JsonObject).get(name)?.asString }.getOrNull()

    private fun doOperation(ex: HttpExchange, body: String) {
        val op = Operation("AS${counter.incrementAndGet()}", field(body, "lineNumber") ?: field(body, "cli") ?: "",
            field(body, "action") ?: field(body, "operation") ?: "TEST")
        operations.add(op)
        json(ex, mapOf("result" to ok(), "asId" to op.id))
    }

    /** An operation is running on its first check and done from the second on. */
    private fun checkOperation(ex: HttpExchange, body: String) {
        val id = field(body, "asId") ?: field(body, "operationId")
        val op = operations.firstOrNull { it.id == id }
        if (op == null) { json(ex, mapOf("result" to mapOf("esito" to "KO", "errorCode" to "404", "errorDesc" to "unknown operation"))); return }
        op.checks++
        val status = if (op.checks > 1) "COMPLETED" else "RUNNING"
        json(ex, mapOf("result" to ok(), "resourceList" to listOf(mapOf("resourceId" to op.id, "variableList" to listOf(
            mapOf("variableName" to "Operation", "variableValue" to "${op.action}-$status"))))))
    }

    /** The gateways name a modem by its line padded to twelve digits (tgu); only the lines held here are known. */
    private fun knownTgu(tgu: String?): Boolean = tgu != null && lines.any { it.lineNumber.padStart(12, '0') == tgu }

    private fun unknownTgu(ex: HttpExchange, tgu: String?) =
        json(ex, mapOf("result" to mapOf("esito" to "KO", "errorCode" to "404", "errorDesc" to "unknown tgu ${tgu.orEmpty()}")))

    /** A reboot of the modem of a known line is recorded and acknowledged. */
    /** Each line asked for (tguList) with its fault, when it has one: TD_servizi "SI" and the fault's message. */
    private fun multipleFaults(ex: HttpExchange, body: String) {
        val tgus = runCatching { JsonParser.parseString(body).asJsonObject.getAsJsonArray("tguList").map { it.asString } }.getOrDefault(emptyList())
        json(ex, mapOf("multipleFaultsList" to tgus.map { tgu -> mapOf("tgu" to tgu, "esito" to "OK", "td_response_cod" to "0",
            "params" to listOf(mapOf("name" to "TD_servizi", "value" to if (faults.containsKey(tgu)) "SI" else "NO"),
                mapOf("name" to "TD_messaggio", "value" to faults[tgu].orEmpty()))) }))
    }

    private fun reboot(ex: HttpExchange, body: String) {
        val tgu = field(body, "tgu")
        if (!knownTgu(tgu)) { unknownTgu(ex, tgu); return }
        val reboot = Reboot(tgu!!, field(body, "deviceId").orEmpty(), now())
        reboots.add(reboot)
        json(ex, mapOf("result" to ok(), "tgu" to reboot.tgu, "timestamp" to reboot.requested))
    }

    /** A wake-on-LAN of a device (its MAC as deviceId) behind a known line's modem is recorded and acknowledged. */
    private fun wakeOnLan(ex: HttpExchange, body: String) {
        val tgu = field(body, "tgu")
        if (!knownTgu(tgu)) { unknownTgu(ex, tgu); return }
        wakeOnLans.add(tgu!! to field(body, "deviceId").orEmpty())
        json(ex, mapOf("result" to ok(), "tgu" to tgu, "timestamp" to now()))
    }

    /** Each resource's variables are written into the modem's settings of that line, over the earlier values. */
    private fun setConfiguration(ex: HttpExchange, body: String) {
        val tgu = field(body, "tgu")
        if (!knownTgu(tgu)) { unknownTgu(ex, tgu); return }
        val resources = runCatching { JsonParser.parseString(body).asJsonObject.getAsJsonArray("resources") }.getOrNull()
        synchronized(modemConfigurations) {
            val settings = modemConfigurations.getOrPut(tgu!!) { LinkedHashMap() }
            resources?.forEach { r ->
                val resource = r.asJsonObject
                val values = settings.getOrPut(resource.get("resourceID")?.asString.orEmpty()) { LinkedHashMap() }
                resource.getAsJsonArray("variable")?.forEach { v ->
                    val variable = v.asJsonObject
                    val name = variable.get("variableName").asString
                    val value = variable.get("variableValue")?.asString.orEmpty()
                    // A software update from a version installs the newest firmware of its line.
                    values[name] = if (name == "SoftwareVersion") firmware.entries.firstOrNull { value.startsWith(it.key) }?.value ?: value else value
                    // A backup of the Wi-Fi keeps the line's networks as the platform knows them; a restore writes one back.
                    if (name == "BackupData") wifiBackups.getOrPut(tgu) { CopyOnWriteArrayList() }.add(WifiBackups.backUp(settings, "B${counter.incrementAndGet()}"))
                    if (name == "RestoreData" && !WifiBackups.restore(settings, wifiBackups[tgu].orEmpty(), values.getValue("RestoreData")))
                        return json(ex, mapOf("result" to mapOf("esito" to "KO", "errorCode" to "404", "errorDesc" to "unknown backup")))
                }
            }
        }
        json(ex, mapOf("result" to ok(), "tgu" to tgu, "timestamp" to now()))
    }

    /** Schedules a velox test on the line's modem: it runs at once, timing the transfer of the test file over loopback. */
    private fun scheduleVelox(ex: HttpExchange, body: String) {
        val tgu = field(body, "tgu")
        if (!knownTgu(tgu)) { unknownTgu(ex, tgu); return }
        val test = VeloxTest("V${counter.incrementAndGet()}", tgu!!, field(body, "tipoTest").orEmpty(), field(body, "banda").orEmpty(),
            SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date()))
        veloxTests.add(0, test)
        Thread {
            runCatching {
                val c = java.net.URL("${baseUrl}velox/file").openConnection() as java.net.HttpURLConnection
                val start = System.nanoTime()
                val bytes = if (test.tipoTest == "Upload") {
                    c.requestMethod = "POST"; c.doOutput = true; c.setFixedLengthStreamingMode(veloxBytes)
                    c.outputStream.use { it.write(ByteArray(veloxBytes) { '0'.code.toByte() }) }
                    c.inputStream.use { it.readBytes() }; veloxBytes.toLong()
                } else c.inputStream.use { it.readBytes().size.toLong() }
                val seconds = (System.nanoTime() - start) / 1e9
                test.risultato = String.format(java.util.Locale.ROOT, "%.2f", bytes * 8 / 1e6 / seconds)
                test.esito = "OK"
            }.onFailure { test.esito = "KO" }
        }.start()
        json(ex, mapOf("result" to ok(), "tgu" to tgu, "timestamp" to now()))
    }

    /** The line's velox tests, newest first, as the platform lists them: one name/value entry per field, grouped by resourceID. */
    private fun veloxResults(ex: HttpExchange, body: String) {
        val tgu = field(body, "tgu")
        if (!knownTgu(tgu)) { unknownTgu(ex, tgu); return }
        json(ex, mapOf("result" to ok(), "tgu" to tgu, "data" to veloxTests.filter { it.tgu == tgu }.flatMap { t ->
            listOf("Data" to t.data, "Esito" to t.esito, "Tipo Test" to t.tipoTest, "Protocollo" to "HTTP", "Banda" to t.banda,
                "Server" to "${baseUrl}velox/file", "Quality" to "", "Risultato" to t.risultato)
                .map { (name, value) -> mapOf("name" to name, "resourceID" to t.id, "value" to value) }
        }))
    }

    /** The line's devices as the platform lists them: one resource a device, one name/value entry a field. */
    private fun devices(ex: HttpExchange, body: String) {
        val tgu = field(body, "tgu")?.padStart(12, '0')
        if (!knownTgu(tgu)) { unknownTgu(ex, tgu); return }
        val known = connectedDevices.entries.firstOrNull { it.key.padStart(12, '0') == tgu }?.value.orEmpty()
        json(ex, mapOf("result" to ok(), "tgu" to tgu, "resourceList" to known.mapIndexed { i, d -> mapOf("resourceId" to "DEVICE.$i",
            "variableList" to d.map { (k, v) -> mapOf("variableName" to k, "variableValue" to v) }) }))
    }

    private fun operationResult(ex: HttpExchange, ids: List<String>) = json(ex, mapOf("result" to ok(),
        "resourceList" to ids.map { mapOf("resourceId" to it, "variableList" to emptyList<Any>()) }))

    private fun ok() = mapOf("esito" to "OK", "errorCode" to "000", "errorDesc" to "")

    private fun outagesXml(ex: HttpExchange) = send(ex, 200, buildString {
        append("<response><operationCode>OK</operationCode><items>")
        outages.forEach {
            append("<item><messaggio>").append(esc(it.messaggio)).append("</messaggio><canale>").append(it.canale)
                .append("</canale><dta_inizio>").append(it.dataInizio).append("</dta_inizio><dta_fine>").append(it.dataFine)
                .append("</dta_fine><flag_attivo>").append(if (it.attivo) "S" else "N").append("</flag_attivo></item>")
        }
        append("</items></response>")
    }, "application/xml")

    /** ESPLAT (XML): service and operation come in the query; lines are answered from the lines. */
    private fun esplat(ex: HttpExchange, query: String, body: String) {
        val params = query.split('&').mapNotNull { it.split('=', limit = 2).takeIf { p -> p.size == 2 }?.let { p -> p[0] to p[1] } }.toMap()
        val service = params["service"].orEmpty()
        if (service == "HDAEventConsumerService") events.add(Event("esplat", service, body))
        if (service.startsWith("Authenticate")) ex.responseHeaders.add("Set-Cookie", "atsproxysessionid=${UUID.randomUUID()}; Path=/")
        val first = lines.first()
        val response = when {
            service == "GetLineInfoService" -> "<lineInfo><phoneDistrict>${first.prefix}</phoneDistrict><phoneNumber>" +
                "${first.lineNumber.removePrefix(first.prefix)}</phoneNumber></lineInfo><lineTypeCode>VOCE_DATI</lineTypeCode>"
            service.contains("LineList") -> lines.joinToString("") {
                "<lines><codeNumber>${it.prefix}</codeNumber><phoneNumber>${it.lineNumber.removePrefix(it.prefix)}</phoneNumber>" +
                    "<fullNumber>${it.lineNumber}</fullNumber><type>NAKED</type><bbtype>FTTH</bbtype><downSpeed>1000</downSpeed><upSpeed>300</upSpeed></lines>"
            }
            service == "HDAEventConsumerService" && "IPHONE_CREATE_TICKET" in body -> hdaTicket(body)
            service == "HDAEventConsumerService" && "IPHONE_LOAD_INTERVISTA" in body -> hda("result" to "0", "t1" to esc(DIAGNOSE_TREE))
            service == "HDAEventConsumerService" -> "<hdaResponse></hdaResponse>"
            service == "GetTTMTicketListConsumerService" -> tickets.joinToString("") { "<ticket><id>${it.id}</id><cli>${it.msisdn}</cli></ticket>" }
            else -> "<resultCode>0</resultCode>"
        }
        send(ex, 200, "<return><error><codice>0</codice><descrizione></descrizione></error><response>$response</response></return>", "application/xml")
    }

    /** A ticket opened through ESPLAT at the end of a diagnosis: listed as the gateway's are, its id in the HDA answer. */
    private fun hdaTicket(body: String): String {
        val t = Ticket("TT${counter.incrementAndGet()}", Regex("ettmCli>([^<]*)<").find(java.net.URLDecoder.decode(body, "UTF-8"))?.groupValues?.get(1).orEmpty(), "GUASTO", now())
        tickets.add(t)
        return hda("result" to "0", "ETTMTicketId" to t.id)
    }

    /** An HDA answer: its params (name, value) under actions/items. */
    private fun hda(vararg params: Pair<String, String>) = params.joinToString("", "<hdaResponse><actions><items>", "</items></actions></hdaResponse>") {
        "<params><paramName>${it.first}</paramName><paramValue>${it.second}</paramValue></params>"
    }

    /** The interview that a diagnosis loads: its first step (t1) asks about the modem's lights; each answer ends it. */
    private val DIAGNOSE_TREE = "<TITLE NAME=\"t1\" TEXT=\"Le spie del modem sono accese?\"><OPTIONS>" +
        "<OPTION NAME=\"si\" TEXT=\"Si\" TARGET=\"\"/><OPTION NAME=\"no\" TEXT=\"No\" TARGET=\"\"/></OPTIONS></TITLE>"

    private fun soap(inner: String) =
        "<?xml version=\"1.0\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>$inner</soap:Body></soap:Envelope>"

    private fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")

    private fun json(ex: HttpExchange, value: Any) = send(ex, 200, gson.toJson(value), "application/json")

    private fun send(ex: HttpExchange, code: Int, text: String, type: String) {
        val bytes = text.toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", "$type; charset=UTF-8")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }
}
