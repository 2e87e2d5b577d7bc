package app.dispatch2

import io.reactivex.subjects.BehaviorSubject
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import sun.misc.Unsafe

/**
 * Test helper, a Robolectric plugin (META-INF/services): at each test's set-up, the shared stores, static and so
 * older than the test, lose the observers of an earlier test's screens. Robolectric drops a test's queued main-thread
 * work at its end, so the collectors of a screen that a test left open never took an item again: each later change
 * filled their buffers until a set blocked the main thread. A store not yet loaded is left to load as the app loads
 * it (its preloaded config reads the app's assets).
 */
class StoreObserversReset : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        val store = Class.forName("app.dispatch2.ModemStateStore", false, javaClass.classLoader)
        val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe
        @Suppress("DEPRECATION")
        if (unsafe.shouldBeInitialized(store)) return
        val subject = DataState::class.java.getDeclaredField("subject").apply { isAccessible = true }
        store.declaredFields.filter { DataState::class.java.isAssignableFrom(it.type) }.forEach { field ->
            field.isAccessible = true
            subject.set(field.get(null), BehaviorSubject.create<Any>())
        }
    }
}
