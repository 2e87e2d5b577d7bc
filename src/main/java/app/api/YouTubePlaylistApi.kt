/*
 * Declares a paged playlist-items query. part=snippet is fixed in the path, and the playlist ID,
 * page token and key are added as query parameters. The result is an Rx Single.
 */
package app.api

import it.ixdevex.centoottantasette.model.youtube.response.YouTubePlaylistResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface YouTubePlaylistApi {
    @GET("playlistItems?part=snippet")
    fun getPlaylistItems(
        @Query("playlistId") playlistId: String,
        @Query("pageToken") pageToken: String,
        @Query("key") apiKey: String
    ): io.reactivex.Single<YouTubePlaylistResponse>
}
