/*
 * Opens a chatbot page in a WebView-based activity. ChatbotLauncher starts it only when a URL is
 * given and the device has WebView, passing cli, URL and scenario as extras; otherwise it shows an
 * error toast. The activity injects its fields during construction and sets Compose content in
 * onCreate, without a view model.
 */
package it.ixdevex.centoottantasette.ui.webview.chatbot

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle

import androidx.activity.compose.setContent

import app.ui.components.BaseActivity
import it.ixdevex.centoottantasette.extensions.showToast
import app.di.AppComponentDelegate
import app.preferences.UserPreferences

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.ui.base.BaseViewModel

import javax.inject.Inject

class ChatbotWebViewActivity : BaseActivity() {

    @Inject
    lateinit var trackerStore: UserPreferences

    object ChatbotLauncher {
        /**
         * The extra keys are written here, so the reading side must use the same spellings,
         * including "chatbot_senario".
         */
        fun start(
            context: Context,
            cli: String,
            url: String,
            scenario: String?
        ) {
            // Both checks must pass. An empty url and a missing WebView feature lead to the same
            // toast.
            if (url.isNotEmpty() && context.packageManager.hasSystemFeature(PackageManager.FEATURE_WEBVIEW)) {
                val intent = Intent(context, ChatbotWebViewActivity::class.java)
                intent.putExtra("chatbot_cli", cli)
                intent.putExtra("chatbot_url", url)
                // scenario may be null and is then stored as a null extra.
                intent.putExtra("chatbot_senario", scenario)
                context.startActivity(intent)
            } else {
                context.showToast(R.string.chatbot_no_url_error)
            }
        }
    }

    override fun getViewModel(): BaseViewModel? {
        return null
    }

    /**
     * Runs at construction, before onCreate, so trackerStore is set before the activity's
     * lifecycle begins.
     */
    init {
        AppComponentDelegate.instance.delegate.injectChatbotWebViewActivity(
            this
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent { ActivityContent(activity = this) }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
