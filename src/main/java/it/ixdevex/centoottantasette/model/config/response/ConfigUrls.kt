/*
 * Keeps each <item name="..."> entry of configUrls in a string map keyed by its name attribute,
 * read through UrlKey lookups. Most accessors return the stored text or an empty string. A few
 * return a built-in default instead, and templated entries have their %@ placeholders filled left
 * to right with replaceFirst. An empty map makes Config.toEither reject the whole configuration.
 */
package it.ixdevex.centoottantasette.model.config.response

import org.simpleframework.xml.ElementMap
import org.simpleframework.xml.Root
import java.io.Serializable
import java.util.UUID

@Root(name = "configUrls", strict = false)
class ConfigUrls: Serializable {
    /**
     * With inline = true, the <item name="server">value</item> entries sit directly under
     * <configUrls>; the name attribute is the key and the element text is the value.
     */
    @field:ElementMap(entry = "item", key = "name", attribute = true, inline = true, required = false)
    private var urls: Map<String, String> = HashMap()

    /**
     * Lookups use each constant's name verbatim, so it must match the XML name attribute exactly,
     * case included; renaming a constant makes its lookup miss.
     */
    enum class UrlKey {
        server,
        contentServer,
        mainUrl,
        newUrlAreaClienti,
        apiGwUrl,
        apiGwBuUrl,
        wsStradarioUrl,
        getContentUrl,
        getDisserviziUrl,
        registrazioneUrl,
        registrazioneBuUrl,
        pwdRecoveryUrl,
        pwdRecoveryBuUrl,
        webviewAuthUrl,
        webviewAuthRedirectUrl,
        fatturaUrl,
        comunicazioniATIUrl,
        newComunicazioniATIUrl,
        comunicazioniDaTIUrl,
        privacyUrl,
        puntiTIMUrl,
        infoUtiliNode,
        infoUtiliNodeAC,
        infoUtiliNodeAT,
        infoADSLNode,
        infoFibraNode,
        infoFixedNode,
        infoVoipNode,
        infoSOSPCNode,
        contattiUrl,
        homeUrl,
        homeUrlMedio,
        paymentPrivacyUrl,
        paymentPaypalUrl,
        paymentPaypalEndUrl,
        autorizzazioneDomiciliazioneUrl,
        guidaPatUrl,
        aliceMailUrl,
        aliceMailRegUrl,
        infoModemFaqNode,
        pushNotificationUrl,
        condizioniContoOnlineUrl,
        infoVoipPat,
        weTimUrl,
        weTimSsoUrl,
        facebookUrl,
        twitterUrl,
        speedtestUrl,
        loyaltyWebUrl,
        loyaltySsoUrl,
        monitoringRegmanUrl,
        monitoringHdmfeUrl,
        trackingOrdiniUrl,
        modificaProfiloUrl,
        homeOfferte,
        loginUrl,
        trovaNegoziWebUrl,
        architetturaReteUrl
    }

    //region Public

    fun get(urlType: UrlKey): String? {
        // Null when the XML had no item with that name.
        return urls[urlType.name]
    }

    fun getOrEmpty(urlType: UrlKey): String {
        return get(urlType) ?: ""
    }

    //endregion
    //region Getter
    val isInitialized: Boolean
        get() = !urls.isEmpty()


    fun getContentUrl(): String {
        return getOrEmpty(UrlKey.getContentUrl)
    }

    fun passwordRecovery(): String = getOrEmpty(UrlKey.pwdRecoveryUrl)

    fun passwordRecoveryBu(): String = getOrEmpty(UrlKey.pwdRecoveryBuUrl)

    val disruptionUrl: String
        get() = getOrEmpty(UrlKey.getDisserviziUrl)

    val infoFaqModem: String
        get() = getContentUrl().replaceFirst("%@".toRegex(), getOrEmpty(UrlKey.infoModemFaqNode))

    //endregion
    //region Private
    private val SMB_BACKUP_URL = "https://backup-api.example"

    //endregion
    //region URL BACK
    fun registration(): String = getOrEmpty(UrlKey.registrazioneUrl)

    fun registrationBu(): String = getOrEmpty(UrlKey.registrazioneBuUrl)

    fun loginUrl(): String = getOrEmpty(UrlKey.loginUrl)

    fun homeOfferte(): String = getOrEmpty(UrlKey.homeOfferte)

    //endregion
    //region URL EsPlat
    fun esplatUrl(): String {
        // Only a missing key falls back to the default; an item present with empty text returns an
        // empty string, unlike monitoringRegman and monitoringHdm.
        return get(UrlKey.mainUrl) ?: DEFAULT_ESPLAT_URL
    }

    //endregion
    //region session id
    private fun newSessionID(): String {
        // A UUID string has 32 hex digits plus 4 hyphens; removing the hyphens and keeping the
        // first 24 gives a 24-character hex id, new on each call.
        return UUID.randomUUID()
            .toString()
            .replace("-".toRegex(), "")
            .substring(0, 24)
    }

    //endregion
    //region URL tracking Ordini
    fun trackingOrdini(cli: String): String {
        return getOrEmpty(UrlKey.trackingOrdiniUrl)
            .replaceFirst("%@".toRegex(), newSessionID())
            .replaceFirst("%@".toRegex(), cli)
    }

    //endregion
    //region URL RegMan
    fun monitoringRegman(): String {
        // Falls back both when the item is missing and when its text is empty, because getOrEmpty
        // treats the two cases alike.
        val value = getOrEmpty(UrlKey.monitoringRegmanUrl)
        return if (value.isEmpty()) DEFAULT_REGMAN_URL else value
    }

    fun monitoringHdm(): String {
        val value = getOrEmpty(UrlKey.monitoringHdmfeUrl)
        return if (value.isEmpty()) DEFAULT_HDMFE_URL else value
    }

    //endregion
    //region URL WS
    fun wsUrl(): String {
        // As with esplatUrl, empty item text is returned as-is; only a missing key yields
        // DEFAULT_WS_URL.
        return get(UrlKey.newUrlAreaClienti) ?: DEFAULT_WS_URL
    }

    //endregion
    //region URL PayPal
    fun paymentPaypal(): String = getOrEmpty(UrlKey.paymentPaypalUrl)

    fun paymentPaypalEnd(): String = getOrEmpty(UrlKey.paymentPaypalEndUrl)

    //endregion
    fun trovaNegozi(): String = getOrEmpty(UrlKey.trovaNegoziWebUrl)

    //region URL SMB
    fun apiGw(): String = getOrEmpty(UrlKey.apiGwUrl)

    fun apiGwBu(): String {
        // A missing or empty apiGwBuUrl is replaced by SMB_BACKUP_URL.
        return getOrEmpty(UrlKey.apiGwBuUrl).run {
            ifEmpty { SMB_BACKUP_URL }
        }
    }


    //endregion
    //region URL AliceMail
    fun aliceMail(username: String): String {
        return getOrEmpty(UrlKey.aliceMailUrl).replaceFirst("%@".toRegex(), username)
    }

    fun aliceMailReg(username: String): String = getOrEmpty(UrlKey.aliceMailRegUrl)

    //endregion
    fun speedtest(): String = getOrEmpty(UrlKey.speedtestUrl)


    /**
     * Reads the apiGwUrl item, so it returns the same value as apiGw().
     */
    fun chatbotAuth(): String = getOrEmpty(UrlKey.apiGwUrl)

    fun loyaltyWeb(): String = getOrEmpty(UrlKey.loyaltyWebUrl)

    fun loyaltySso(token: String): String {
        // The token replaces only the first %@ of the template.
        return getOrEmpty(UrlKey.loyaltySsoUrl).replaceFirst("%@".toRegex(), token)
    }

    fun webAuthUrl(): String = getOrEmpty(UrlKey.webviewAuthUrl)

    fun webAuthRedirectUrl(): String = getOrEmpty(UrlKey.webviewAuthRedirectUrl)

    fun weTim(): String = getOrEmpty(UrlKey.weTimUrl)

    fun weTimSso(): String = getOrEmpty(UrlKey.weTimSsoUrl)

    fun profileWebview(): String = getOrEmpty(UrlKey.modificaProfiloUrl)

    fun webArchitectureUrl(): String = getOrEmpty(UrlKey.architetturaReteUrl)

    companion object {
        // esplatUrl returns this with both %@ placeholders still in place.
        private const val DEFAULT_ESPLAT_URL =
            "https://proxy.example:16443/atsProxy/proxy?service=%@&operation=%@"
        private const val DEFAULT_REGMAN_URL =
            "https://regman.example:10602/app/logEvent"
        private const val DEFAULT_HDMFE_URL =
            "https://hdm.example:10800/modem/getreport"
        private const val DEFAULT_WS_URL =
            "https://ws.example/AreaClientiWS/webservice"
    }

}
