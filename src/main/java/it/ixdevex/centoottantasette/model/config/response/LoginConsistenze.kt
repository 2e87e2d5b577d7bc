/*
 * Parses login configuration in which line types and speeds arrive as comma-separated strings, and
 * turns them into lists once parsing ends. Simple XML fills the private raw maps and then calls
 * each @Commit build method, which splits every value and stores the result in the matching public
 * map. As a result, the public maps are empty until deserialization has completed. Each section
 * keeps its enabled attribute as a raw string.
 */
package it.ixdevex.centoottantasette.model.config.response

import java.io.Serializable
import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementMap
import org.simpleframework.xml.Root
import org.simpleframework.xml.core.Commit

@Root(strict = false)
class LoginConsistenze : Serializable {
    @field:Element(name = "cicDecodeLine", required = false)
    var cicDecodeLine = CicDecodeLine()

    @Root(strict = false)
    class CicDecodeLine : Serializable {
        @field:Attribute(name = "enabled", required = false)
        var enabled: String = ""

        @field:ElementMap(entry = "item", key = "lineType", attribute = true, inline = true, required = false)
        private var lineType: Map<String, String> = HashMap()
        // Only build fills this map. A directly constructed instance keeps it empty.
        var lineTypeMap: MutableMap<String, List<String>> = LinkedHashMap()

        @Commit
        fun build() {
            for ((key, value) in lineType) {
                // The split neither trims nor drops empty pieces. For example, "A,,B " yields
                // ["A", "", "B "], and an empty value yields a one-element list holding an empty
                // string.
                lineTypeMap.put(key, value.split(","))
            }
        }
    }

    @field:Element(name = "cicDecodeSpeed", required = false)
    var cicDecodeSpeed = CicDecodeSpeed()

    @Root(strict = false)
    class CicDecodeSpeed : Serializable {
        @field:Attribute(name = "enabled", required = false)
        var enabled: String = ""

        @field:Element(name = "upSpeed", required = false)
        private var upSpeed = SpeedsValue()
        var upSpeedMap: MutableMap<String, List<String>> = LinkedHashMap()

        @field:Element(name = "downSpeed", required = false)
        private var downSpeed = SpeedsValue()
        var downSpeedMap: MutableMap<String, List<String>> = LinkedHashMap()

        @Commit
        fun build() {
            // Both maps are keyed by each item's value attribute and split the same way as
            // lineType. Like that map, they are filled only after parsing commits.
            for ((key, value) in downSpeed.speedsValue) {
                downSpeedMap.put(key, value.split(","))
            }
            for ((key, value) in upSpeed.speedsValue) {
                upSpeedMap.put(key, value.split(","))
            }
        }

        @Root(strict = false)
        class SpeedsValue : Serializable {
            @field:ElementMap(entry = "item", key = "value", attribute = true, inline = true, required = false)
            var speedsValue: Map<String, String> = HashMap()
        }
    }

    @field:Element(name = "overwriteLinetype", required = false)
    var overwriteLinetype = OverwriteLineType()

    @Root(strict = false)
    class OverwriteLineType : Serializable {
        @field:Attribute(name = "enabled", required = false)
        var enabled: String = ""
    }
}
