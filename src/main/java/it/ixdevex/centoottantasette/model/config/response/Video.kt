/*
 * Reads a video element whose youTube child holds playlist entries keyed by name.
 * playlistAssistenza returns the assTecnica entry, or an empty string when that entry or the whole
 * youTube element is absent, because the default YouTube keeps an empty map.
 */
package it.ixdevex.centoottantasette.model.config.response

import java.io.Serializable
import java.util.HashMap
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementMap
import org.simpleframework.xml.Root

@Root(name = "video", strict = false)
class Video : Serializable {

    @field:Element(name = "youTube", required = false)
    private var youTube: YouTube = YouTube()

    enum class Key {
        assTecnica
    }

    fun playlistAssistenza(): String {
        return youTube.PlaylistId[Key.assTecnica.name] ?: ""
    }

    @Root(name = "youTube", strict = false)
    class YouTube : Serializable {

        @field:ElementMap(entry="playlist", key="name", attribute = true, inline = true, required = false)
        var PlaylistId: Map<String, String> = HashMap()
    }
}
