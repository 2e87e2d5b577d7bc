/*
 * Holds the access token, refresh token and login type in memory for the whole app. At
 * construction it copies them from UserPreferences when the migration condition holds. saveTokens
 * and clear keep memory and preferences in step, and saveTokens writes to preferences only while
 * autologin is on.
 */
package app.api

import it.ixdevex.centoottantasette.utils.Utils
import app.preferences.UserPreferences
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TokenStore @Inject constructor(
    val prefs: UserPreferences
) {
    var loginType = Utils.LoginType.NONE.type
    var accessToken = ""
    var refreshToken = ""

    init {
        with(prefs) {
            // && binds tighter than ||. The tokens are copied when autologin is on and the session
            // is logged in, or when autologin is on, the last app version is 746 or lower,
            // migration is needed and the session is incomplete.
            val isNeedMigrateSession = userAutologin &&
                isLoggedIn() ||
                userAutologin &&
                lastAppVersion <= 746 &&
                isMigrationNeeded() &&
                isSessionIncomplete()

            if (isNeedMigrateSession) {
                accessToken = loginAccessToken
                refreshToken = loginRefreshToken
                loginType = loginTokensType
            }
        }
    }

    fun isLoggedIn() : Boolean {
        // All three values must be non-empty. A cleared store fails this check because every field
        // is reset to empty or NONE.
        return accessToken.isNotEmpty() && refreshToken.isNotEmpty() && loginType.isNotEmpty()
    }

    fun clear() {
        accessToken = ""
        refreshToken = ""
        loginType = Utils.LoginType.NONE.type
        with(prefs) {
            userAutologin = false
            loginAccessToken = ""
            loginRefreshToken = ""
            loginTokensType = Utils.LoginType.NONE.type
        }
    }

    /**
     * The parameter shadows the property, which is why the assignment below qualifies it with
     * this@TokenStore.
     */
    fun saveTokens(access : String, refresh : String, loginType : Utils.LoginType) {
        with(prefs) {
            if (userAutologin) {
                loginAccessToken = access
                loginRefreshToken = refresh
                loginTokensType = loginType.type
            }

            accessToken = access
            refreshToken = refresh
            this@TokenStore.loginType = loginType.type
        }
    }
}
