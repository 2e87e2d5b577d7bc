package it.ixdevex.centoottantasette.ui.assistenza.ticket.open

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.AppComponentDelegate
import app.ui.components.BaseFragment
import app.ui.components.GroupedAdapter
import app.ui.components.OnItemClickListener
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.LineAssistanceStatus
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.model.ui.Popup
import app.ui.components.TextProvider
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import java.io.Serializable
import javax.inject.Inject

/** Opens a ticket of the type in its arguments: the form of TicketOpenViewModel, then its result. */
class CreateTicketFragment : BaseFragment(), OnItemClickListener<Action> {

    @Inject
    lateinit var gwRepository: GwRepository

    @Inject
    lateinit var modemRepository: ModemRepository

    /** The ticket's type, from the arguments of [newInstance]. */
    @Suppress("DEPRECATION")
    val currentTicketType: TicketType get() = requireArguments().getSerializable(ARG_TYPE) as TicketType

    val viewModel: TicketOpenViewModel by viewModels {
        TicketOpenViewModel.Factory(modemRepository, gwRepository, currentTicketType)
    }

    val adapter = lazy { GroupedAdapter(this) }

    init {
        AppComponentDelegate.instance.delegate.injectCreateTicketFragment(this)
    }

    override fun getViewModel(): BaseViewModel = viewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_recycler_container, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.container_rv).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@CreateTicketFragment.adapter.value
        }
    }

    override fun onResume() {
        super.onResume()
        pauseDisposables.add(viewModel.events.subscribe { event ->
            when (event) {
                is TicketOpenViewModel.TicketOpenEvent.Show -> adapter.value.submitList(event.viewList.toMutableList())
            }
        })
    }

    override fun onItemClick(item: Action) {
        if (item is Action.Generic && item.type == "confirm_open_ticket") {
            val (title, message) = viewModel.buildConfirmationMessages() ?: return
            viewModel.showPopup(Popup(TextProvider(title), TextProvider(message),
                listOf(Popup.Button(R.string.no), Popup.Button(R.string.yes, ACTION_SEND))))
        } else if (item is Action.Generic && item.type == "open_ticket_complete") {
            parentFragmentManager.popBackStack()
        }
    }

    override fun onPopupButtonClick(popup: Any?, action: String) {
        super.onPopupButtonClick(popup, action)
        if (action == ACTION_SEND) viewModel.openTicket()
    }

    companion object {
        private const val ARG_TYPE = "ticket_type"
        private const val ACTION_SEND = "send_open_ticket"

        fun newInstance(type: TicketType) = CreateTicketFragment().apply {
            arguments = bundleOf(ARG_TYPE to type)
        }

        /** What the ticket is for: [type], the line [status] of a fault and its message ([paramString]). */
        data class TicketType(
            val type: Type,
            val status: LineAssistanceStatus.Type? = null,
            val paramString: String? = null
        ) : Serializable {
            enum class Type { SOSPC, FAULT, TESTVELOX }
        }
    }
}
