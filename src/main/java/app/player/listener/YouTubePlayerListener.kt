/*
 * Declares ten player event callbacks; each gets the b_2 player instance, and six add one event
 * value such as state, quality, rate, position or error.
 */
package app.player.listener

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackQuality
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackRate
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import pe.b_2

interface YouTubePlayerListener {
    fun onReady(youTubePlayer: b_2)
    fun onApiChange(youTubePlayer: b_2)
    fun onPlaybackQualityChange(youTubePlayer: b_2, playbackQuality: PlaybackQuality)
    fun onStateChange(youTubePlayer: b_2, state: PlayerState)
    fun onPlaybackRateChange(youTubePlayer: b_2, playbackRate: PlaybackRate)
    /**
     * Position arrives as a Float number of seconds, so fractional values are possible.
     */
    fun onCurrentSecond(youTubePlayer: b_2, second: Float)
    fun onVideoEnd(youTubePlayer: b_2)
    /**
     * videoId is nullable, so implementers must handle a missing id.
     */
    fun onVideoId(youTubePlayer: b_2, videoId: String?)
    fun onPlayerStopped(youTubePlayer: b_2)
    fun onError(youTubePlayer: b_2, error: PlayerError)
}
