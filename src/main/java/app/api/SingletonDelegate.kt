package app.api

import app.databinding.RecyclerContainerBinding
import javax.inject.Singleton

/**
 * Returns null until delegate is assigned, and nothing in this class assigns it.
 */
@Singleton
class SingletonDelegate : Provider<RecyclerContainerBinding?>, Provider2 {
    var delegate: RecyclerContainerBinding? = null

    override fun get(): RecyclerContainerBinding? {
        return delegate
    }

    /** The YouTube playlist client, built on first use, that the help videos repository reads. */
    override val get: Any by lazy { YouTubeApiClient.create() }

}
