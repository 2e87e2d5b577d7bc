/*
 * Loads a YouTube playlist one page at a time and exposes it as a StateFlow of Data for the video
 * screen. Each assignment to nextPageOperations runs its observable handler, which sets the
 * loading flags and requests the page for that token on the io scheduler. onPlaylistDataReceived
 * then appends the videos, stores the next token and clears the loading flag. Data also carries
 * the screen's callbacks: reaching the list end requests the next page, an item click opens its
 * link, and a popup click navigates when its action is non-empty.
 */
package it.ixdevex.centoottantasette.ui.more.video

import android.content.Context
import app.dispatch2.ModemStateStore
import app.di.AppComponentDelegate
import extensions.toEither
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.ConsumerSingleObserver
import it.ixdevex.centoottantasette.model.config.response.ErrorMessages
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.model.youtube.response.YouTubePlaylistResponse
import it.ixdevex.centoottantasette.model.youtube.response.YouTubeVideo
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlin.properties.Delegates
import app.modem3.ModemRequestHandler
import functional.Either
import schedulers.SchedulerProvider

class VideoFragmentViewModel(private val youTubeRepository: ModemRequestHandler) : BaseViewModel() {

    private val _uiState = MutableStateFlow(Data())
    val uiState: StateFlow<Data> = _uiState.asStateFlow()

    /**
     * The playlist id is read from the config store once, when the view model is built.
     */
    private val playlistId = ModemStateStore.configState.get().Video.playlistAssistenza()

    /**
     * Starts empty so the first request asks for the first page; an empty token after a successful
     * response means no page is left.
     */
    private var nextPageToken = ""
    private val loadedVideos = ArrayList<YouTubeVideo>()
    private var hasMorePages = true
    /**
     * Marked volatile because the response handler can run off the UI thread while
     * onLastItemReached reads it.
     */
    @Volatile
    private var isLoadingPage = false

    /**
     * Observable property that reacts to changes in the page token. Triggers API call to load more videos.
     */
    private var nextPageOperations: String by Delegates.observable(nextPageToken) { _, _, newToken ->
        isLoadingPage = true
        // Update UI
        _uiState.update {
            it.copy(
                showLoading = true
            )
        }

        // Call the playlist API
        youTubeRepository.api.getPlaylistItems(
            playlistId = playlistId, pageToken = newToken,
            apiKey = AppComponentDelegate.instance.delegate.appSettings.googleCloudKey
        )
            .toEither()
            .subscribeOn(SchedulerProvider.io)
            .subscribe(ConsumerSingleObserver(::onPlaylistDataReceived, Functions.ON_ERROR_MISSING))
    }

    /**
     * Holds both what the screen draws and the callbacks it calls; the no-op defaults are replaced
     * in init.
     */
    data class Data(
        val showLoading: Boolean = false,
        val listOfVideos: List<YouTubeVideo> = listOf(),
        val onLastItemReached: () -> Unit = {},
        val onItemClick: (Context, YouTubeVideo) -> Unit = { _, _ -> },
        val onPopupButtonClick: (Context, String, Any?) -> Unit = { _, _, _ -> }
    )

    /**
     * Initializes the ViewModel and sets up default UI state and pagination.
     */
    init {
        _uiState.value = Data(
            onLastItemReached = {
                if (hasMorePages && !isLoadingPage) {
                    // Delegates.observable runs its handler on every assignment, even when the
                    // value is unchanged, so reassigning the same token sends the request again.
                    nextPageOperations = nextPageToken
                }
            },
            onItemClick = { context: Context, video: YouTubeVideo ->
                video.link.open(context)
            },
            onPopupButtonClick = { context: Context, clickAction: String, _ ->
                clickAction.takeIf { it.isEmpty() } ?: AppComponentDelegate.instance
                    .delegate.navigator.navigate(clickAction, context)
            }
        )

        // Trigger refresh
        if (hasMorePages) {
            // hasMorePages is still true at this point, so constructing the view model always
            // requests the first page with an empty token.
            nextPageOperations = nextPageToken
        }
    }

    /**
     * Handles the playlist API response and updates the UI accordingly.
     *
     * @param data The result of the playlist data request.
     */
    private fun onPlaylistDataReceived(data: Either<Throwable, YouTubePlaylistResponse>) {
        // Update UI
        _uiState.update {
            it.copy(
                showLoading = false
            )
        }

        when (data) {
            is Either.Success -> {
                // Example: a response whose nextPageToken is empty sets hasMorePages to false, so
                // later list-end callbacks do nothing. Only videos titled exactly "Private video"
                // are dropped.
                data.value.let {
                    // Update next page token
                    nextPageToken = it.nextPageToken

                    // Load new Youtube videos and ignore the private ones
                    loadedVideos.addAll(it.videos.filter { video -> video.snippet.title != "Private video" })

                    // Check if remain in a next page
                    hasMorePages = nextPageToken.isNotEmpty()

                    // Update UI
                    _uiState.update {
                        // toList emits a snapshot, so the state does not share the list that later
                        // pages keep mutating.
                        it.copy(
                            listOfVideos = loadedVideos.toList()
                        )
                    }
                }
            }

            is Either.Failure -> {
                // Show generic error popup
                val errorMessages =
                    ModemStateStore.configState.get().errorMessages
                // The token and the loaded list stay unchanged on failure, so the next list-end
                // callback retries the same page.
                showPopup(
                    Popup.singleError(errorMessages[ErrorMessages.ItemKey.generic_err1]),
                    true
                )
            }
        }
        // Cleared after both branches, so a failed page does not block later requests.
        isLoadingPage = false
    }

    companion object
}
