package it.ixdevex.centoottantasette.model.youtube.response

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.SerializedName as JsonField

class YouTubeVideo {

    class Snippet {
        @JsonField("publishedAt") var publishedAt = ""
        @JsonField("title") var title = ""
        @JsonField("description") var description = ""
        @JsonField("resourceId") private val resource = ResourceId()
        @JsonField("thumbnails") private val thumbnails = Thumbnails()

        /**
         * Only the medium thumbnail is read. Every nested object starts filled, so this yields ""
         * rather than null when thumbnails are absent.
         */
        val thumbnailUrl get() = thumbnails.medium.url
        val videoId get() = resource.videoId

        class ResourceId {
            @JsonField("videoId") var videoId = ""
        }

        class Thumbnails {
            @JsonField("medium") var medium = Url()
        }

        class Url {
            @JsonField("url") var url = ""
        }
    }

    @JsonField("snippet") var snippet = Snippet()
}
