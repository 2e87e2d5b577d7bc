package app

/**
 * Process-wide flags of the app's session.
 * [lineInfoFailed] is set when the line-info request of the login fails (j2_2 kind 24).
 */
object AppState {
    @JvmStatic
    var lineInfoFailed: Boolean = false
}
