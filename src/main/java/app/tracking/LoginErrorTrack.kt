/*
 * Builds a new login error TrackInfo on each call, putting ComponentFactory.fileTypeTag(false)
 * into sottosezione2 after Errore:.
 */
package app.tracking

import app.util.ComponentFactory

object LoginErrorTrack {

    fun loginError() : TrackInfo {
        val integration = ComponentFactory.fileTypeTag(false)
        return TrackInfo("187:Login:Errore InfoLinea", "Utils",
            "Login", "Errore:$integration")
    }

}
