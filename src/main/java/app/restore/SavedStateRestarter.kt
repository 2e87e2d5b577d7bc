/*
 * Holds restore state for a saved-state owner and links it to the owner's lifecycle. attach may
 * run only once, and only while the lifecycle is still INITIALIZED. It calls onAttach first and
 * then adds an observer.
 */
package app.restore

import android.os.Bundle
import androidx.compose.foundation.s1_2
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.c0_2
import observers.DispatchingLifecycleObserver
import savedstate.SavedStateRegistryOwner

class SavedStateRestarter(
    val owner: SavedStateRegistryOwner,
    val onAttach: s1_2
) {
    var restored = false
    val pendingJobs = c0_2()
    var savedState: Bundle? = null
    var attached = false
    val providers = LinkedHashMap<String, Any?>()

    var restoreAllowed = true

    fun attach() {
        if (this.owner.lifecycle.currentState != Lifecycle.State.INITIALIZED) {
            throw IllegalStateException("Restarter must be created only during owner's initialization stage")
        }
        if (this.attached) {
            throw IllegalStateException("SavedStateRegistry was already attached.")
        }
        this.onAttach.invoke()
        this.owner.lifecycle.addObserver(DispatchingLifecycleObserver(this, 1))
        // attached is set last, so if onAttach or addObserver throws, it stays false and attach
        // can be called again.
        this.attached = true
    }
}
