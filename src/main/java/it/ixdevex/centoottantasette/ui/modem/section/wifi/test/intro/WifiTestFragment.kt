package it.ixdevex.centoottantasette.ui.modem.section.wifi.test.intro

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import app.di.AppComponentDelegate
import app.ui.callbacks.FragmentListener
import app.ui.components.BaseFragment
import app.wifitest.result.WifiTestResultArgs
import app.wifitest.result.WifiTestResultFragment
import io.reactivex.disposables.CompositeDisposable
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.utils.WifiStateMonitor
import it.ixdevex.centoottantasette.wifitest.WifiTestActivity
import it.ixdevex.centoottantasette.wifitest.fragment.WifiTestServiceFragment
import javax.inject.Inject

/**
 * The Wi-Fi test's intro: the phone and modem, the band in use and the last test
 * (WifiTestViewModel); "start" runs the throughput test in WifiTestActivity against the gateway,
 * with iperf3 where the modem offers it.
 */
class WifiTestFragment : BaseFragment() {

    @Inject
    lateinit var apiService: ModemRepository

    @Inject
    lateinit var userSession: WifiStateMonitor

    val modemRepository: ModemRepository get() = apiService

    val wifiInfoProvider: WifiStateMonitor get() = userSession

    val viewModel: WifiTestViewModel by viewModels {
        WifiTestViewModelFactory(modemRepository, wifiInfoProvider, IPERF_AVAILABLE)
    }

    private val viewDisposables = CompositeDisposable()
    private var iperfAvailable = false

    /** The run (WifiTestActivity) hands back its samples: a run that ended well shows its results. */
    private val testRun = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data?.extras ?: return@registerForActivityResult
        if (data.getSerializable("wifi_test_result") != WifiTestServiceFragment.WifiTestResult.OK) return@registerForActivityResult
        @Suppress("UNCHECKED_CAST")
        val args = WifiTestResultArgs(wifiInfoProvider.getWifiBand(), data.getIntegerArrayList("X_VALUES")!!,
            data.getSerializable("Y_VALUES_AVERAGE") as ArrayList<Float>, data.getSerializable("Y_VALUES_INSTANT") as ArrayList<Float>,
            data.getParcelableArrayList("BOOKMARKS")!!, arrayListOf(wifiInfoProvider.getRssi()), viewModel.modemInfo, false, null)
        viewModel.showResults { WifiTestResultFragment().apply { arguments = Bundle().also(args) } }
    }

    override fun onAttach(context: Context) {
        AppComponentDelegate.instance.delegate.injectWifiTestFragment(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_wifi_test, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.wifi_test_start).setOnClickListener {
            testRun.launch(Intent(requireContext(), WifiTestActivity::class.java).apply {
                putExtra("gateway_ip", wifiInfoProvider.stateFlow.value.gateway)
                putExtra("is_iperf3", iperfAvailable)
            })
        }
        viewDisposables.add(viewModel.uiStates.subscribe(::setState))
        viewDisposables.add(viewModel.events.subscribe { event ->
            when (event) {
                is WifiTestViewModel.UiEvent.ShowResults ->
                    (requireActivity() as FragmentListener).onFragmentSelected(event.fragment())
            }
        })
    }

    override fun onDestroyView() {
        viewDisposables.clear()
        super.onDestroyView()
    }

    private fun setState(state: WifiTestViewModel.UiState) {
        val view = view ?: return
        iperfAvailable = state.iperfAvailable
        view.findViewById<TextView>(R.id.wifi_test_description).text = state.description
        view.findViewById<ImageView>(R.id.wifi_test_device_image).setImageResource(state.deviceImage)
        view.findViewById<ImageView>(R.id.wifi_test_modem_image).setImageResource(state.modemImage)
        view.findViewById<TextView>(R.id.wifi_test_band).text = state.currentBand
        val last = view.findViewById<TextView>(R.id.wifi_test_last)
        last.visibility = if (state.lastTestInfo == null) View.GONE else View.VISIBLE
        state.lastTestInfo?.let {
            last.text = getString(R.string.wifi_test_last_result, it.date, it.band, it.max, it.average)
        }
    }

    companion object {
        /** The iperf3 client ships with the app (stubs/ in this build). */
        private const val IPERF_AVAILABLE = true

        fun newInstance() = WifiTestFragment()
    }
}
