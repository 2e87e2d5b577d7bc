/*
 * Collects every `<item name="k">v</item>` under `profiloInfo` into a map, which is empty when
 * there are none.
 */
package it.ixdevex.centoottantasette.model.config.response

import java.io.Serializable
import java.util.HashMap
import org.simpleframework.xml.ElementMap
import org.simpleframework.xml.Root

@Root(name = "profiloInfo", strict = false)
class ProfileInfo : Serializable {

    @field:ElementMap(entry = "item", key = "name", attribute = true, inline = true, required = false)
    var items: Map<String, String> = HashMap()
}
