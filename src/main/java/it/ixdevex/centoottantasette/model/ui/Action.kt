/*
 * Defines the actions a UI element can trigger as a sealed hierarchy of immutable data classes,
 * and adds extension functions that carry some of them out with an Android Context. Each perform
 * either starts an activity through an Intent, delegates to a helper such as the web view or app
 * launcher, or asks the host activity to show a fragment.
 */
package it.ixdevex.centoottantasette.model.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.dispatch2.ModemStateStore
import kotlin.Function0
import app.helpers.AppLauncher
import app.tracking.StatusFaqTracking
import app.ui.components.TextProvider
import app.util.ComponentFactory
import it.ixdevex.centoottantasette.model.Cookie
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.model.modem.WizardState
import it.ixdevex.centoottantasette.ui.other.FragmentModalActivity
import it.ixdevex.centoottantasette.ui.webview.WebViewActivity

/**
 * Being sealed, a `when` over Action can be exhaustive without an else branch.
 */
sealed class Action {

    data class OpenLink(
        val title: TextProvider,
        val url: String,
        val cookie: Cookie? = null,
        val navBar: Boolean = true
    ) : Action() {
        /**
         * The string resource id is wrapped in a TextProvider and only resolved to text against a
         * Context when performed.
         */
        constructor(titleRes: Int, url: String, cookie: Cookie? = null, navBar: Boolean = true) : this(
            title = TextProvider(titleRes),
            url = url,
            cookie = cookie,
            navBar = navBar
        )

        /**
         * This overload gives no navBar parameter, so navBar keeps its default of true.
         */
        constructor(title: String, url: String, cookie: Cookie? = null) : this(
            title = TextProvider(title),
            url = url,
            cookie = cookie
        )
    }

    data class OpenApp(val appPackage: String) : Action()

    data class OpenActivity(val activityClass: Class<*>) : Action()

    /**
     * The fragment is not built when the action is declared, only when perform invokes this
     * function.
     */
    data class OpenFragment(val makeFragment: Function0<Fragment>) : Action()

    data class OpenFragmentInActivity(
        val title: Int,
        val fragmentPackage: String,
        val bundle: Bundle? = null
    ) : Action()

    data class Samba(
        val type: String,
        val path: String,
        val isFile: Boolean = false
    ) : Action()

    data class Wizard(val type: String, val wizardState: WizardState) : Action()

    data class Generic(val type: String, val data: Any? = null) : Action()

    data class ShowPopup(val popup: Popup) : Action()

    data object None : Action()

    companion object {
        const val APP_PACKAGE_MY_TIM = "it.ixdevex.centodiciannove"
        const val APP_PACKAGE_TIM_PERSONAL = "it.ixdevex.timpersonal"
        const val APP_PACKAGE_TIM_BUSINESS = "it.ixdevex.is"
        const val APP_PACKAGE_TCL = "com.trackerandroid.trackerandroid"
        const val APP_PACKAGE_ZTE = "com.zte.linkpro"
        const val APP_PACKAGE_EZVIZ = "com.ezviz"
    }
}

/**
 * Opens the URL in WebViewActivity, then records a tracking event when the resolved title equals
 * the configured modem FAQ title.
 */
fun Action.OpenLink.perform(context: Context) {
    WebViewActivity.start(context, title.resolve(context), url, cookie, navBar)

    // The current config state is cast to Config, and the titles must match as exact strings.
    if (title.resolve(context) == (ModemStateStore.configState.get() as Config).guideAssistenzaLinks.getFaqModemTitle()) {
        ComponentFactory.trackError(StatusFaqTracking.statusFaq)
    }
}
/** The host activity (a FragmentOpener, or the cast throws) shows the fragment that the action makes. */
fun Action.OpenFragment.perform(context: Context) {
    (context as it.ixdevex.centoottantasette.ui.FragmentOpener).openFragment(makeFragment())
}

fun Action.OpenApp.perform(context: Context) {
    AppLauncher.openApp(context, appPackage)
}

fun Action.OpenFragmentInActivity.perform(context: Context) {
    // The title resource is resolved to text here, so the modal activity receives a plain string.
    val intent = Intent(context, FragmentModalActivity::class.java).apply {
        putExtra("extra_title", context.getString(title))
        putExtra("extra_fragment", fragmentPackage)
        // putExtras runs after the two putExtra calls, so a bundle key named extra_title or
        // extra_fragment replaces that value.
        bundle?.let { putExtras(it) }
    }
    context.startActivity(intent)
}

fun Action.OpenActivity.perform(context: Context) {
    context.startActivity(Intent(context, activityClass))
}
