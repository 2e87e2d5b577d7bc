/*
 * Shows the user's support tickets as a list and sends any action on a ticket to a separate action
 * screen. The view model, built from the injected repository, emits UiState values that showState
 * draws either as a list or as an error panel, and both cases put the line number on screen. Row
 * actions come back through onTicketAction. It packs the ticket, the action type and that
 * displayed line number into arguments for TicketActionFragment, then opens it through the host
 * captured in onAttach.
 */
package it.ixdevex.centoottantasette.ui.assistenza.ticket.list

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.shared.core.Analytics
import app.shared.core.injection.EventBus
import app.shared.core.tracking.ScreenNames
import it.ixdevex.centoottantasette.ui.FragmentOpener
import it.ixdevex.centoottantasette.ui.base.ActionListener
import it.ixdevex.centoottantasette.ui.base.TitleProvider
import app.shared.core.ui.screens.assistance.tickets.TicketAdapter
import app.shared.core.ui.screens.assistance.tickets.TicketViewModelFactory
import app.shared.core.util.DateUtils
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.repository.EsplatRepository
import it.ixdevex.centoottantasette.model.esplat.response.Ticket
import it.ixdevex.centoottantasette.ui.assistenza.ticket.action.TicketActionFragment
import it.ixdevex.centoottantasette.ui.assistenza.ticket.list.TicketFragmentViewModel.UiState
import it.ixdevex.centoottantasette.ui.base.BaseFragment
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_tickets.*

class TicketFragment : BaseFragment(), TitleProvider, ActionListener<TicketAdapter.Event> {

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * The kind of request a row can make; it is passed as a Serializable argument to the
         * action screen.
         */
        enum class ActionType {
            Cancel, Reminder, Confirm, Reject
        }
    }

    private lateinit var fragmentOpener: FragmentOpener

    @Inject
    lateinit var esplatRepository: EsplatRepository

    @get:StringRes
    override val titleRes: Int = R.string.assistance_home_repost_label

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement FragmentOpener, or this cast throws ClassCastException when the
        // fragment attaches.
        fragmentOpener = context as FragmentOpener
    }

    // Created on first use in onViewCreated; this fragment is the adapter's listener, so row
    // events land in onTicketAction.
    private val adapter by lazy({
        TicketAdapter(this)
    }
    )

    // The factory runs lazily on first access, after the init block below has already injected
    // esplatRepository.
    override val viewModel by viewModels<TicketFragmentViewModel> {
        TicketViewModelFactory(esplatRepository)
    }

    private var needsReload = false

    // Injection happens at construction, so the repository is ready before any lifecycle callback
    // touches viewModel.
    init {
        EventBus.instance.component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Analytics.trackScreen(ScreenNames.TICKET_LIST)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_tickets, container, false)

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tickets_rv.layoutManager = LinearLayoutManager(context)
        tickets_rv.adapter = adapter

        // Asks the view model to load again only while needsReload is set; a ShowList state clears
        // it.
        if (needsReload) {
            viewModel.loadTickets()
        }
    }

    private fun showState(it: UiState) {
        when (it) {
            is UiState.ShowList -> {

                adapter.setItems(it.tickets)
                modem_line_number.text = it.cli
                needsReload = false
            }
            is UiState.ShowError -> {
                // The error state hides the list, shows the empty panel and access status, and
                // stamps the current time as the last refresh.
                empty_list_layout.visibility = View.VISIBLE
                access_status.visibility = View.VISIBLE
                tickets_rv.visibility = View.GONE
                modem_line_number.text = it.cli
                modem_last_refresh.text = DateUtils.format(DateUtils.now())
                // With a null message the layout keeps whatever text it already shows.
                if (it.message != null) {
                    empty_list_message.text = it.message
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Subscribes again on every resume and hands each subscription to addDisposable; every
        // emitted UiState is drawn by showState.
        addDisposable(viewModel.uiState.subscribe(::showState))
    }

    override fun onTicketAction(item: TicketAdapter.Event) {
        // Only TicketActionEvent is handled; any other event type passes through with no effect.
        when (val event = item) {
            is TicketAdapter.Event.TicketActionEvent -> {
                val ticket: Ticket = event.ticket
                val action: TicketFragment.Companion.ActionType = event.action
                // The line number is read from the screen, where both ShowList and ShowError put it.
                val cli = modem_line_number.text.toString()
                val fragment = TicketActionFragment().apply {
                    val bundle = Bundle()
                    bundle.putSerializable("pram_ticket", ticket)
                    bundle.putSerializable("param_action", action)
                    bundle.putString("param_cli", cli)
                    arguments = bundle
                }
                // Registers this fragment as the target, so the action screen can refer back to
                // the list.
                fragment.setTargetFragment(this, 77777);
                fragmentOpener.openFragment(fragment)
            }
        }
    }
}
