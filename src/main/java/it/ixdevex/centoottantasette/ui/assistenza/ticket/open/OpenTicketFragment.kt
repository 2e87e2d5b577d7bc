/*
 * Shows a form for opening a support ticket after a line diagnosis, fills it from the session
 * user, checks the email and phone, and sends a ticket event through the repository. When
 * diagnosis arguments are present, onViewCreated fills the fields and wires both the availability
 * picker and the submit listener. A choice from the picker comes back through onAction and is
 * stored in a view tag, which SubmitListener reads when it builds the request body. The result
 * reaches the screen only through the view model: onResume subscribes to uiState, and showState
 * swaps the form for a success panel.
 */
package it.ixdevex.centoottantasette.ui.assistenza.ticket.open

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import io.reactivex.schedulers.Schedulers
import analytics.Analytics
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.repository.EsplatRepository
import it.ixdevex.centoottantasette.data.session.Session
import app.di.AppComponentDelegate
import it.ixdevex.centoottantasette.model.User
import it.ixdevex.centoottantasette.model.esplat.request.HdaSendEventBody
import it.ixdevex.centoottantasette.model.ui.Popup
import app.tracking.ModemTicketTracking as ScreenNames
import app.tracking.TrackInfo as TrackingPage
import it.ixdevex.centoottantasette.ui.accessstatus.ModemAccessStatusView
import it.ixdevex.centoottantasette.ui.assistenza.diagnose.enddiagnose.EndDiagnoseFragment
import it.ixdevex.centoottantasette.ui.assistenza.ticket.open.AvailabilityDialogFragment.AvailabilityAdapter.AvailabilityItem
import it.ixdevex.centoottantasette.ui.base.BaseFragment
import it.ixdevex.centoottantasette.ui.base.ActionListener
import it.ixdevex.centoottantasette.ui.base.TitleProvider
import app.main.core.time.DateUtils
import it.ixdevex.centoottantasette.view.MainToolbar
import javax.inject.Inject

/**
 * The fragment itself is the ActionListener handed to the availability popup, so a picked item
 * comes back into onAction.
 */
class OpenTicketFragment : BaseFragment(), TitleProvider, ActionListener<AvailabilityItem> {

    /**
     * The factory reads esplatRepository, so the delegate must first be accessed after the init
     * block has injected that field.
     */
    override val viewModel by viewModels<OpenTicketFragmentViewModel> { OpenTicketViewModelFactory(esplatRepository) }

    @Inject
    lateinit var esplatRepository: EsplatRepository

    override val titleRes = R.string.assistance_ticket_title

    /**
     * Read from Session on first access only; onViewCreated and SubmitListener then share the same
     * User instance.
     */
    private val user: User by lazy {
        Session.currentUser.get()
    }

    /**
     * Injection runs in the constructor, before any lifecycle callback can touch the view model.
     */
    init {
        AppComponentDelegate.instance.delegate.injectOpenTicketFragment(this)
    }

    companion object {
        private const val ARG_DIAGNOSE = "param_diagnose"
    }

    fun getTitleResId(): Int {
        return titleRes
    }

    /**
     * The tag holds the value string sent with the ticket, while the visible text is only the
     * display name; SubmitListener reads the tag, not the text.
     */
    override fun onAction(item: AvailabilityItem) {
        requireView().findViewById<TextView>(R.id.open_ticket_availability).tag = getString(item.valueRes)
        requireView().findViewById<TextView>(R.id.open_ticket_availability).setText(item.nameRes)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_open_ticket, container, false)
        return rootView
    }

    /**
     * Holds the diagnosis params and a fragment reference, and reads the form fields only at click
     * time, so edits made after the view was created are included.
     */
    private class SubmitListener(
            val params: EndDiagnoseFragment.EndDiagnoseParams,
            val fragment: OpenTicketFragment
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            // With no availability chosen the tag is null, so the fourth availability value is
            // sent by default.
            val availability: String = fragment.requireView().findViewById<TextView>(R.id.open_ticket_availability).tag?.toString()
                ?: fragment.getString(R.string.assistance_ticket_diagnose_open_ticket_availability_value4)

            fragment.activity?.findViewById<MainToolbar?>(R.id.main_toolbar)?.let {
                it.setTile(R.string.assistance_ticket_title)
            }

            val email = fragment.requireView().findViewById<EditText>(R.id.open_ticket_email).text.toString()
            val phone = fragment.requireView().findViewById<EditText>(R.id.open_ticket_phone).text.toString()
            var popup: Popup? = null
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                popup = Popup.single(titleRes = R.string.popup_title_warning, messageRes = R.string.assistance_ticket_open_customer_email_error)
            }
            // This check runs after the email check and overwrites popup, so when both fields are
            // invalid only the phone error appears. For example, "1234" fails on length, and "333
            // 1234567" fails because the space stops toLongOrNull from parsing it.
            if (phone.length < 5 || phone.toLongOrNull() == null) {
                popup = Popup.single(titleRes = R.string.popup_title_warning, messageRes = R.string.assistance_ticket_open_customer_phone_error)
            }
            // A failed check shows a popup and sends nothing.
            if (popup != null) {
                fragment.viewModel.showPopup(popup)
            } else {
                val viewModel = fragment.viewModel
                // These are the same fields that were checked above, read again for the request.
                val ticketTel = fragment.requireView().findViewById<EditText>(R.id.open_ticket_phone).text.toString()
                val ticketEmail = fragment.requireView().findViewById<EditText>(R.id.open_ticket_email).text.toString()
                val ticketNote = fragment.requireView().findViewById<EditText>(R.id.open_ticket_note).text.toString()
                val user = fragment.user

                // Multiple-line diagnoses open a different kind of ticket
                val body = if (params.isMultiple)
                    // The two branches differ only in the event name and in the params builder;
                    // the line number, session id and user profile are built the same way.
                    HdaSendEventBody(params.line.fullNumber, params.jSessionId,
                            "IPHONE_CREATE_TICKET_PLURIMO", HdaSendEventBody.userProfile(user),
                            HdaSendEventBody.openDiagnoseMultipleTicketParams(params, ticketTel, ticketEmail, ticketNote, availability))
                else
                    HdaSendEventBody(params.line.fullNumber, params.jSessionId,
                            "IPHONE_CREATE_TICKET", HdaSendEventBody.userProfile(user),
                            HdaSendEventBody.openDiagnoseTicketParams(params, ticketTel, ticketEmail, ticketNote, availability))

                // Outcomes are handled only by the doOnSuccess and doOnError consumers, and the
                // empty subscribe lambdas ignore both results. Because there is no observeOn, the
                // consumers run on the io thread that subscribeOn selects.
                val disposable = viewModel.esplatRepository.sendEvent(body)
                        .doOnSuccess(TicketOpenedConsumer(viewModel, params))
                        .doOnError(TicketErrorConsumer(viewModel))
                        .subscribeOn(Schedulers.io())
                        .subscribe({ }, { })
                // The subscription is handed to the view model's addDisposable, not the
                // fragment's.
                viewModel.addDisposable(disposable)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This subscribes again on every resume; the disposable is registered with the fragment's
        // addDisposable.
        addDisposable(viewModel.uiState
                .subscribe(::showState))
    }

    private fun showState(state: OpenTicketFragmentViewModel.UiState) {
        when (state) {
            is OpenTicketFragmentViewModel.UiState.Success -> {
                // The leading space separates the ticket id from the title. For ticket "12345" the
                // string is " 12345", and the colour span covers indices 0 to 6, space included.
                val openedString = " ${state.ticket}"

                val openedStringBold = SpannableString(openedString)
                openedStringBold.setSpan(ForegroundColorSpan(ContextCompat.getColor(context!!, R.color.tim_animation_loader_color)), 0, openedStringBold.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                requireView().findViewById<TextView>(R.id.open_ticket_success).text = TextUtils.concat(
                        SpannableString(getString(R.string.assistance_ticket_command_executed_title, "aperta")), openedStringBold)

                // Closing finishes the whole hosting activity, not just this fragment.
                requireView().findViewById<Button>(R.id.open_ticket_close_button).setOnClickListener {
                    activity?.finish()
                }

                // The success panel replaces the form in the same view; the form stays in the
                // layout but hidden.
                requireView().findViewById<LinearLayout>(R.id.open_ticket_success_layout).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.open_ticket_layout).visibility = View.GONE
            }
        }.let { /* makes the when exhaustive */ }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.open_ticket_customer).text = "${user.name} ${user.surname}"
        // Any occurrence of "Dati non disponibili" is removed, so a field holding only that text
        // starts empty and must be filled in before validation passes.
        requireView().findViewById<EditText>(R.id.open_ticket_phone).setText(user.phoneNumber.replace("Dati non disponibili", ""))
        requireView().findViewById<EditText>(R.id.open_ticket_email).setText(user.email.replace("Dati non disponibili", ""))
        requireView().findViewById<LinearLayout>(R.id.open_ticket_availability_layout).setOnClickListener(AvailabilityListener(this))

        // Without ARG_DIAGNOSE the submit button gets no listener and no page is tracked, so a
        // ticket can only be sent when diagnosis params were passed.
        arguments?.takeIf { it.containsKey(ARG_DIAGNOSE) }?.let {
            val params = it.getSerializable(ARG_DIAGNOSE) as EndDiagnoseFragment.EndDiagnoseParams

            // The header shows the diagnosed line number and the current time as the last refresh.
            val modemAccessStatusView: ModemAccessStatusView = requireView().findViewById<ModemAccessStatusView>(R.id.access_status_open_tk)
            (modemAccessStatusView.findViewById<TextView>(R.id.modem_line_number)).text = params.line.fullNumber
            (modemAccessStatusView.findViewById<TextView>(R.id.modem_last_refresh)).text = DateUtils.formatDate(DateUtils.now())

            val submitListener = SubmitListener(params, this@OpenTicketFragment)
            requireView().findViewById<Button>(R.id.open_ticket_button).let { button ->
                button.isEnabled = true
                button.setOnClickListener(submitListener)
            }

            // Ordinal 0 tracks the modem ticket form, ordinal 1 tracks one of two pages depending
            // on isMultiple, and any other ordinal tracks nothing.
            when (params.diagnoseSection.ordinal) {
                0 -> Analytics.trackPage(ScreenNames.modemTicketForm)

                1 -> {
                    if (params.isMultiple)
                        Analytics.trackPage(TrackingPage("187:Assistenza Tecnica:Form Apertura", "Assistenza Tecnica",
                                params.type.getTrackType().value, "Plurimo"))
                    else
                        Analytics.trackPage(TrackingPage("187:Assistenza Tecnica:Form Apertura TT", "Assistenza Tecnica",
                                params.type.getTrackType().value, "Ticket"))
                }
            }
        }
    }

    /**
     * Anchors the popup on the clicked availability row and passes the fragment as listener, so
     * the chosen item returns through onAction; a null view opens nothing.
     */
    class AvailabilityListener(val fragment: OpenTicketFragment): View.OnClickListener {
        override fun onClick(v: View?) {
            v?.let { it1 -> ViewPopupUtil.create(context = fragment.requireContext(), anchor = it1, listener = fragment).show() }
        }
    }
}
