package app.api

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
