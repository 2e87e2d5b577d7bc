/*
 * Holds the app configuration parsed by Simple XML from a <config> document. Each section maps to
 * a child element; every element is optional and strict=false ignores unknown ones, so a section
 * missing from the XML keeps the default built here. loadPreloaded builds a Config from the
 * bundled asset, or an empty instance if that fails. toEither accepts a Config only when its
 * configUrls section holds at least one entry. modemActionEnabled reads the modem section from the
 * Config held by ModemStateStore, not from this instance.
 */
package it.ixdevex.centoottantasette.model.config.response

import app.dispatch2.ModemStateStore
import app.helpers.AppLauncher
import app.helpers.DataUtils
import it.ixdevex.centoottantasette.model.base.response.BaseResponse
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root
import functional.Either

@Root(name = "config", strict = false)
class Config() : BaseResponse<Config>() {
    @field:Element(name = "CApinning", required = false)
    var caCerts: CACerts = CACerts()

    @field:Element(name = "qrCodeScan", required = false)
    var qrCodeScan: QRCodeScan = QRCodeScan()

    @field:Element(name = "infoLinks", required = false)
    var infoLink = InfoLinks()

    @field:Element(name = "chatbot", required = false)
    var chatbot: Chatbot = Chatbot()

    @field:Element(name = "pwdRecovery", required = false)
    var passwRecoveryUrl: String = ""

    @field:Element(name = "configUrls", required = false)
    var configUrls: ConfigUrls = ConfigUrls()

    @field:Element(name = "guastiPlurimi", required = false)
    var guastiPlurimi: MultipleFaults = MultipleFaults()

    @field:Element(name = "sospc", required = false)
    var sosPC: SosPc = SosPc()

    @field:Element(name = "omniture", required = false)
    var omniture: Omniture = Omniture()

    @field:Element(name = "profiloInfo", required = false)
    var profileInfo: ProfileInfo = ProfileInfo()

    @field:Element(name = "loginConsistenze", required = false)
    var loginConsistenze: LoginConsistenze = LoginConsistenze()

    @field:Element(name = "mailData", required = false)
    var mailData: MailData = MailData()

    @field:Element(name = "pagonline", required = false)
    var Pagonline: Pagonline = Pagonline()

    @field:Element(name = "errorMessage", required = false)
    var errorMessages: ErrorMessages = ErrorMessages()

    @field:Element(name = "titles", required = false)
    var Titles: Titles = Titles()

    /** Titles, Practices, Video and the assistance guide links under the names the screens read. */
    @get:JvmName("titlesValue")
    val titles: Titles get() = Titles

    /**
     * Each <channel> child of <disservizi> becomes one string; when the element is missing the
     * list stays empty.
     */
    @field:ElementList(entry = "channel", name = "disservizi", required = false)
    var disruption: List<String> = ArrayList()

    @field:Element(name = "configATS", required = false)
    var ATS: ConfigATS = ConfigATS()

    @field:Element(name = "assistenzaPratiche", required = false)
    var Practices: Practices = Practices()

    @get:JvmName("practicesValue")
    val practices: Practices get() = Practices

    @field:Element(name = "modem", required = false)
    var modem: ConfigModem = ConfigModem()

    @field:Element(name = "popupReview", required = false)
    var PopupReview: PopupReview = PopupReview()

    @field:Element(name = "video", required = false)
    var Video: Video = Video()

    @get:JvmName("videoValue")
    val video: Video get() = Video

    @field:Element(name = "infoPerTeLinks", required = false)
    var InfoPerTeLinks: InfoPerTeLinks = InfoPerTeLinks()

    @get:JvmName("infoPerTeLinksValue")
    val infoPerTeLinks: InfoPerTeLinks get() = InfoPerTeLinks

    @field:Element(name = "guideAssistenzaLinks", required = false)
    var guideAssistenzaLinks: GuideAssistenzaLinks = GuideAssistenzaLinks()

    /**
     * This second name has a getter distinct from getGuideAssistenzaLinks, so it needs no JvmName
     * rename.
     */
    val linkGuideAssistenza: GuideAssistenzaLinks get() = guideAssistenzaLinks

    @field:Element(name = "guideAssistenzaBuLinks", required = false)
    var guideAssistenzaBuLinks: GuideAssistenzaBuLinks = GuideAssistenzaBuLinks()

    @field:Element(name = "dca", required = false)
    var dca: Dca = Dca()

    @field:Element(name = "adv", required = false)
    var adv: Adv = Adv()

    @field:Element(name = "forceAppUpdate", required = false)
    var newVersion: NewVersion = NewVersion()

    companion object {
        private const val ASSETS_CONFIG_NAME = "config/config.xml"

        // Falls back to an empty Config when parsing fails.
        fun loadPreloaded(): Config {
            // The asset read is inside the try as well, so an asset that can't be read and
            // malformed XML both return Config() instead of throwing.
            return try {
                DataUtils.parseEscapedXml(AppLauncher.readConfigAsset(), Config::class)
            } catch (e: Exception) {
                Config()
            }
        }

        /**
         * Applies [selector] to the modem section of the current config.
         */
        inline fun <T> modemActionEnabled(crossinline selector: (ConfigModem) -> T): T =
            selector(ModemStateStore.configState.get().modem)
    }

    override fun toEither(): Either<Throwable, Config> {
        // Only the URL map decides validity: a Config whose other sections parsed but whose
        // configUrls had no item entries still becomes a Failure, as does the empty loadPreloaded
        // fallback.
        return if (this.configUrls.isInitialized) {
            Either.Success(this)
        } else {
            Either.Failure(ConfigResponseException())
        }
    }

}
