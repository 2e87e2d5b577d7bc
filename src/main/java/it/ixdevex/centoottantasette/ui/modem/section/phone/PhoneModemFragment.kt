/*
 * Shows the modem's voice lines: the access-status header, line one, line two when it has a
 * number, an optional DECT line, and a tim_tel card driven by ConfigTimTelefono.
 * PhoneModemViewModel, built by PhoneModemViewModelFactory with the injected ModemRepository,
 * supplies UiState. The fragment subscribes in onResume, and setState redraws every section on
 * each emission.
 */
package it.ixdevex.centoottantasette.ui.modem.section.phone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.compose.foundation.text.TimTelefonoConfigReader
import androidx.fragment.app.viewModels
import app.di.AppComponentDelegate
import androidx.core.content.ContextCompat
import app.util.ComponentFactory
import it.ixdevex.centoottantasette.ui.modem.section.phone.PhoneModemViewModel.UiState
import app.ui.components.BaseFragment
import app.ui.components.CountProvider
import app.helpers.hide
import app.helpers.setEndDrawable
import app.helpers.setVisibleIf
import app.helpers.show
import io.reactivex.internal.functions.Functions
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.config.response.ConfigModem
import it.ixdevex.centoottantasette.ui.accessstatus.ModemAccessStatusView
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import javax.inject.Inject
import app.modem.wizard.ModemClickListener
import app.tracking.ModemVoipPage

class PhoneModemFragment : BaseFragment(), CountProvider {

    private val viewModel: PhoneModemViewModel by viewModels {
        PhoneModemViewModelFactory(modemRepository = modemRepository)
    }

    @Inject
    lateinit var modemRepository: ModemRepository

    override fun getCount(): Int = R.string.fragment_title_modem_phone

    /**
     * Injection runs at construction, so modemRepository is set before the lazy viewModel delegate
     * first calls the factory; touching viewModel before injection would fail on the uninitialized
     * lateinit.
     */
    init {
        AppComponentDelegate.instance.injectPhoneModemFragment(this)
    }

    override fun getViewModel(): BaseViewModel = viewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_modem_phone, container, false)

    /**
     * Read once, on the first setState, and then reused for the fragment's lifetime, so later
     * config changes are not picked up by this instance.
     */
    @Suppress("UNCHECKED_CAST")
    val timTelConfig: ConfigModem.ConfigTimTelefono by lazy(TimTelefonoConfigReader(3) as () -> ConfigModem.ConfigTimTelefono)

    override fun onResume() {
        super.onResume()
        // uiState replays the latest state and delivers it on the main thread, so views are
        // redrawn right after each resume. Each resume adds another subscription, so
        // pauseDisposables has to be cleared before the next resume or setState runs twice per
        // state.
        pauseDisposables.add(viewModel.uiState.subscribe(::setState, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, also when the view is rebuilt from the back stack, so the
        // review request and the tracking event can repeat.
        TimModemApplication.instance.playStoreReview.requestReview(activity)
        ComponentFactory.trackEvent(ModemVoipPage.info)
    }

    private fun setState(state: UiState) {
        requireView().findViewById<ModemAccessStatusView>(R.id.access_status)
            .updateAccessStatus(state.accessStatus)
        state.phone1.let { phone ->
            requireView().findViewById<TextView>(R.id.line1_value).text = phone.number
            requireView().findViewById<TextView>(R.id.line1_value).setEndDrawable(ContextCompat.getDrawable(requireContext(), phone.icon))
        }
        state.phone2.let { phone ->
            if (phone.number.isNotEmpty()) {
                requireView().findViewById<TextView>(R.id.line2_value).text = phone.number
                requireView().findViewById<TextView>(R.id.line2_value).setEndDrawable(ContextCompat.getDrawable(requireContext(), phone.icon))
                requireView().findViewById<View>(R.id.line2_layout).show()
            } else requireView().findViewById<View>(R.id.line2_layout).setVisibleIf(false)
        }
        state.dect?.let { dect ->
            requireView().findViewById<TextView>(R.id.dect_value).text = dect.number
            requireView().findViewById<TextView>(R.id.dect_value).setEndDrawable(ContextCompat.getDrawable(requireContext(), dect.icon))
            requireView().findViewById<View>(R.id.dect_layout).show()
        } ?: requireView().findViewById<View>(R.id.dect_layout).hide()
        // The match is case-sensitive: only exactly "true" enables the card, so "True" does not.
        // When the card is not enabled nothing here hides it, so it keeps whatever visibility the
        // layout or an earlier state gave it.
        if (timTelConfig.enabled.equals("true", ignoreCase = false)) {
            requireView().findViewById<View>(R.id.tim_tel_header).setVisibleIf(true)
            requireView().findViewById<View>(R.id.tim_tel_layout).setVisibleIf(true)
            requireView().findViewById<TextView>(R.id.tim_tel_title).text = timTelConfig.titolo
            requireView().findViewById<TextView>(R.id.tim_tel_text).text = timTelConfig.testo
            if (timTelConfig.link.isNotEmpty()) {
                requireView().findViewById<CardView>(R.id.tim_tel_layout)
                    .setOnClickListener(ModemClickListener(this, 2))
            }
        }
    }

    companion object {
        fun newInstance() = PhoneModemFragment()
    }
}
