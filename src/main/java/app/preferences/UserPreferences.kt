package app.preferences

import app.security.StringCrypter
import android.content.SharedPreferences
import androidx.core.content.edit
import it.ixdevex.centoottantasette.data.preferences.IntPrefDelegate
import it.ixdevex.centoottantasette.data.preferences.LongPrefDelegate
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * User preferences
 */
@Suppress("unused", "CanBeParameter")
@Singleton
class UserPreferences @Inject constructor(
    val sharedPreferences: SharedPreferences,
    crypter: StringCrypter
)
{
    var userUsername by encryptedStringPref(sharedPreferences, crypter, "user_username")
    var userAutologin by booleanPref(sharedPreferences, "user_autologin", false)
    var touchIdEnabled by booleanPref(sharedPreferences, "user_touch_id", false)
    var touchIdNever by booleanPref(sharedPreferences, "user_touch_id_never", false)
    var devicesSyncEnabled by booleanPref(sharedPreferences, "user_devices_sync", true)
    var notificationEnable by booleanPref(sharedPreferences, "user_notification", true) // not used
    var hasAcceptedAgreement by booleanPref(sharedPreferences, "agreement_accepted", false)
    var favoriteLineCli by stringPref(sharedPreferences, "user_favorite_line_cli")
    var reviewEnabled by booleanPref(sharedPreferences, "review_enabled", true)
    var reviewCounter by IntPrefDelegate(sharedPreferences, "review_counter")
    var statsUuid by stringPref(sharedPreferences, "stats_uuid")
    var fcmToken by stringPref(sharedPreferences, "fcm_token")
    /**
     * Tokens are stored encrypted, while the token type is plain.
     */
    var loginAccessToken by encryptedStringPref(sharedPreferences, crypter, "apigw_access_token")
    var loginRefreshToken by encryptedStringPref(sharedPreferences, crypter, "apigw_refresh_token")
    var loginTokensType by stringPref(sharedPreferences, "login_tokens_type")
    var ruRegistrationDone by booleanPref(sharedPreferences, "ru_registration_done", false)
    var ruLoginDone by booleanPref(sharedPreferences, "ru_login_done", false)

    /** Set once the push registration has succeeded (the flag the push login reads). */
    fun setPushRegistered(done: Boolean) {
        ruRegistrationDone = done
    }

    /** Whether the push login may send the user's lines: only after a login has been done. */
    val pushLinesEnabled: Boolean get() = ruLoginDone
    var checkupNotificationTime by LongPrefDelegate(sharedPreferences)
    var isAppUpdatedFrom814 by booleanPref(sharedPreferences, "app_update_from_814", false)
    var lastAppVersion by IntPrefDelegate(sharedPreferences, "app_last_version")
    /**
     * Read once at construction; a missing key gives an empty string.
     */
    val homeListShortcuts = MutableStateFlow(sharedPreferences.getString("home_list_shortcuts", "") ?: "")
    val homeListShortcutsFlow = homeListShortcuts.asStateFlow()
    var selfCertExist by booleanPref(sharedPreferences, "cert_exist", false)

    /** Stores the favorite line's [cli] (empty: no favorite line). */
    fun updateFavoriteLine(cli: String) {
        favoriteLineCli = cli
    }

    /** Drops the last account's stored preferences (another account logs in): the tokens and autologin that this login saved stay. */
    fun clear() {
        val autologin = userAutologin
        val tokens = listOf(loginAccessToken, loginRefreshToken, loginTokensType)
        sharedPreferences.edit().clear().apply()
        userAutologin = autologin
        loginAccessToken = tokens[0]
        loginRefreshToken = tokens[1]
        loginTokensType = tokens[2]
    }

    /**
     * All three values must be non-empty; tokens without a type count as an incomplete session
     * instead.
     */
    fun isLoggedIn(): Boolean {
        return loginAccessToken.isNotEmpty() &&
                loginRefreshToken.isNotEmpty() &&
                loginTokensType.isNotEmpty()
    }

    /**
     * No expiry is kept with the tokens, so a complete stored set counts as valid; a token that
     * the gateway refuses is refreshed by GwApiProvider's 401 interceptor.
     */
    fun isTokenValid(): Boolean = isLoggedIn()

    fun isSessionIncomplete(): Boolean {
        return loginAccessToken.isNotEmpty() &&
                loginRefreshToken.isNotEmpty() &&
                loginTokensType.isEmpty()
    }

    /**
     * @return true if a previous app version below 785 has been installed.
     */
    fun isMigrationNeeded(): Boolean {
        // 0 is excluded and treated as no stored version. Examples: 784 gives true, while 785 and
        // 0 give false.
        return lastAppVersion < 785 && lastAppVersion != 0
    }


    fun clearChatbotPreferences() {

        with(sharedPreferences) {
            // Only keys starting with "chatbot_" are removed, each through its own edit call,
            // which applies by default.
            all.entries.map { entry ->
                if (entry.key.startsWith("chatbot_")) {
                    edit { remove(entry.key) }
                }
            }
        }
    }

}
