package app.api

import app.databinding.RecyclerContainerBinding
import javax.inject.Singleton

/**
 * Returns null until delegate is assigned, and nothing in this class assigns it.
 */
@Singleton
class SingletonDelegate : Provider<RecyclerContainerBinding?> {
    var delegate: RecyclerContainerBinding? = null

    override fun get(): RecyclerContainerBinding? {
        return delegate
    }

}
