/*
 * Shows the last screen of a line diagnosis and decides from the diagnosis result whether the user
 * goes back, ends the flow or moves on to open a ticket. It reads an EndDiagnoseParams from the
 * "param_diagnose" argument in onCreateView, which also picks one of two layouts. onViewCreated
 * then fills the line number, refresh date, message and buttons; the branch depends on isMultiple,
 * the "apriTk" entry in params and whether messageInfoOnly is empty. Buttons go back, run the
 * application's end-flow handler, or replace this screen with OpenTicketFragment carrying the same
 * params. While the fragment is resumed, a Verified state from the view model also leads to
 * OpenTicketFragment.
 */
package it.ixdevex.centoottantasette.ui.assistenza.diagnose.enddiagnose

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.tracking.TrackInfo as TrackingEvent
import app.di.AppComponentDelegate
import app.util.ComponentFactory.trackEvent
import it.ixdevex.centoottantasette.ui.FragmentOpener
import it.ixdevex.centoottantasette.ui.base.TitleProvider
import app.core.shared.util.currentDate
import app.core.shared.util.toAlternateDisplayText
import app.core.shared.util.toDisplayText
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.data.repository.EsplatRepository
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.model.Line
import it.ixdevex.centoottantasette.model.LineAssistanceStatus
import it.ixdevex.centoottantasette.model.config.response.MultipleFaults
import it.ixdevex.centoottantasette.model.esplat.response.HdaSendEvent
import it.ixdevex.centoottantasette.ui.accessstatus.ModemAccessStatusView
import it.ixdevex.centoottantasette.ui.assistenza.diagnose.AssistenzaDiagnoseFragmentViewModel
import it.ixdevex.centoottantasette.ui.assistenza.ticket.open.OpenTicketFragment
import it.ixdevex.centoottantasette.ui.base.BaseFragment
import java.io.Serializable
import javax.inject.Inject

/**
 * Needs the host activity to implement FragmentOpener and expects an EndDiagnoseParams under
 * "param_diagnose" in its arguments.
 */
class EndDiagnoseFragment : BaseFragment(), TitleProvider {

    companion object

    @Inject
    lateinit var esplatRepository: EsplatRepository

    /**
     * viewModels creates the view model lazily on first access, so the factory sees the repository
     * injected in init, which runs before any lifecycle callback.
     */
    override val viewModel: EndDiagnoseFragmentViewModel by viewModels {
        EndDiagnoseFragmentViewModel.EndDiagnoseViewModelFactory(esplatRepository)
    }

    /**
     * Supplied through TitleProvider; it is a fixed resource whatever branch the screen takes.
     */
    override val titleRes: Int = R.string.assistance_ticket_title

    init {
        // Injection runs in the constructor, so esplatRepository is set before the viewModel
        // delegate can build its factory.
        AppComponentDelegate.instance.delegate.injectEndDiagnoseFragment(this)
    }

    /**
     * Stays uninitialised when the fragment has no arguments; onViewCreated checks isInitialized
     * before reading it.
     */
    private lateinit var diagnose: EndDiagnoseParams

    /**
     * Defaults to false, so without arguments the layout check in onCreateView short-circuits and
     * never reads the uninitialised diagnose.
     */
    private var multiple = false

    lateinit var fragmentOpener: FragmentOpener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host activity does not implement
        // FragmentOpener; both ticket paths depend on this field.
        fragmentOpener = context as FragmentOpener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        arguments?.let { args ->
            val params = args.getSerializable("param_diagnose") as EndDiagnoseParams
            diagnose = params
            multiple = params.isMultiple
        }

        // Example: isMultiple true with empty messageInfoOnly inflates the multiple layout, but
        // isMultiple true with an info message inflates the single layout. That is why the
        // multiple info-only branch below looks up the single-layout ids.
        return if (multiple && diagnose.messageInfoOnly.isEmpty())
            inflater.inflate(R.layout.fragment_assistance_end_diagnose_multiple, container, false)
        else
            inflater.inflate(R.layout.fragment_assistance_end_diagnose, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // Subscribes on every resume, and disposeOnFragmentStop ends it at stop. Each resume cycle
        // therefore holds one subscription only.
        viewModel.uiState
            .subscribe(::showState)
            .disposeOnFragmentStop()
    }

    /**
     * Only the Verified state is handled; its work runs inside runWhenActive.
     */
    private fun showState(uiState: EndDiagnoseFragmentViewModel.UiState) =
        when (uiState) {
            is EndDiagnoseFragmentViewModel.UiState.Verified -> runWhenActive {

                // Pops the current back-stack entry before opening the ticket screen, so this end
                // screen is replaced rather than kept underneath.
                activity?.supportFragmentManager?.popBackStack()

                val opener = fragmentOpener
                val params = diagnose

                val fragment = OpenTicketFragment()
                val bundle = Bundle()
                // The same key and the whole params object are passed on, so OpenTicketFragment
                // receives the full diagnosis, including params and type.
                bundle.putSerializable("param_diagnose", params)
                fragment.arguments = bundle
                opener.openFragment(fragment)

            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no arguments the view is left as inflated, with no texts or click listeners set.
        if (::diagnose.isInitialized) {
            val params = diagnose

            if (multiple) {

                val hdaParams = params.params

                // Multiple fault with a ticket requested and no info message. It shows a
                // configured message for the service type, with a single button that only goes
                // back.
                if (hasTicketOpened(hdaParams) && diagnose.messageInfoOnly.isEmpty()) {
                    requireView().findViewById<ModemAccessStatusView>(R.id.access_status_multiple)
                        .findViewById<TextView>(R.id.modem_line_number)
                        .text = diagnose.line.fullNumber

                    requireView().findViewById<ModemAccessStatusView>(R.id.access_status_multiple)
                        .findViewById<TextView>(R.id.modem_last_refresh)
                        .text = currentDate().toDisplayText()

                    //visualizzare la diagnosi.
                    requireView().findViewById<TextView>(R.id.end_diagnose_multiple_message).text =
                        when (diagnose.type) {
                            // Each type reads the guastiPlurimi message map by enum constant name
                            // and falls back to "" when the key is absent. RTG and VOIP share the
                            // Fonia message, and SKY, TIMVISION and IPTV share the TV message.
                            // With no else branch, the compiler requires these cases to cover
                            // every Type.
                            LineAssistanceStatus.Type.ADSL -> Session.configReference.get().guastiPlurimi.msg.getOrElse(
                                MultipleFaults.MULTIPLEFAULTS_MSG_TYPE.plurimiGuastoInternet.name,
                                { "" }).toString()

                            LineAssistanceStatus.Type.RTG -> Session.configReference.get().guastiPlurimi.msg.getOrElse(
                                MultipleFaults.MULTIPLEFAULTS_MSG_TYPE.plurimiGuastoFonia.name,
                                { "" }).toString()

                            LineAssistanceStatus.Type.VOIP -> Session.configReference.get().guastiPlurimi.msg.getOrElse(
                                MultipleFaults.MULTIPLEFAULTS_MSG_TYPE.plurimiGuastoFonia.name,
                                { "" }).toString()

                            LineAssistanceStatus.Type.SKY,
                            LineAssistanceStatus.Type.TIMVISION,
                            LineAssistanceStatus.Type.IPTV -> Session.configReference.get().guastiPlurimi.msg.getOrElse(
                                MultipleFaults.MULTIPLEFAULTS_MSG_TYPE.plurimiGuastoTV.name,
                                { "" }).toString()

                            LineAssistanceStatus.Type.MAIL -> Session.configReference.get().guastiPlurimi.msg.getOrElse(
                                MultipleFaults.MULTIPLEFAULTS_MSG_TYPE.plurimiGuastoMail.name,
                                { "" }).toString()
                        }
                    //data prevista ripristino
                    requireView().findViewById<TextView>(R.id.end_diagnose_multiple_resolution_date).text =
                        diagnose.dateResulution
                    // The resolution date row is hidden when dateResulution is empty, so no blank
                    // label is shown.
                    requireView().findViewById<LinearLayout>(R.id.end_diagnose_multiple_resolution_date_layout).visibility =
                        if (diagnose.dateResulution.isNotEmpty()) View.VISIBLE else View.GONE

                    requireView().findViewById<Button>(R.id.end_diagnose_multiple_button1).text =
                        getString(R.string.yes)
                    requireView().findViewById<Button>(R.id.end_diagnose_multiple_button1)
                        .setOnClickListener { clickEvent ->
                            activity?.onBackPressed()
                        }
                } else {

                    // Reached when a ticket is not requested or an info message exists. The
                    // empty-message case tracks the multiple notice, using the type's toString as
                    // the event label.
                    if (diagnose.messageInfoOnly.isEmpty()) {
                        val type = diagnose.type.toString()
                        trackEvent(
                            TrackingEvent(
                                "187:Assistenza Tecnica:Avvisi Plurimo",
                                "Assistenza Tecnica",
                                type,
                                "Plurimo"
                            )
                        )

                        requireView().findViewById<ModemAccessStatusView>(R.id.access_status_multiple)
                            .findViewById<TextView>(R.id.modem_line_number)
                            .text = diagnose.line.fullNumber

                        requireView().findViewById<ModemAccessStatusView>(R.id.access_status_multiple)
                            .findViewById<TextView>(R.id.modem_last_refresh)
                            .text = currentDate().toDisplayText()

                        // Shows the generic end-of-diagnosis text and hides the open-ticket
                        // prompt, since no ticket is offered here.
                        requireView().findViewById<TextView>(R.id.end_diagnose_multiple_message).text =
                            getString(R.string.assistance_ticket_diagnose_end_message)
                        requireView().findViewById<TextView>(R.id.end_diagnose_multiple_open_ticket_text).visibility =
                            View.GONE

                        //data prevista ripristino
                        requireView().findViewById<TextView>(R.id.end_diagnose_multiple_resolution_date).text =
                            diagnose.dateResulution
                        requireView().findViewById<LinearLayout>(R.id.end_diagnose_multiple_resolution_date_layout).visibility =
                            if (diagnose.dateResulution.isNotEmpty()) View.VISIBLE else View.GONE
                        requireView().findViewById<Button>(R.id.end_diagnose_multiple_button1)
                            .setText(R.string.end)
                        //cliccando su fine si torna indietro
                        requireView().findViewById<Button>(R.id.end_diagnose_multiple_button1)
                            .setOnClickListener {
                                activity?.onBackPressed()
                            }
                    } else {

                        // An info message means the single layout was inflated even though
                        // isMultiple is true, so the access_status and end_diagnose ids are used
                        // here.
                        requireView().findViewById<ModemAccessStatusView>(R.id.access_status)
                            .findViewById<TextView>(R.id.modem_line_number).text =
                            diagnose.line.fullNumber
                        requireView().findViewById<ModemAccessStatusView>(R.id.access_status)
                            .findViewById<TextView>(R.id.modem_last_refresh).text = currentDate().toDisplayText()

                        requireView().findViewById<TextView>(R.id.end_diagnose_message).text =
                            diagnose.messageInfoOnly

                        requireView().findViewById<TextView>(R.id.end_diagnose_open_ticket_text).visibility =
                            View.GONE

                        //cliccando su fine si torna indietro
                        requireView().findViewById<Button>(R.id.end_diagnose_button1)
                            .setOnClickListener {
                                // The end-flow handler is first notified, then given the current
                                // activity, before the screen goes back. The activity may be null
                                // by then, and that null is passed on as is.
                                val application = TimModemApplication.instance!!
                                val handler = application.endFlowHandler()
                                handler.notifyFlowEnd()
                                handler.handleFlowEnd(activity)
                                activity?.onBackPressed()
                            }
                    }

                }

            } else {
                // Single-fault path: when the "apriTk" entry asks for a ticket, the user is asked
                // yes or no.
                if (hasTicketOpened(params.params)) {
                    //apro o no ticket
                    requireView().findViewById<ModemAccessStatusView>(R.id.access_status)
                        .findViewById<TextView>(R.id.modem_line_number)
                        .text = diagnose.line.fullNumber

                    // Only this branch formats the refresh date with toAlternateDisplayText; the
                    // other branches use toDisplayText.
                    requireView().findViewById<ModemAccessStatusView>(R.id.access_status)
                        .findViewById<TextView>(R.id.modem_last_refresh)
                        .text = currentDate().toAlternateDisplayText()

                    // The message comes from the first param named "messaggio", or "" when there
                    // is none.
                    requireView().findViewById<TextView>(R.id.end_diagnose_message).text =
                        params.params
                            .firstOrNull { it.name == "messaggio" }
                            ?.value ?: ""

                    requireView().findViewById<Button>(R.id.end_diagnose_button1).text =
                        getString(R.string.yes)

                    requireView().findViewById<Button>(R.id.end_diagnose_button2).text =
                        getString(R.string.no)

                    // Yes repeats the Verified path: pop this entry, then open OpenTicketFragment
                    // with the current diagnose.
                    requireView().findViewById<Button>(R.id.end_diagnose_button1)
                        .setOnClickListener {
                            runWhenActive {
                                activity?.supportFragmentManager?.popBackStack()

                                val fragment = OpenTicketFragment()
                                val bundle = Bundle()
                                bundle.putSerializable("param_diagnose", diagnose)
                                fragment.arguments = bundle
                                fragmentOpener.openFragment(fragment)
                            }
                        }

                    requireView().findViewById<Button>(R.id.end_diagnose_button2)
                        .setOnClickListener {
                            runWhenActive {
                                activity?.onBackPressed()
                            }
                        }

                    // The second button is made visible only in this branch; the other branches
                    // leave it as the layout defines it.
                    requireView().findViewById<Button>(R.id.end_diagnose_button2).visibility =
                        View.VISIBLE

                } else {

                    // No ticket and no info message: the generic end text is shown and the only
                    // button goes back.
                    if (diagnose.messageInfoOnly.isEmpty()) {
                        requireView().findViewById<ModemAccessStatusView>(R.id.access_status)
                            .findViewById<TextView>(R.id.modem_line_number).text =
                            diagnose.line.fullNumber
                        requireView().findViewById<ModemAccessStatusView>(R.id.access_status)
                            .findViewById<TextView>(R.id.modem_last_refresh).text = currentDate().toDisplayText()
                        requireView().findViewById<TextView>(R.id.end_diagnose_message).text =
                            getString(R.string.assistance_ticket_diagnose_end_message)
                        requireView().findViewById<TextView>(R.id.end_diagnose_open_ticket_text).visibility =
                            View.GONE
                        requireView().findViewById<Button>(R.id.end_diagnose_button1)
                            .setOnClickListener { clickEvent ->
                                activity?.onBackPressed()
                            }
                    } else {

                        // An info-only message ends the whole flow through the application's
                        // end-flow handler, as in the multiple layout case.
                        requireView().findViewById<ModemAccessStatusView>(R.id.access_status)
                            .findViewById<TextView>(R.id.modem_line_number).text =
                            diagnose.line.fullNumber
                        requireView().findViewById<ModemAccessStatusView>(R.id.access_status)
                            .findViewById<TextView>(R.id.modem_last_refresh).text = currentDate().toDisplayText()

                        requireView().findViewById<TextView>(R.id.end_diagnose_message).text =
                            diagnose.messageInfoOnly

                        requireView().findViewById<TextView>(R.id.end_diagnose_open_ticket_text).visibility =
                            View.GONE

                        //cliccando su fine si torna indietro
                        requireView().findViewById<Button>(R.id.end_diagnose_button1)
                            .setOnClickListener {
                                val application = TimModemApplication.instance!!
                                val handler = application.endFlowHandler()
                                handler.notifyFlowEnd()
                                handler.handleFlowEnd(activity)
                                activity?.onBackPressed()
                            }
                    }


                }
            }
        }
    }

    /**
     * Checks only the first "apriTk" entry, ignoring case. For example, "si" or "PLURIMO" gives
     * true, while "NO" gives false. A missing entry gives a null value, and null.equals("SI",
     * true) is false, so the result is false.
     */
    private fun hasTicketOpened(list: List<HdaSendEvent.HdaParam>): Boolean {
        return list.firstOrNull { it.name == "apriTk" }?.value.equals("SI", true) ||
                list.firstOrNull { it.name == "apriTk" }?.value.equals("Plurimo", true)
    }

    /**
     * Serializable so it can travel in a Bundle through putSerializable. Java serialization also
     * serializes each field value, such as line, the type enum and the params list.
     */
    data class EndDiagnoseParams(
        val line: Line,
        val jSessionId: String,
        val type: LineAssistanceStatus.Type,
        val dateResulution: String,
        val isMultiple: Boolean,
        val multipleTkId: String,
        val diagnoseSection: AssistenzaDiagnoseFragmentViewModel.Companion.DiagnoseSection,
        val params: List<HdaSendEvent.HdaParam>,
        val messageInfoOnly: String
    ) : Serializable
}
