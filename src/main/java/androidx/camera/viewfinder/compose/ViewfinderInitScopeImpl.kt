/*
 * Stores the session callback registered through a. Once a surface source is available, it runs
 * that callback inside a surface session, which is closed when the callback finishes or throws.
 */
package androidx.camera.viewfinder.compose

import android.view.Surface
import kotlinx.coroutines.coroutineScope
import surfacerequest.SessionScope
import surfacerequest.SurfaceRequest
import surfacesession.SurfaceSession
import surfacesession.SurfaceSource

class ViewfinderInitScopeImpl(@JvmField val a: SurfaceRequest) :
    a_2 {
    @JvmField
    var b: (suspend (SessionScope) -> Unit)? = null

    override fun a(callback: suspend (SessionScope) -> Unit) {
        // A later registration replaces the earlier callback.
        this.b = callback
    }

    suspend fun dispatchOnSurfaceSession(surfaceSource: SurfaceSource) {
        // Without a registered callback or a surface, the method returns without creating a
        // session.
        val callback = b ?: return
        val surface = surfaceSource.surface() as Surface? ?: return
        // b_2 with code 0 returns the surface source when invoked. coroutineScope waits for the
        // callback's child coroutines before use closes the session.
        SurfaceSession(surface, a, b_2(surfaceSource, 0))
            .use { session -> coroutineScope { callback(session) } }
    }
}
