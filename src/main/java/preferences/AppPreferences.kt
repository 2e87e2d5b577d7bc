package preferences

/** The app's preferences under the name the older start screen uses. */
typealias AppPreferences = app.preferences.UserPreferences

/** The version of the start flow that the app records when a start is requested. */
const val ONBOARDING_VERSION = 743

/** The start screen's name for the accepted agreement. */
var AppPreferences.termsAccepted: Boolean
    get() = hasAcceptedAgreement
    set(value) {
        hasAcceptedAgreement = value
    }

/** The app version that last went through the start: kept as the app's last version. */
var AppPreferences.onboardingVersion: Int
    get() = lastAppVersion
    set(value) {
        lastAppVersion = value
    }

/** 0 when no start was ever recorded. */
fun AppPreferences.lastOnboardingVersion(): Int = lastAppVersion

/** Whether the recorded start is older than this version's. */
fun AppPreferences.isOnboardingOutdated(): Boolean = lastAppVersion < ONBOARDING_VERSION
