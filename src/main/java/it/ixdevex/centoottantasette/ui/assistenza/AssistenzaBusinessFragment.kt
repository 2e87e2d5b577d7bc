/*
 * Hosts the business assistance Compose screen, handing it the fragment's
 * AssistanceBusinessViewModel and a callback that opens a web view titled "doctorTIM BUSINESS"
 * with the first value of the configured sosPC item.
 */
package it.ixdevex.centoottantasette.ui.assistenza

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import app.ui.components.BaseFragment
import app.ui.components.CountProvider
import it.ixdevex.centoottantasette.R
import app.dispatch2.ModemStateStore
import app.ticket.AssistanceBusinessScreen
import it.ixdevex.centoottantasette.ui.webview.WebViewActivity

class AssistenzaBusinessFragment : BaseFragment(), CountProvider {

    private val viewModel by viewModels<AssistanceBusinessViewModel>()
    override fun getViewModel(): AssistanceBusinessViewModel = viewModel
    /**
     * Returns the string resource for the support title, not a numeric count.
     */
    override fun getCount(): Int = R.string.title_support
    /**
     * A property named count would give the getter getCount(), which clashes on the JVM with
     * getCount(): Int, so the getter is renamed.
     */
    @get:JvmName("getSosPcItem")
    val count: String =
        ModemStateStore.configState.get().sosPC.item.entries.first().value

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // requireContext runs at click time, so the callback needs the fragment to be
                // attached when it fires.
                AssistanceBusinessScreen(viewModel = viewModel, doctorTimBusiness = { WebViewActivity.start(requireContext(), "doctorTIM BUSINESS", count) })
            }
        }
    }

}
