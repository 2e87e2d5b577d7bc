package app.modem3

import app.api.Provider2
import app.api.YouTubePlaylistApi
import kotlin.properties.ObservableProperty

/**
 * Each instance wraps its own Provider2; this is not a singleton.
 */
class ModemRequestHandler(provider: Provider2) : ObservableProperty<Provider2>(provider) {
    /** The YouTube playlist client that the wrapped provider hands out (the help videos list). */
    val api: YouTubePlaylistApi get() = getValue(this, ::api).get as YouTubePlaylistApi
}
