/*
 * Shows a list of technical-assistance options and handles the actions its items send. The
 * fragment injects GwRepository while it is being constructed, and the view model is built lazily
 * from that repository. In onResume it subscribes to the view model's state stream, which fills
 * the GroupedAdapter, and to its event stream. Item actions arrive in accept: fragment actions go
 * to the host's FragmentListener, links are tracked and opened, and the chatbot action tracks the
 * scenario, shows a loading message and requests a token. The view model turns the token into an
 * OpenChatbot event, which starts the chatbot activity.
 */
package it.ixdevex.centoottantasette.ui.assistenza.ticket.report

import app.util.ComponentFactory as Tracker

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import app.databinding.RecyclerContainerBinding as WizardRecyclerBinding

import app.ui.callbacks.FragmentListener

import app.ui.components.BaseFragment
import app.ui.components.CountProvider
import app.ui.components.GroupedAdapter
import app.ui.components.ValueCallback2 as ValueCallback

import app.di.AppComponentDelegate

import io.reactivex.internal.functions.Functions

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.model.LineAssistanceStatus
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.model.ui.perform
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.webview.chatbot.ChatbotWebViewActivity
import it.ixdevex.centoottantasette.utils.LinkUtils

import javax.inject.Inject

import app.tracking.AssistanceTimMailTracking
import app.tracking.TrackInfo

/**
 * Report generico per l'assistenza tecnica
 *
 */
class TicketReportFragment : BaseFragment(), CountProvider, ValueCallback<Action> {

    // Gateway
    @Inject lateinit var gwRepository:GwRepository


    /**
     * Returns the title string resource id held in titleRes.
     */
    override fun getCount(): Int = titleRes

    override fun getViewModel(): BaseViewModel = viewModel

    /**
     * Popup buttons are sent back through accept as a Generic action that carries the button's
     * action string.
     */
    override fun onPopupButtonClick(target: Any?, action: String) {
        super.onPopupButtonClick(target, action)
        accept(Action.Generic(action))
    }

    override fun accept(item: Action) {
        when (item) {
            is Action.OpenFragment -> {
                // fragmentOpener is set in onAttach, so this works only while the fragment is
                // attached.
                fragmentOpener.onFragmentSelected(item.makeFragment())
            }
            is Action.OpenLink -> {
                // With no context, the link is neither tracked nor opened.
                context?.let { context ->
                    Tracker.track(AssistanceTimMailTracking.timMail)
                    item.perform(context)
                }
            }
            is Action.Generic -> {
                // Any other Generic type is ignored.
                if (item.type == "action_open_chatbot") {
                    // Throws ClassCastException if data is null or not a String.
                    val scenario = item.data as String
                    // An unknown scenario only skips tracking; the chatbot token is still
                    // requested with that scenario.
                    val type = when (scenario) {
                        "tv_timmodem" -> LineAssistanceStatus.Type.TIMVISION
                        "voip_timmodem" -> LineAssistanceStatus.Type.VOIP
                        "fonia_timmodem" -> LineAssistanceStatus.Type.RTG
                        "mail_timmodem" -> LineAssistanceStatus.Type.MAIL
                        "internet_timmodem" -> LineAssistanceStatus.Type.ADSL
                        else -> null
                    }
                    if (type != null) {
                        val trackType = type.getTrackType()
                        // The page name is built as "187:Assistenza Tecnica:Diagnosi " plus
                        // trackType.value plus " Avvio Percorso".
                        Tracker.track(
                            TrackInfo(
                                "187:Assistenza Tecnica:Diagnosi " + trackType.value + " Avvio Percorso",
                                "Assistenza Tecnica",
                                trackType.value,
                                16,
                                "Diagnosi"
                            )
                        )
                    }
                    // The loading message appears before the token request, and the result goes to
                    // the view model together with the scenario so it can build the OpenChatbot
                    // event.
                    viewModel.showMessageRes(R.string.loading_generic, false)
                    LinkUtils.requestChatbotToken(viewModel.apigwRepo) { result ->
                        viewModel.onChatbotToken(result, scenario)
                    }
                }
            }
            else -> {}
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host does not implement FragmentListener.
        fragmentOpener = context as FragmentListener
    }

    private val titleRes: Int = R.string.assistance_diagnose_fragment_title
    /**
     * Lazy, so the adapter is created on first use with this fragment as its item callback.
     */
    private val adapter: GroupedAdapter by lazy { GroupedAdapter(this) }
    /**
     * The factory lambda runs on first access, after the init block has injected gwRepository, so
     * the repository is already set.
     */
    private val viewModel: TicketReportFragmentViewModel by viewModels {
        TicketReportFragmentViewModel.ViewModelFactory().apply { repository = gwRepository }
    }
    private lateinit var fragmentOpener: FragmentListener

    private lateinit var bind: WizardRecyclerBinding

    /**
     * Injecting during construction runs before onAttach and before any view model access, so
     * gwRepository is ready for the factory.
     */
    init {
        AppComponentDelegate.instance.delegate.injectTicketReportFragment(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bind =
            DataBindingUtil.inflate(inflater, R.layout.fragment_recycler_container, container, false, null)
        return bind.root
    }

    /**
     * Each resume adds a new pair of subscriptions to pauseDisposables; errors from either stream
     * go to Functions.ON_ERROR_MISSING.
     */
    override fun onResume() {
        super.onResume()

        // Popola la recyclerview
        pauseDisposables.add(viewModel.stateOnMain.subscribe(::onNewState, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION))

        pauseDisposables.add(viewModel.eventsOnMain.subscribe(::onNewEvent, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION))
    }

    private fun onNewState(state: TicketReportFragmentViewModel.ViewState) = when (state) {
        is TicketReportFragmentViewModel.ViewState.Show -> {
            adapter.submitList(state.viewList)
        }
    }

    private fun onNewEvent(event: TicketReportFragmentViewModel.Event) = when (event) {
        is TicketReportFragmentViewModel.Event.OpenChatbot -> {
            // requireContext throws IllegalStateException if the event arrives while the fragment
            // is not attached.
            ChatbotWebViewActivity.ChatbotLauncher.start(requireContext(), event.cli, event.jwt, event.scenario)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bind.recyclerView.layoutManager = LinearLayoutManager(context)
        // With no item animator, list changes from submitList appear without change animations.
        bind.recyclerView.itemAnimator = null
        bind.recyclerView.adapter = adapter
    }
}
