/*
 * Shows a form for opening an SOS PC ticket and submits it through a view model. At view creation
 * the form is filled from the session user, and `SosPcParams` are read from the fragment
 * arguments. Only when those params exist are the option rows, the prices and the submit button
 * wired up. The chosen option lives in `selectedId` and survives recreation through the saved
 * instance state. The availability label arrives through `bindAvailability`. In `onResume` the
 * fragment watches the view model's `uiState` and, on `Ready`, hides the form and shows a result
 * panel.
 */
package it.ixdevex.centoottantasette.ui.assistenza.sospc.open

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import bus.EventBus
import core.ActionHandler
import core.BaseFragment
import core.ItemClickListener
import di.InjectManager
import events.AppEvents
import io.reactivex.internal.functions.Functions
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.repository.TicketRepository
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.extensions.currentModem
import it.ixdevex.centoottantasette.extensions.gone
import it.ixdevex.centoottantasette.extensions.modemDisplayName
import it.ixdevex.centoottantasette.extensions.visible
import it.ixdevex.centoottantasette.model.User
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.ui.accessstatus.ModemAccessStatusView
import it.ixdevex.centoottantasette.ui.assistenza.sospc.AssistenzaSosPcFragment
import it.ixdevex.centoottantasette.ui.assistenza.ticket.open.AvailabilitySelector
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.view.MainToolbar
import javax.inject.Inject

class OpenSosPcTicketFragment : BaseFragment(), ActionHandler, ItemClickListener, View.OnClickListener {

    @Inject
    lateinit var repository: TicketRepository

    lateinit var openTicketCustomer: TextView
    lateinit var openTicketPhone: EditText
    lateinit var openTicketEmail: EditText
    lateinit var openTicketAvailability: TextView
    lateinit var openTicketButton: Button
    lateinit var openTicketAvailabilityLayout: LinearLayout
    lateinit var openTicketDescription: EditText
    lateinit var accessStatusOpenTicket: ModemAccessStatusView
    lateinit var sospcHomeButton: RelativeLayout
    lateinit var sospcPhoneButton: RelativeLayout
    lateinit var sosPcLayout: LinearLayout
    lateinit var homeCheckImage: ImageView
    lateinit var phoneCheckImage: ImageView
    lateinit var phonePrice: TextView
    lateinit var homePrice: TextView

    override val titleResId: Int
        get() = R.string.assistenza_open_ticket_sospc_title

    /**
     * Read on first access, which is in `onViewCreated`. The `!!` throws if the session holds no
     * user at that moment.
     */
    private val user: User by lazy {
        Session.user.get()!!
    }

    /**
     * Injection runs at construction, so `repository` is already set when the `viewModels` factory
     * below first builds the view model.
     */
    init {
        InjectManager.appComponent.injectInto(this)
    }

    override fun getViewModel(): BaseViewModel = sosPcViewModel

    private val sosPcViewModel: OpenSosPcTicketFragmentViewModel by viewModels {
        OpenSosPcTicketFragmentViewModel.Factory(repository)
    }

    /**
     * Holds the view id of the chosen option row (`R.id.sospcHome` or `R.id.sospcPhone`), or -1
     * for no choice. This raw id is the value passed to `createSOSPCTicket`.
     */
    private var selectedId: Int = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_openticket_sospc, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The same key is read back in `onViewCreated` to restore the selection after recreation.
        outState.putInt("last_sospc_selected", selectedId)
        super.onSaveInstanceState(outState)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        openTicketCustomer = view.findViewById(R.id.open_ticket_customer)
        openTicketPhone = view.findViewById(R.id.open_ticket_phone)
        openTicketEmail = view.findViewById(R.id.open_ticket_email)

        accessStatusOpenTicket = view.findViewById(R.id.accessStatus)

        sospcHomeButton = view.findViewById(R.id.sospcHome)
        sospcPhoneButton = view.findViewById(R.id.sospcPhone)
        phonePrice = view.findViewById(R.id.phone_price)
        homePrice = view.findViewById(R.id.home_price)
        openTicketButton = view.findViewById(R.id.open_ticket_button)
        openTicketAvailability = view.findViewById(R.id.open_ticket_availability)
        openTicketDescription = view.findViewById(R.id.open_ticket_description)
        sosPcLayout = view.findViewById(R.id.rl_sospc_home)
        homeCheckImage = view.findViewById(R.id.img_sospc_home_check)
        phoneCheckImage = view.findViewById(R.id.img_sospc_phone_check)
        openTicketAvailabilityLayout = view.findViewById(R.id.openTicketAvailabilityLayout)

        openTicketCustomer.text = "${user.name} ${user.surname}"
        // Removes the `format_not_value` placeholder text, so a missing phone or email shows as an
        // empty, editable field.
        openTicketPhone.setText(user.phoneNumber.replace(getString(R.string.format_not_value), ""))
        openTicketEmail.setText(user.email.replace(getString(R.string.format_not_value), ""))

        openTicketAvailabilityLayout.setOnClickListener {
            // The fragment passes itself as the handler, and the chosen item comes back through
            // `bindAvailability`.
            showBottomSheetAvailabilitySelector(this, true, true)
        }

        // Yields null when the key is absent. The cast throws if the stored value is not a
        // `SosPcParams`.
        val params = arguments?.let {
            if (it.containsKey("param_sospc")) {
                it.getSerializable("param_sospc") as AssistenzaSosPcFragment.SosPcParams
            } else null
        }
        // Everything below depends on the params. Without them the option rows, prices and submit
        // button get no listeners, and `sosPcLayout` is not made visible.
        params?.let { sosPcParams ->
            accessStatusOpenTicket.findViewById<TextView>(R.id.first_line_textView).text = sosPcParams.line.fullNumber
            accessStatusOpenTicket.findViewById<TextView>(R.id.modem_name).text =
                modemDisplayName(currentModem())

            activity?.findViewById<MainToolbar>(R.id.toolbar)?.setTile(R.string.tab_assistenza_open_ticket_sospc_title)

            sospcHomeButton.setOnClickListener(this)
            sospcPhoneButton.setOnClickListener(this)
            // Both prices come from the session config, and each cast throws if the stored config
            // is not a `Config`.
            phonePrice.text = getString(
                R.string.formatted_price,
                "${(Session.config.get() as Config).sosPC.priceList.priceTel}"
            )
            homePrice.text = getString(
                R.string.formatted_price,
                "${(Session.config.get() as Config).sosPC.priceList.priceDom}"
            )
            openTicketButton.setOnClickListener {
                // The availability is sent as the label string kept in the view's tag by
                // `bindAvailability`, not as the displayed text.
                sosPcViewModel.createSOSPCTicket(
                    sosPcParams.line.serialNumber,
                    selectedId,
                    openTicketAvailability.tag as String,
                )
            }

            sosPcLayout.visible()

            savedInstanceState?.let {
                val selectedIdTemp = it.getInt("last_sospc_selected", -1);
                // View ids are positive, so this skips the -1 default and any saved "no choice"
                // value. Restoring goes through `selectContactOption`, so the check icons and
                // button state are rebuilt as well.
                if (selectedIdTemp > 0) {
                    selectContactOption(selectedIdTemp)
                }
            }
        }
    }

    override fun onClick(button: View) {
        selectContactOption(button.id)
    }

    /**
     * Marks the chosen row with the filled check and the other with the empty one, enables submit
     * and records the id. Any other id leaves all state unchanged.
     */
    fun selectContactOption(id: Int) {
        if (id == R.id.sospcHome) {
            homeCheckImage.setImageResource(R.drawable.ic_check_filled)
            phoneCheckImage.setImageResource(R.drawable.ic_check)
            openTicketButton.isEnabled = true
            selectedId = id
        } else if (id == R.id.sospcPhone) {
            homeCheckImage.setImageResource(R.drawable.ic_check)
            phoneCheckImage.setImageResource(R.drawable.ic_check_filled)
            openTicketButton.isEnabled = true
            selectedId = id
        }
    }

    @SuppressLint("SetTextI18n")
    override fun bindAvailability(item: Any) {
        val avail = item as AvailabilitySelector.Adapter.Item
        // The tag keeps the resolved label string used at submit time, while the text shown may
        // differ from it.
        openTicketAvailability.tag = getString(avail.labelResId)
        openTicketAvailability.text = avail.text
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Posted each time `onCreate` runs, which includes recreation after a configuration
        // change.
        EventBus.post(AppEvents.openSosPcTicket)
    }

    override fun onResume() {
        super.onResume()
        // Only the `Ready` state is handled and every other state is ignored. The subscription is
        // added to `compositeDisposable` in each `onResume`.
        compositeDisposable.add(sosPcViewModel.uiState.subscribe({ state ->
            when (state) {
                is OpenSosPcTicketFragmentViewModel.UiState.Ready -> {
                    // The formatted status title and the value are joined. The green span covers
                    // the whole second string, including its leading space. For example, a value
                    // of "42" becomes " 42", colored over all 3 characters.
                    requireView().findViewById<TextView>(R.id.parametri_statusOpenTicketTitle).text =
                      TextUtils.concat(
                            SpannableString(getString(R.string.tab_assistenza_open_ticket_sospc_status_title, "aperta")),
                            SpannableString(" ${state.value}").apply {
                                setSpan(
                                    ForegroundColorSpan(
                                        ContextCompat.getColor(
                                            requireContext(),
                                            R.color.greenA7
                                        )
                                    ),
                                    0,
                                    length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                        )

                    requireView().findViewById<Button>(R.id.openTicketMyTicket).setOnClickListener {
                    }

                    // Showing the result panel and hiding the `basicOpenTicket` view replaces the
                    // form with the outcome.
                    requireView().findViewById<View>(R.id.layoutParametriOpenTicket).visible()

                    requireView().findViewById<View>(R.id.basicOpenTicket).gone()
                }
            }
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION))
    }
}
