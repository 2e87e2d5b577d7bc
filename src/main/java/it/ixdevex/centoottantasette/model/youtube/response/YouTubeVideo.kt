/*
 * Mirrors the JSON shape of one playlist item. The snippet holds the date, title and description,
 * and keeps the nested resourceId and thumbnails objects private. Two getters flatten those
 * objects into single strings.
 */
package it.ixdevex.centoottantasette.model.youtube.response

import com.google.gson.annotations.SerializedName

class YouTubeVideo {

    class Snippet {
        @SerializedName("publishedAt") var publishedAt = ""
        @SerializedName("title") var title = ""
        @SerializedName("description") var description = ""
        @SerializedName("resourceId") private val resource = ResourceId()
        @SerializedName("thumbnails") private val thumbnails = Thumbnails()

        /**
         * Both getters read through the nested objects on each access, so they return whatever
         * Gson set on those paths.
         */
        val thumbnailUrl get() = thumbnails.medium.url
        val videoId get() = resource.videoId

        class ResourceId {
            @SerializedName("videoId") var videoId = ""
        }

        class Thumbnails {
            @SerializedName("medium") var medium = Url()
        }

        class Url {
            @SerializedName("url") var url = ""
        }
    }

    @SerializedName("snippet") var snippet = Snippet()
}
