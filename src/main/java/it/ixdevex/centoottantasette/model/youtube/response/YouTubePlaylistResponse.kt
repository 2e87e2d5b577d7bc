/*
 * Models one page of playlist results. Gson maps JSON keys into the page token and video list
 * through @SerializedName, and @Root names the XML element "return". toEither reports this object
 * as a success in every case.
 */
package it.ixdevex.centoottantasette.model.youtube.response

import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import it.ixdevex.centoottantasette.model.base.response.BaseResponse
import org.simpleframework.xml.Root
import functional.Either
import com.google.gson.annotations.SerializedName

@Root(name = "return")
class YouTubePlaylistResponse : BaseResponse<YouTubePlaylistResponse>() {

    /**
     * Stays an empty string when the JSON has no nextPageToken key.
     */
    @SerializedName("nextPageToken") var nextPageToken = ""
    /**
     * Filled from the JSON "items" array, since there is no key named videos.
     */
    @SerializedName("items") var videos = listOf<YouTubeVideo>()

    /**
     * Never yields a failure: the response itself is the success value.
     */
    override fun toEither(): Either<Throwable, YouTubePlaylistResponse> =
            Either.Success(this)

    companion object {
        // Two placeholder videos, each with a fixed publish date, a six-word lorem title and a
        // 25-word lorem description. Their resourceId and thumbnails keep empty defaults.
        val DEFAULT = listOf(YouTubeVideo().apply {
            snippet = YouTubeVideo.Snippet().apply {
                publishedAt = "01/01/2000"
                title = LoremIpsum(6).values.first()
                description = LoremIpsum(25).values.first()
            }
        }, YouTubeVideo().apply {
            snippet = YouTubeVideo.Snippet().apply {
                publishedAt = "01/01/2000"
                title = LoremIpsum(6).values.first()
                description = LoremIpsum(25).values.first()
            }
        })
    }
}
