package it.ixdevex.centoottantasette.ui.modem.section.wifi.network

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ui.callbacks.FragmentListener
import app.ui.components.BaseFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse

/**
 * The modem's Wi-Fi networks, its mesh and its repeaters, one row each; a row opens its detail
 * (WifiChannelDetailFactory, MeshDetailFactory, RepeaterDetailFactory).
 */
class WifiNetworkFragment : BaseFragment() {

    lateinit var modemRepository: ModemRepository

    private val viewDisposables = CompositeDisposable()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        modemRepository = TimModemApplication.instance.appComponent.modemRepositoryProvider.get()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_wifi_network, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewDisposables.add(
            modemRepository.discoveredModems
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::setModem)
        )
    }

    override fun onDestroyView() {
        viewDisposables.clear()
        super.onDestroyView()
    }

    private fun setModem(modem: AGSaveResponse) {
        val list = view?.findViewById<LinearLayout>(R.id.wifi_network_list) ?: return
        list.removeAllViews()
        modem.wiFiChannel.orEmpty().filterNotNull().forEach { channel ->
            val state = if (channel.radioEnabled.isTrue) R.string.wifi_network_on else R.string.wifi_network_off
            list.addView(row("${channel.ssid} · ${getString(state)}", WifiChannelDetailFactory(channel)))
        }
        if (modem.meshData != null) {
            list.addView(row(getString(R.string.wifi_network_mesh), MeshDetailFactory))
        }
        modemRepository.repeaterList.forEach { repeater ->
            list.addView(row(repeater.name ?: repeater.id.orEmpty(), RepeaterDetailFactory(repeater)))
        }
    }

    private fun row(text: String, detail: () -> Fragment): View =
        TextView(requireContext()).apply {
            this.text = text
            setPadding(32, 32, 32, 32)
            setOnClickListener { (requireActivity() as FragmentListener).onFragmentSelected(detail()) }
        }
}
