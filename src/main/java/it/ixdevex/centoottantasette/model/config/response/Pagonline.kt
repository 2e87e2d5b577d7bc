/*
 * Maps the `pagonline` payment settings: the PayPal flag, the raw `enabled` attribute and the
 * accepted cards. Each card is a `cc` element inside `acceptedCreditCards`.
 */
package it.ixdevex.centoottantasette.model.config.response

import java.io.Serializable
import java.util.ArrayList
import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "pagonline", strict = false)
class Pagonline : Serializable {

    @field:Element(name = "payPal", required = false)
    var isPayPalEnabled: Boolean = false

    @field:Attribute(name = "enabled", required = false)
    var Enabled: String = ""

    /**
     * The default instance means this is never null, even when the element is absent.
     */
    @field:Element(name = "acceptedCreditCards", required = false)
    var AcceptedCreditCard: AcceptedCreditCards = AcceptedCreditCards()

    @Root(name = "acceptedCreditCards")
    class AcceptedCreditCards : Serializable {

        // Inline: each `cc` element directly under `acceptedCreditCards` becomes one `CreditCard`.
        // The list is empty when there are none.
        @field:ElementList(inline = true, name = "cc", required = false)
        var creditCard: List<CreditCard> = ArrayList()

        @Root(name = "cc", strict = false)
        class CreditCard : Serializable {

            // Both attributes are kept as raw strings; nothing here checks their values.
            @field:Attribute(name = "name", required = false)
            var Name: String = ""
            @field:Attribute(name = "enabled", required = false)
            var Enabled: String = ""
        }
    }
}
