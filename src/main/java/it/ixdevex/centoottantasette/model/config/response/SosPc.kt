/*
 * Maps the `sospc` element into three parts: event-keyed items, image URLs keyed by name, and two
 * prices. Each part starts at a non-null default, so an absent element leaves an empty map or zero
 * prices instead of null.
 */
package it.ixdevex.centoottantasette.model.config.response

import java.io.Serializable
import java.util.HashMap
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementMap
import org.simpleframework.xml.Root

@Root(name = "sospc", strict = false)
class SosPc : Serializable {

    /**
     * Keyed by the `event` attribute, not `name`, so an entry is written as `<item
     * event="k">v</item>`.
     */
    @field:ElementMap(entry = "item", key = "event", attribute = true, inline = true, required = false)
    var item: Map<String, String> = HashMap()

    @field:Element(name = "imageUrls", required = false)
    var imageUrl: ImageUrls = ImageUrls()

    @field:Element(name = "priceList", required = false)
    var priceList: PriceList = PriceList()

    @Root(name = "imageUrls", strict = false)
    class ImageUrls : Serializable {

        // Here the key is the `name` attribute of each inline `item`.
        @field:ElementMap(entry = "item", key = "name", attribute = true, required = false, inline = true)
        var url: Map<String, String> = HashMap()
    }

    @Root(name = "priceList", strict = false)
    class PriceList : Serializable {

        /**
         * Both prices stay 0.0 when their element is missing.
         */
        @field:Element(name = "priceDom", required = false)
        var PriceDom: Double = 0.toDouble()

        @field:Element(name = "priceTel", required = false)
        var PriceTel: Double = 0.toDouble()

        /** The prices under the names the assistance rows read. */
        @get:JvmName("priceDomValue")
        val priceDom: Double get() = PriceDom

        @get:JvmName("priceTelValue")
        val priceTel: Double get() = PriceTel
    }
}
