/*
 * Shows the ticket list produced by the view model in a RecyclerView and opens the chatbot when a
 * ticket action or a popup button asks for it. The init block injects `repository` before the lazy
 * `viewModels` delegate first builds the view model with it. Each `onResume` subscribes to the
 * state and event streams. A new state replaces the adapter's list, and an `OpenChatbot` event
 * starts the chatbot activity. `accept` fetches the chatbot link and reports back through the view
 * model's event subject, so the launch goes through the same event stream.
 */
package it.ixdevex.centoottantasette.ui.assistenza.ticket.list

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import app.util.ComponentFactory as NSAnalytics
import app.ui.callbacks.FragmentListener
import app.ui.components.BaseFragment
import app.ui.components.CountProvider
import app.ui.components.GroupedAdapter
import app.ui.components.ValueCallback2
import functional.Either
import app.databinding.RecyclerContainerBinding as WizardRecyclerBinding
import app.di.AppComponentDelegate
import app.dispatch2.ModemStateStore
import app.tracking.PracticesTracking

import io.reactivex.internal.functions.Functions

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.model.ui.ErrorPopupFactory
import it.ixdevex.centoottantasette.ui.assistenza.ticket.list.TicketListFragmentViewModel.UiEvent
import it.ixdevex.centoottantasette.ui.assistenza.ticket.list.TicketListFragmentViewModel.UiState
import it.ixdevex.centoottantasette.ui.webview.chatbot.ChatbotWebViewActivity
import it.ixdevex.centoottantasette.utils.LinkUtils

import javax.inject.Inject

class TicketListFragment : BaseFragment(), CountProvider, ValueCallback2<Action> {

    companion object {
        const val DEFAULT_CODE = 0
    }

    @Inject
    lateinit var repository: GwRepository

    /**
     * A delegated property gets a generated getter, so its JVM name is changed to avoid clashing
     * with the `getViewModel()` override below.
     */
    @get:JvmName("viewModelLazy")
    private val viewModel: TicketListFragmentViewModel by viewModels {
        TicketListFragmentViewModel.ViewModelFactory(repository)
    }
    /**
     * Exposes the same lazily created instance to `BaseFragment`.
     */
    override fun getViewModel(): TicketListFragmentViewModel = viewModel

    private val adapter by lazy { GroupedAdapter(this) }
    private val labelRes: Int = R.string.assistance_home_repost_label
    private lateinit var bind: WizardRecyclerBinding
    private lateinit var listener: FragmentListener

    /**
     * Returns the string resource id held in `labelRes`.
     */
    override fun getCount(): Int = labelRes

    init {
        // Injection runs at construction, so `repository` is set before the view model factory can
        // read it.
        AppComponentDelegate.instance.delegate.injectTicketListFragment(this)
    }

    override fun onPopupButtonClick(sender: Any?, type: String) {
        super.onPopupButtonClick(sender, type)
        accept(Action.Generic(type))
    }

    override fun accept(item: Action) {
        when (item) {
            is Action.Generic -> if (item.type == "action_open_chatbot") {
                // Ticket items built by the view model carry "tracking_timmodem" as this data.
                val scenario = item.data as String
                viewModel.showMessageRes(R.string.loading_generic, false)
                // A loading message is shown first. The callback receives the cli and an `Either`,
                // and it clears the loading message before either branch runs.
                LinkUtils.getLinkForUser(viewModel.apiGwRepository) { (cli, result) ->
                    viewModel.resetLoading()
                    when (result) {
                        is Either.Success -> viewModel.eventSubject.onNext(UiEvent.OpenChatbot(cli, result.value.link, scenario))
                        is Either.Failure -> viewModel.showPopup(ErrorPopupFactory.makeErrorPopup(result.error, ModemStateStore.configState.get().errorMessages), false)
                    }
                }
            }
            else -> {}
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws `ClassCastException` if the host context does not implement `FragmentListener`.
        listener = context as FragmentListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tracked once for each fragment creation, not on every resume.
        NSAnalytics.track(PracticesTracking.practices)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return DataBindingUtil.inflate<WizardRecyclerBinding>(
                inflater,
                R.layout.fragment_recycler_container,
                container,
                false
        ).apply {
            // Keeps the binding for `onViewCreated`, which runs after this method returns.
            bind = this
        }.root
    }

    override fun onResume() {
        super.onResume()

        // `stateStream` comes from a `BehaviorSubject`, so each resubscription immediately
        // receives the latest list again.
        pauseDisposables.add(viewModel.stateStream.subscribe(::onNewState, Functions.ERROR_CONSUMER, Functions.EMPTY_ACTION))
        pauseDisposables.add(viewModel.eventStream.subscribe(::onNewEvent, Functions.ERROR_CONSUMER, Functions.EMPTY_ACTION))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bind.recyclerView.layoutManager = LinearLayoutManager(context)
        // With no animator, replacing the whole list does not play change animations.
        bind.recyclerView.itemAnimator = null
        bind.recyclerView.adapter = adapter
    }

    private fun onNewState(state: UiState) {
        when (state) {
            is UiState.Show -> adapter.submitList(state.viewList)
        }
    }

    private fun onNewEvent(event: UiEvent) {
        when (event) {
            is UiEvent.OpenChatbot -> ChatbotWebViewActivity.ChatbotLauncher.start(requireContext(), event.cli, event.jwt, event.scenario)
        }
    }
}
