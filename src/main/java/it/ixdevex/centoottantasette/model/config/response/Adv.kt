/*
 * Describes an advertising banner block that is parsed non-strictly from XML with Simple XML.
 * After parsing, the commit hook derives each item's banner type from its "when" attribute and
 * picks one item at random. compareToProfile then tells whether a banner type applies to a kids or
 * non-kids profile.
 */
package it.ixdevex.centoottantasette.model.config.response

import it.ixdevex.centoottantasette.model.config.response.Adv.BannerType.*
import java.io.Serializable
import kotlin.random.Random
import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root
import org.simpleframework.xml.Text
import org.simpleframework.xml.core.Commit

@Root(name = "adv", strict = false)
class Adv : Serializable {

    @field:Attribute(name = "enabled", required = false)
    var enabled: String = ""

    @field:ElementList(name = "item", inline = true, required = false)
    var items: MutableList<Item> = mutableListOf()

    /**
     * Assigned only in build when items is non-empty. Reading it otherwise throws
     * UninitializedPropertyAccessException.
     */
    lateinit var selectedItem: Item

    /**
     * Declared as a member extension, so it can only be called inside Adv or within a scope that
     * has an Adv receiver.
     */
    fun BannerType.compareToProfile(isKidsProfile: Boolean): Boolean {
        return when (this) {
            Always -> true
            MyTim -> !isKidsProfile
            TimB -> isKidsProfile
            None -> false
        }
    }

    @Root(name = "item", strict = false)
    class Item : Serializable {

        @field:Attribute(name = "id", required = false)
        var id: Int = 0

        @field:Attribute(name = "when", required = false)
        var whenCondition: String = ""

        /**
         * Not read from XML; build fills it from whenCondition.
         */
        var bannerType: BannerType = None

        @field:Element(name = "image", required = false)
        @field:Text(data = true)
        var image: String = ""

        @field:Element(name = "link", required = false)
        @field:Text(data = true)
        var link: String = ""

    }

    /**
     * Simple XML invokes this after the whole element has been deserialized, so items is already
     * populated here.
     */
    @Commit
    fun build() {
        items.forEach {
            // Matching is exact and case-sensitive. For example, "Always" or an empty condition
            // maps to None.
            it.bannerType = when (it.whenCondition) {
                "always" -> Always
                "timb" -> TimB
                "mytim" -> MyTim
                else -> None
            }
        }

        // A new random item is picked on every deserialization, so two parses of the same XML can
        // select different banners.
        if (items.isNotEmpty()) selectedItem = items.random(Random)
    }

    enum class BannerType { Always, MyTim, TimB, None  }
}
