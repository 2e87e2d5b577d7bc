/*
 * Shows the confirmation step for one ticket action and then its outcome. onViewCreated reads the
 * ticket, the action type and the line number from the arguments, fills the header labels and
 * labels the confirm button by action. For Confirm it also shows a message and a reject button
 * that sends Cancel. Both buttons call callTicketDiagAction on the view model. onResume subscribes
 * to uiState, so an Executed state swaps the confirm layout for a result layout and marks the
 * target TicketFragment for reload.
 */
package it.ixdevex.centoottantasette.ui.assistenza.ticket.action

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.repository.EsplatRepository
import it.ixdevex.centoottantasette.di.EventBus
import it.ixdevex.centoottantasette.model.esplat.response.Ticket
import it.ixdevex.centoottantasette.ui.assistenza.ticket.list.TicketFragment
import it.ixdevex.centoottantasette.ui.base.BaseFragment
import it.ixdevex.centoottantasette.ui.base.TitleProvider
import it.ixdevex.centoottantasette.utils.DateUtils
import javax.inject.Inject
import kotlin.NoWhenBranchMatchedException

class TicketActionFragment : BaseFragment(), TitleProvider {

    @Inject lateinit var esplatRepository: EsplatRepository

    override val titleRes = R.string.assistance_ticket_title

    /**
     * The factory reads esplatRepository when the view model is first accessed, so the injection
     * done in init must have run by then.
     */
    private val viewModelLazy by viewModels<TicketActionFragmentViewModel> { TicketActionViewModelFactory(esplatRepository) }

    init {
        // Injection runs in the constructor, before any lifecycle callback can touch
        // esplatRepository.
        EventBus.component.inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments the view keeps its layout defaults, and no button gets a listener.
        arguments?.let { args ->

            val ticket = args.getSerializable("pram_ticket") as Ticket
            // Both casts throw if the ticket or action argument is missing or of another type,
            // while a missing line number just shows an empty string.
            val action = args.getSerializable("param_action") as TicketFragment.Companion.ActionType
            val cli = args.getString("param_cli") ?: ""

            requireView().findViewById<TextView>(R.id.modem_line_number).text = cli
            // The refresh label is formatted from the current date when the view is created, not
            // from ticket data.
            requireView().findViewById<TextView>(R.id.modem_last_refresh).text = DateUtils.getDatIntervalFormatted(DateUtils.getCurrentDate())
            requireView().findViewById<TextView>(R.id.action_confirm_ticket_id).text = ticket.ticketId

            requireView().findViewById<Button>(R.id.action_confirm_button).also {
                // This when has no else, so it must cover every ActionType; Confirm and
                // AcceptConfirm share the accept label.
                it.setText(when (action) {
                    TicketFragment.Companion.ActionType.Cancel -> R.string.assistance_ticket_cancel_confirm_button
                    TicketFragment.Companion.ActionType.ChangeSlot -> R.string.assistance_ticket_reminder_confirm_button
                    TicketFragment.Companion.ActionType.Confirm,
                    TicketFragment.Companion.ActionType.AcceptConfirm -> R.string.assistance_ticket_confirm_accept_button
                })
                it.setOnClickListener(onActionConfirmClick(action, ticket))
            }

            // Only Confirm offers a second choice; other actions leave the message and the second
            // button as the layout defines them.
            when (action) {
                TicketFragment.Companion.ActionType.Confirm -> {
                    requireView().findViewById<TextView>(R.id.action_confirm_message).also {
                        it.setText(R.string.assistance_ticket_confirm_text_desc)
                        it.visibility = View.VISIBLE
                    }
                    requireView().findViewById<Button>(R.id.action_confirm_button2).also {
                        it.setText(R.string.assistance_ticket_confirm_reject_button)
                        it.setOnClickListener(onActionRejectClick(ticket))
                        it.visibility = View.VISIBLE
                    }
                }
                else -> {
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_tickets_action, container, false)
    }

    override val viewModel: TicketActionFragmentViewModel
        get() = viewModelLazy

    /**
     * Subscribed on every resume and handed to addDisposable; showState touches views, so it
     * relies on the view model delivering state on the main thread.
     */
    override fun onResume() {
        super.onResume()
        viewModel.uiState
                .subscribe(::showState)
                .also { addDisposable(it) }
    }

    private fun showState(uiState: TicketActionFragmentViewModel.UiState) {
        // Executed is the only state handled; any other subtype throws.
        when (uiState) {
            is TicketActionFragmentViewModel.UiState.Executed -> {

                // Hide actions
                requireView().findViewById<LinearLayout>(R.id.action_confirm_layout).visibility = View.GONE

                // Show result
                requireView().findViewById<LinearLayout>(R.id.action_executed_layout).visibility = View.VISIBLE

                // Append detail
                val createdAt = SpannableString(" " + uiState.detail)
                // The colour span covers the whole detail text, leading space included; context!!
                // throws if the fragment is detached when the state arrives.
                createdAt.setSpan(ForegroundColorSpan(ContextCompat.getColor(context!!, R.color.tim_animation_loader_color)), 0, createdAt.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                // TextUtils.concat keeps the span, so the formatted command title is followed by
                // the detail in the loader colour.
                requireView().findViewById<TextView>(R.id.action_executed_title).apply {
                    text = TextUtils.concat(
                            SpannableString(getString(R.string.assistance_ticket_command_executed_title, uiState.command)),
                            createdAt
                    )
                }

                // Close screen action
                requireView().findViewById<Button>(R.id.action_executed_button).setOnClickListener { requireFragmentManager().popBackStack() }

                // Notify to targetFragment
                (targetFragment as? TicketFragment)?.needsReload = true

            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    private fun onActionConfirmClick(action: TicketFragment.Companion.ActionType, ticket: Ticket): (View) -> Unit = {
        viewModel.callTicketDiagAction(ticket.ticketId, action)
    }

    /**
     * Rejecting sends the same call as the Cancel action, with this ticket's id.
     */
    private fun onActionRejectClick(ticket: Ticket): (View) -> Unit = {
        viewModel.callTicketDiagAction(ticket.ticketId, TicketFragment.Companion.ActionType.Cancel)
    }

    companion object {
        const val defaultValue = 0
    }
}
