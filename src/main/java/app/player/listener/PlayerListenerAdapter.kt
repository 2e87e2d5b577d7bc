/*
 * Gives empty implementations of all ten YouTubePlayerListener callbacks, so a subclass overrides
 * only the events it needs.
 */
package app.player.listener

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackQuality
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackRate
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import pe.b_2

abstract class PlayerListenerAdapter : YouTubePlayerListener {
    /**
     * Five callbacks (onReady, onPlaybackQualityChange, onPlaybackRateChange, onVideoEnd,
     * onPlayerStopped) are final and always do nothing; subclasses may override only onApiChange,
     * onStateChange, onCurrentSecond, onVideoId and onError.
     */
    final override fun onReady(youTubePlayer: b_2) {}

    override fun onApiChange(youTubePlayer: b_2) {}

    final override fun onPlaybackQualityChange(youTubePlayer: b_2, playbackQuality: PlaybackQuality) {}

    override fun onStateChange(youTubePlayer: b_2, state: PlayerState) {}

    final override fun onPlaybackRateChange(youTubePlayer: b_2, playbackRate: PlaybackRate) {}

    override fun onCurrentSecond(youTubePlayer: b_2, second: Float) {}

    final override fun onVideoEnd(youTubePlayer: b_2) {}

    override fun onVideoId(youTubePlayer: b_2, videoId: String?) {}

    final override fun onPlayerStopped(youTubePlayer: b_2) {}

    override fun onError(youTubePlayer: b_2, error: PlayerError) {}
}
