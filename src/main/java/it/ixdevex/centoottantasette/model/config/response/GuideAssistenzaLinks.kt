/*
 * Wraps the InfoLink items parsed from guideAssistenzaLinks and finds entries by their name
 * attribute. Each lookup scans the list and takes the first match, so a later item with the same
 * name is ignored. The string getters return an empty string when no item matches or when the
 * matched field is null.
 */
package it.ixdevex.centoottantasette.model.config.response

import java.io.Serializable
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "guideAssistenzaLinks", strict = false)
class GuideAssistenzaLinks : Serializable {

    /** getDoctorTIMLink / getGuestWifiGuide in the property form the screens read. */
    @get:JvmName("doctorTIMLinkValue")
    val doctorTIMLink: InfoLink? get() = getDoctorTIMLink()

    /**
     * The JvmName renames keep these property getters from clashing on the JVM with the explicit
     * getGuestWifiGuide and getDoctorTIMLink methods below.
     */
    @get:JvmName("guestWifiGuideValue")
    val guestWifiGuide: String get() = getGuestWifiGuide()

    /**
     * Unlike the string getters, this returns null rather than an empty value when no item is
     * named guidaSospc.
     */
    fun getDoctorTIMLink(): InfoLink? {
        for (item in assistenzaLinks) {
            if (item.name == "guidaSospc") {
                return item
            }
        }

        return null
    }

    fun getFaqModem(): String {
        return assistenzaLinks.firstOrNull {
            it.name == "faqModem"
        }?.link.orEmpty()
    }

    fun getFaqModemTitle(): String {
        return assistenzaLinks.firstOrNull {
            it.name == "faqModem"
        }?.label.orEmpty()
    }

    fun getGuestWifiGuide(): String {
        return assistenzaLinks.firstOrNull {
            it.name == "guidaWifi"
        }?.link.orEmpty()
    }

    fun getGuestWifiGuideTitle(): String {
        return assistenzaLinks.firstOrNull {
            it.name == "guidaWifi"
        }?.label.orEmpty()
    }

    fun getModemGuideLink(): String {
        return assistenzaLinks.firstOrNull {
            it.name == "guidaModem"
        }?.link.orEmpty()
    }

    @field:ElementList(entry = "item", inline = true, required = false)
    var assistenzaLinks: MutableList<InfoLink> = ArrayList()
}
