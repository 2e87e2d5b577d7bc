/*
 * Holds one shared TrackInfo for the logout page, with sottosezione2 left empty.
 */
package app.tracking

object LogoutTrack {
    val logout = TrackInfo("187:Impostazioni:Logout", "Utils", "Logout")
}
