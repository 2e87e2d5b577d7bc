package it.ixdevex.centoottantasette.ui.modem.section.wifi.network.detail

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.di.AppComponentDelegate
import app.modem.wizard.WifiActionClickListener
import app.ui.callbacks.FragmentListener
import app.ui.components.BaseFragment
import app.wifi.detail.ListItem
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.utils.AlertNotificationUtils
import javax.inject.Inject

/**
 * One Wi-Fi network of the modem (the channel comes as "extra_channel"): its rows from
 * NetworkDetailViewModel (SSID, key and encryption, on/off, the Wi-Fi-off memo, QR code, channel),
 * each opening its change screen or popup through WifiActionClickListener.
 */
class WifiNetworkDetailFragment : BaseFragment() {

    @Inject
    lateinit var modemRepository: ModemRepository

    @Inject
    lateinit var gwRepository: GwRepository

    lateinit var fragmentOpener: FragmentListener

    private val channel: WiFiChannel by lazy {
        arguments?.getSerializable(EXTRA_CHANNEL) as WiFiChannel?
            ?: throw IllegalStateException("Missing argument: wifi type")
    }

    val viewModel: NetworkDetailViewModel by viewModels {
        WifiNetworkDetailViewModelFactory(modemRepository, channel, gwRepository)
    }

    private val viewDisposables = CompositeDisposable()

    override fun getViewModel(): BaseViewModel = viewModel

    /** The popups are shown by [showPopup], which runs their actions; the base shows the loading. */
    override fun createDialogSubscriptions(): Disposable = viewModel.loadingObservable.subscribe {
        if (it is BaseViewModel.LoadingState.ShowLoading) dialog.show() else dialog.dismiss()
    }

    override fun onAttach(context: Context) {
        AppComponentDelegate.instance.delegate.injectWifiNetworkDetailFragment(this)
        super.onAttach(context)
        fragmentOpener = context as FragmentListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_wifi_network_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewDisposables.add(viewModel.stateStream.subscribe(::setState))
        viewDisposables.add(viewModel.eventStream.subscribe(::onEvent))
        viewDisposables.add(viewModel.popupStateLegacy.subscribe { (it.popup as? Popup)?.let(::showPopup) })
    }

    override fun onDestroyView() {
        viewDisposables.clear()
        super.onDestroyView()
    }

    private fun setState(state: NetworkDetailViewModel.State) {
        val list = view?.findViewById<LinearLayout>(R.id.wifi_network_detail_list) ?: return
        when (state) {
            is NetworkDetailViewModel.State.ShowItems -> {
                list.removeAllViews()
                state.items.filterIsInstance<ListItem>().forEach { item ->
                    val row = item.createView(requireContext())
                    item.getAction()?.let { row.setOnClickListener(WifiActionClickListener(2, this, it)) }
                    list.addView(row)
                }
            }
            is NetworkDetailViewModel.State.ShowError -> viewModel.showError(state.throwable)
        }
    }

    private fun onEvent(event: NetworkDetailViewModel.Event) {
        when (event) {
            is NetworkDetailViewModel.Event.SetNotification -> event.reminder?.let {
                AlertNotificationUtils.scheduleWifiTurnOffAlarm(requireContext(), event.ssid, it, event.phoneNumber)
            }
            is NetworkDetailViewModel.Event.ReminderPopup -> AlertDialog.Builder(requireContext())
                .setMessage(event.reminder)
                .setPositiveButton(R.string.popup_ok, null)
                .show()
            else -> Unit
        }
    }

    /** The confirm popups of the on/off row name their action: the radio is switched on OK. */
    private fun showPopup(popup: Popup) {
        val context = context ?: return
        val builder = AlertDialog.Builder(context)
            .setTitle(popup.title.resolve(context))
            .setMessage(popup.message.resolve(context))
        val action = popup.buttons.firstOrNull { it.action != Popup.Button.ACTION_DISMISS }
        if (action != null) {
            builder.setPositiveButton(action.text) { _, _ ->
                when (action.action) {
                    "network_switch_off" -> viewModel.setNotification(channel.ssid, false)
                    // Switching on carries the reminder picked in the reminder row (the memo's delay).
                    "network_switch_on" -> viewModel.setNotification(requireView().findViewById<TextView>(R.id.wifi_reminder_selected).text.toString(), true)
                }
                viewModel.hidePopup()
            }
            builder.setNegativeButton(R.string.annulla) { _, _ -> viewModel.hidePopup() }
        } else {
            builder.setPositiveButton(popup.buttons.firstOrNull()?.text ?: R.string.popup_ok) { _, _ -> viewModel.hidePopup() }
        }
        builder.show()
    }

    companion object {
        const val EXTRA_CHANNEL = "extra_channel"

        fun newInstance(channel: WiFiChannel) = WifiNetworkDetailFragment().apply {
            arguments = Bundle().apply { putSerializable(EXTRA_CHANNEL, channel) }
        }
    }
}
