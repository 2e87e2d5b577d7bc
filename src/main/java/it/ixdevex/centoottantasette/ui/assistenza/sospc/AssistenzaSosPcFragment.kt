/*
 * Hosts the SOS PC assistance screen as a Compose view inside a fragment. The view model's UI
 * state decides whether the ticket creation section shows. Three click handlers either open web
 * pages taken from the shared config store or ask the host activity, through fragmentOpener, to
 * show the ticket creation screen. A tracking event is sent each time the view is built. The host
 * must implement FragmentListener, and onAttach must run before the ticket handler can work.
 */
package it.ixdevex.centoottantasette.ui.assistenza.sospc

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import app.di.AppComponentDelegate
import app.ui.components.BaseFragment
import app.ui.components.CountProvider
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.Line
import it.ixdevex.centoottantasette.ui.assistenza.ticket.open.CreateTicketFragment
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.webview.WebViewActivity
import app.ui.callbacks.FragmentListener
import app.dispatch2.ModemStateStore
import app.tracking.SosTicketTracking
import app.tracking.TrackInfo
import app.util.ComponentFactory
import java.io.Serializable

class AssistenzaSosPcFragment : BaseFragment(), CountProvider {

    /**
     * Set in onAttach from the host context; reading it before attach throws because it is
     * lateinit.
     */
    lateinit var fragmentOpener: FragmentListener

    /**
     * The factory is used only when the view model is first accessed; the fragment's
     * ViewModelStore then returns the same instance across configuration changes.
     */
    private val viewModel: AssistenzaSosPcFragmentViewModel by viewModels {
        AssistenzaSosPcViewModelFactory()
    }

    /**
     * Gives CountProvider the title's string resource id rather than a numeric count.
     */
    override fun getCount(): Int = R.string.assistance_ticket_sospc_title

    override fun getViewModel(): BaseViewModel = viewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException when the host does not implement FragmentListener.
        fragmentOpener = context as FragmentListener
    }

    init {
        // Runs during construction, so injection is done before any lifecycle callback.
        AppComponentDelegate.instance.delegate.injectAssistenzaSosPcFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setBackgroundColor(Color.WHITE)
            // Keeps the composition until the fragment's view lifecycle is destroyed, rather than
            // disposing it when the view leaves the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // Runs on every onCreateView, so each time the view is recreated the event is sent
            // again; the last field is a label chosen by whether the stored user is business.
            ComponentFactory.trackError(
                TrackInfo(
                    "187:Assistenza Tecnica:SOS",
                    "Assistenza Tecnica",
                    "SOSPC",
                    16,
                    ComponentFactory.customerTypeLabel(ModemStateStore.userAlias.get().isBusiness)
                )
            )
            setContent {
                // collectAsState recomposes on each new UiState; ticketEnabled starts false and
                // can change once the view model's update runs.
                with(viewModel.uiStateFlow.collectAsState().value) {
                    SospcContent(
                        showTicketCreationSection = ticketEnabled,
                        onCreateTicketClick = this@AssistenzaSosPcFragment::handleCreateTicketClick,
                        onDoctorTimBusinessClick = this@AssistenzaSosPcFragment::handleDoctorTimBusinessLinkClick,
                        onDoctorTimLinkClick = this@AssistenzaSosPcFragment::handleDoctorTimLinkClick
                    )
                }
            }
        }
    }

    private fun handleDoctorTimLinkClick() {
        // Does nothing when the fragment is detached or the config has no link; a null label or
        // URL becomes an empty string.
        context?.let { context ->
            ModemStateStore.configState.get().guideAssistenzaLinks.doctorTIMLink?.let { doctorTIMLink ->
                ComponentFactory.trackError(SosTicketTracking.sosInfo)
                WebViewActivity.start(context, doctorTIMLink.label ?: "", doctorTIMLink.link ?: "")
            }
        }
    }

    private fun handleDoctorTimBusinessLinkClick() {
        context?.let { context ->
            // The business link is the first entry of the SOS PC config items
            val sosPCItemUrl = ModemStateStore.configState.get().sosPC.item.entries.first().value
            WebViewActivity.start(context, "doctorTIM BUSINESS", sosPCItemUrl)
        }
    }

    private fun handleCreateTicketClick() {
        // The host receives a new ticket fragment of type SOSPC and decides how to show it.
        fragmentOpener.onFragmentSelected(
            CreateTicketFragment.newInstance(
                CreateTicketFragment.Companion.TicketType(
                    type = CreateTicketFragment.Companion.TicketType.Type.SOSPC
                )
            )
        )
    }

    companion object {
        /** The screen as the assistance grid's SOS PC button opens it. */
        fun newInstance() = AssistenzaSosPcFragment()
    }

    /**
     * Serializable so it can go into a Bundle or Intent extra; each property, including Line, must
     * be serializable too.
     */
    data class SosPcParams(
        val line: Line,
        val jSessionId: String,
        var isHomeSos: Boolean
    ) : Serializable
}
