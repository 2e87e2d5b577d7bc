/*
 * Clears the session page cache on any session event; the event's contents are ignored.
 */
package it.ixdevex.centoottantasette.data.login

import events.SessionEvent
import it.ixdevex.centoottantasette.data.session.Session

internal object PushLogoutClearHandler : (SessionEvent) -> Unit {
    override fun invoke(event: SessionEvent) {
        Session.pageCache.clear()
    }
}
