/*
 * Shows the modem's Wi-Fi screen in Compose with two tabs, networks and diagnosis, and renders the
 * view model's rows as Android views whose clicks go to onItemClick. The injected repositories are
 * handed to WifiModemFragmentViewModel through a factory. In onAttach the fragment subscribes to
 * the view model's uiState and backupSubject, turning events into dialogs, navigation and
 * refreshes. The selected tab is pushed into adapterType, and a Ready state with Loaded content
 * drives both the list and the top bar's power action. onDestroyView resets that shared top bar
 * and service UI state.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi

import app.util.ComponentFactory
import app.util.ComponentFactory as Tracker
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.runtime.rxjava2.subscribeAsState
import app.wifi.detail.ListItem
import unnamed.ChipGroup
import it.ixdevex.centoottantasette.ui.modem.section.wifi.diagnose.backup.WifiBackupFragment
import unnamed.ChipItem
import io.reactivex.android.schedulers.AndroidSchedulers
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.modem3.ModemRepository2
import app.repeater.fetch.RepeaterLoader
import app.di.AppComponentDelegate
import app.modem.wizard.ActionHandler
import base.BaseViewModelFragment
import app.ui.components.TextProvider
import app.ui.components.TextProvider as TextResource
import com.google.android.material.textfield.TextInputEditText
import it.ixdevex.centoottantasette.extensions.applySchedulers
import it.ixdevex.centoottantasette.extensions.goToLogin
import io.reactivex.rxkotlin.subscribeBy
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.modem.ModemManager
import it.ixdevex.centoottantasette.data.modem.ModemManager as ModemDataSource
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.User
import it.ixdevex.centoottantasette.model.apigw.response.GetConnectedDevicesResponse
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.server.response.modem.model.RepeaterDevice
import it.ixdevex.centoottantasette.ui.main.MainViewModel
import it.ixdevex.centoottantasette.ui.main.TopBarViewModel
import it.ixdevex.centoottantasette.ui.modem.section.devices.list.DevicesModemFragment
import it.ixdevex.centoottantasette.ui.modem.section.improve.ImproveWirelessFragment
import it.ixdevex.centoottantasette.ui.modem.section.traffic.DevicesTrafficFragment
import it.ixdevex.centoottantasette.ui.wizard.WizardActivity
import it.ixdevex.centoottantasette.utils.WifiStateMonitor
import items.ModemItem
import javax.inject.Inject
import it.ixdevex.centoottantasette.ui.FragmentOpener
import app.dispatch2.ModemStateStore
import app.tracking.TrackInfo
import app.tracking.TrackInfo as ScreenEvent
import app.tracking.WifiTrack
import app.ui3.PaddedTextView

/**
 * Implements ActionHandler, so onAction receives the response codes given to this screen's popup
 * buttons, such as "action_login".
 */
class WifiModemFragment : BaseViewModelFragment(), ActionHandler {

    @Inject
    lateinit var modemRepository: ModemRepository

    @Inject
    lateinit var modemDataSource: ModemDataSource

    @Inject
    lateinit var appUtils: WifiStateMonitor

    @Inject
    lateinit var dependencyHelper: RepeaterLoader

    @Inject
    lateinit var lineHelper: ModemRepository2

    /**
     * Set in onAttach by casting the context, so the host activity must implement FragmentOpener
     * or onAttach throws ClassCastException.
     */
    lateinit var fragmentOpener: FragmentOpener

    private val sharedViewModel: MainViewModel by activityViewModels()
    private val topBarViewModel: TopBarViewModel by activityViewModels()
    /**
     * The getter is renamed because the delegated property's default JVM getter would clash with
     * the getViewModel() override below.
     */
    @get:JvmName("viewModelLazy")
    private val viewModel: WifiModemFragmentViewModel by viewModels {
        // The factory reads the injected lateinit fields, so the first access must come after
        // injection in the init block.
        viewModelFactory {
            initializer {
                WifiModemFragmentViewModel(modemRepository, appUtils, modemDataSource, dependencyHelper, lineHelper)
            }
        }
    }

    init {
        // Injection runs in the constructor, so every @Inject field is set before onAttach or the
        // view model factory can use it.
        AppComponentDelegate.instance.injectWifiModemFragment(this)
    }

    override fun getViewModel(): WifiModemFragmentViewModel = viewModel
    /**
     * Returns a string resource id, the Wi-Fi label, rather than a count.
     */
    override fun getCount(): Int {
        return R.string.modem_home_wifi_label
    }

    /**
     * For "action_power_wifi" the data must be a Boolean. The handler takes one current modem
     * snapshot on the io scheduler and skips it when wifiEnabled already equals the request: for
     * example, enable=true with wifiEnabled=true changes nothing. Otherwise it calls setWifiPower
     * and then onWifiPowerChanged, with the disposable owned by the view model.
     */
    override fun onAction(data: Any?, responseCode: String) {
        super<BaseViewModelFragment>.onAction(data, responseCode)
        if (responseCode == "action_login") {
            activity?.goToLogin()
        } else if (responseCode == "action_power_wifi") {
            val model = getViewModel()
            val enable = data as Boolean
            model.addDisposable(
                model.modemRepository.finalDataUpdate
                    .take(1)
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .filter { it.wifiEnabled != enable }
                    .map { model.setWifiPower(it, enable) }
                    .map { model.onWifiPowerChanged(enable) }
                    .subscribe()
            )
        }
    }

    /**
     * Checks in order: logged in, profile not FullNoCert, has a line (hasSir), then icon not equal
     * to R.drawable.ic_accesso_dati. The first failing check shows its popup and returns Unit.
     * Null means every check passed, and callers run their action through ?: run.
     */
    fun checkPrerequisites(
        user: User,
        hasSir: Boolean,
        icon: Int
    ): Unit? {
        return when {
            !user.isLoggedIn -> {
                getViewModel().showPopup(
                    Popup.multiple(
                        TextResource(R.string.popup_title_warning),
                        TextResource(R.string.modem_wifi_detail_not_logged),
                        *arrayOf(
                            Popup.Button(R.string.accedi, "action_login"),
                            Popup.Button(R.string.annulla, "dismiss")
                        )
                    ),
                    false
                )
                // A non-null result tells the caller's ?: run branch to skip the action.
                Unit
            }
            user.profile.type == User.Profile.Type.FullNoCert -> {
                getViewModel().showPopup(
                    Popup.multiple(
                        TextResource(R.string.popup_title_warning),
                        TextResource(R.string.modem_wifi_detail_no_cert),
                        *arrayOf(Popup.Button(R.string.ok, "dismiss"))
                    ),
                    false
                )
                Unit
            }
            !hasSir -> {
                getViewModel().showPopup(Popup.single(R.string.modem_wifi_detail_not_in_my_line), false)
                Unit
            }
            icon == R.drawable.ic_accesso_dati -> {
                getViewModel().showPopup(Popup.single(R.string.modem_wifi_detail_data_cache), false)
                Unit
            }
            else -> null
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        fragmentOpener = context as FragmentOpener
        // Kept in detachDisposables, tied to the attach lifecycle rather than the view.
        detachDisposables.add(getViewModel().uiState.subscribe(this::setUiEvent))
        // The line's backup list, asked for by the diagnosis's backup row, opens the backup screen.
        detachDisposables.add(getViewModel().backupSubject.observeOn(AndroidSchedulers.mainThread()).subscribe {
            // Each emission is cast to BackupState.Success, and its list is passed to
            // WifiBackupFragment under the "backup_list" key.
            fragmentOpener.openFragment(WifiBackupFragment().apply { arguments = Bundle().apply { putSerializable("backup_list", (it as WifiModemFragmentViewModel.BackupState.Success).backupList) } })
        })
    }

    /**
     * ShowMessage runs only while the fragment is added. Navigate reuses onItemClick as an
     * OpenFragment action at position 0.
     */
    private fun setUiEvent(event: WifiModemFragmentViewModel.UiEvent) {
        when (event) {
            is WifiModemFragmentViewModel.UiEvent.ShowMessage -> runIfAdded { showMessage(event.message) }
            is WifiModemFragmentViewModel.UiEvent.Navigate -> onItemClick(Action.OpenFragment { event.makeFragment() }, 0)
            is WifiModemFragmentViewModel.UiEvent.ShowPasswordDialog -> {
                // inflate dialog
                val dialogView = layoutInflater.inflate(R.layout.dialog_modem_password, null, false)
                val passwordEditText = dialogView.findViewById<TextInputEditText>(R.id.password_et)
                val messageTextView = dialogView.findViewById<TextView>(R.id.message_tv)
                // The password dialog cannot be cancelled by tapping outside. OK passes the
                // repeater and the typed text, or null when there is none, to
                // ssoCredentialsRequested, and Cancel does nothing.
                messageTextView.text = getString(R.string.fragment_wifi_modem_insert_password_repeater)

                AlertDialog.Builder(requireContext())
                    .setCustomTitle(PaddedTextView.TitleViewFactory.create(requireContext(), getString(R.string.wifi_modem_authentication)))
                    .setView(dialogView)
                    .setCancelable(false)
                    .setPositiveButton(R.string.popup_ok) { _, _ ->
                        viewModel.ssoCredentialsRequested(event.repeater, passwordEditText.text?.toString())
                    }
                    .setNegativeButton(R.string.annulla) { _, _ ->
                        // Do Nothing
                    }
                    .show()
            }
            WifiModemFragmentViewModel.UiEvent.OpenTraffic -> {
                fragmentOpener.openFragment(DevicesTrafficFragment())
            }
            is WifiModemFragmentViewModel.UiEvent.Refresh -> destroyDisposables.add(
                modemRepository.finalDataUpdate.take(1).subscribeBy(
                    onError = { getViewModel().onRefreshError(event, it) },
                    onNext = { getViewModel().onRefreshed(event, it) }
                )
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The activity's view model, taken while its store holds it: a closing activity clears its store before onDestroyView.
        sharedViewModel.serviceUi
        // A tab_selected argument of 1 wins; otherwise the saved state is used, else 0. With
        // arguments at 0 and a saved 1 the result is 1. Missing arguments make the comparison
        // false and fall through to the saved state.
        val initialTabPosition =
            if (arguments?.getInt("tab_selected") == 1) 1
            else savedInstanceState?.getInt("tab_selected") ?: 0
        // Tab 0 maps to Summary and tab 1 to Diagnose; any other value falls back to Summary.
        val initialAdapter = when (initialTabPosition) {
            0 -> WifiModemFragmentViewModel.AdapterType.Summary
            1 -> WifiModemFragmentViewModel.AdapterType.Diagnose
            else -> WifiModemFragmentViewModel.AdapterType.Summary
        }
        val composeView = ComposeView(requireContext())
        composeView.setContent {
            var selectedTabPosition by remember { mutableStateOf(initialTabPosition) }
            // Runs once when the content enters composition, so the view model starts emitting
            // rows for the initial tab.
            LaunchedEffect(Unit) {
                getViewModel().adapterType.onNext(initialAdapter)
                selectedTabPosition = initialTabPosition
            }
            // The view model's rows of the tab (networks, mesh, repeaters, wizards; or the diagnosis),
            // each row's action to onItemClick.
            val state by remember { getViewModel().stateSubject.observeOn(AndroidSchedulers.mainThread()) }.subscribeAsState(null)
            // Any state other than Ready with Loaded content leaves loaded null, and the list
            // renders empty.
            val loaded = (state as? WifiModemFragmentViewModel.State.Ready)?.uiState as? WifiModemFragmentViewModel.UiState.Loaded
            // The top bar's power action (as WifiModemContent sets it): it turns the radios on when they are off, else off.
            LaunchedEffect(loaded) { loaded?.let { topBarViewModel.setAction(TopBarViewModel.TopBarAction.WifiPowerAction(!it.radiosDisabled) { onAction(it.radiosDisabled, "action_power_wifi") }) } }
            Column {
                // The tabs: the networks and the diagnosis.
                ChipGroup(listOf(ChipItem("Reti"), ChipItem("Diagnosi")), selectedTabPosition, { tab ->
                    selectedTabPosition = tab
                    // Tab 0 selects Summary; any other index selects Diagnose, which makes the
                    // view model emit that tab's rows.
                    getViewModel().adapterType.onNext(if (tab == 0) WifiModemFragmentViewModel.AdapterType.Summary else WifiModemFragmentViewModel.AdapterType.Diagnose)
                }, null)
                Column(Modifier.verticalScroll(rememberScrollState())) {
                    loaded?.items?.forEachIndexed { i, item ->
                        key(item, i) { AndroidView({ ActionViewFactory(item as ListItem, ::onItemClick, i).invoke(it) as View }, Modifier.fillMaxWidth()) }
                    }
                }
            }
        }
        return composeView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the activity-shared service UI and power action, so the top bar does not keep
        // this screen's action once its view is gone.
        sharedViewModel.serviceUi.value = MainViewModel.ServiceUi.None
        topBarViewModel.setAction(TopBarViewModel.TopBarAction.NoneAction)
    }

    companion object {

        fun newInstance(
            screenToOpen: Int = 0,
            param1: Int? = null
        ): WifiModemFragment {
            // 0 stays 0 and every other value becomes 1. For example, 5 opens the diagnosis tab.
            val actualScreenToOpen = when (screenToOpen) {
                0 -> 0
                1 -> 1
                else -> 1
            }
            return WifiModemFragment().apply {
                arguments = Bundle().apply {
                    putInt("tab_selected", actualScreenToOpen)
                    // param1 is stored as a string, not an int, under "wifi_channel_index".
                    param1?.let { putString("wifi_channel_index", param1.toString()) }
                }
            }
        }
    }

    fun onItemClick(action: Action, position: Int) {
        when (action) {
            is Action.Wizard -> {
                // Only "action_wizard" starts WizardActivity, passing the wizard state and this
                // class's name as "starting_class".
                if (action.type == "action_wizard") {
                    Intent(context, WizardActivity::class.java).apply {
                        putExtra("wizard_state", action.wizardState)
                        putExtra("starting_class", WifiModemFragment::class.java.name)
                        startActivity(this)
                    }
                }
            }
            is Action.OpenFragment -> {
                fragmentOpener.openFragment(action.makeFragment())
            }
            is Action.Generic -> when (action.type) {
                "action_backup" -> {
                    // The store values must be a User and a ModemLine, or the casts throw. A line
                    // counts as present when userLine is non-null.
                    checkPrerequisites(
                        ModemStateStore.userState.get() as User,
                        (ModemStateStore.lineState.get() as ModemLine).userLine != null,
                        position
                    ) ?: run {
                        // Reads the backup from one modem snapshot on the io scheduler and passes
                        // it to onBackupData.
                        val model = getViewModel()
                        model.addDisposable(
                            model.modemRepository.finalDataUpdate
                                .take(1)
                                .observeOn(io.reactivex.schedulers.Schedulers.io())
                                .map { it.backup }
                                .map { model.onBackupData(it) }
                                .subscribe()
                        )
                    }
                }
                "action_query_repeater" -> {
                    // Data that is not a RepeaterDevice ends the click silently. Otherwise the
                    // repeater's stored passw is sent with the query.
                    val repeater = action.data as? RepeaterDevice ?: return
                    getViewModel().windQueryRepeater(repeater, repeater.passw)
                }
                "action_traffic_monitor" -> {
                    // Tracked before the prerequisites, so the event is recorded even when a popup
                    // blocks the action.
                    ComponentFactory.track(WifiTrack.WifiTrafficTrack.traffic)
                    checkPrerequisites(
                        ModemStateStore.userState.get() as User,
                        (ModemStateStore.lineState.get() as ModemLine).userLine != null,
                        position
                    ) ?: run {
                        val model = getViewModel()
                        // A cached device list opens traffic at once. Otherwise the devices are
                        // fetched by the line's cli and cached in ModemStateStore before
                        // OpenTraffic is emitted.
                        if ((ModemStateStore.connectedDevicesState.get() as GetConnectedDevicesResponse).devicesList != null) {
                            model.uiEventSubject.onNext(WifiModemFragmentViewModel.UiEvent.OpenTraffic)
                            return
                        }
                        model.addDisposable(
                            model.lineHelper.getConnectedDevices((ModemStateStore.lineState.get() as ModemLine).cli)
                                .doOnSuccess { ModemStateStore.connectedDevicesState.set(it) }
                                .doOnError { model.onConnectedDevicesError(it) }
                                .map { model.uiEventSubject.onNext(WifiModemFragmentViewModel.UiEvent.OpenTraffic) }
                                .applySchedulers()
                                .subscribe({ }, { })
                        )
                    }
                }
                "action_wifi_plus" -> {
                    checkPrerequisites(
                        ModemStateStore.userState.get() as User,
                        (ModemStateStore.lineState.get() as ModemLine).userLine != null,
                        position
                    ) ?: run {
                        // The tracked flag is "true" only when the line has a userLine and
                        // hasAcotel() returns true; otherwise it is "false".
                        val acotel = (ModemStateStore.lineState.get() as ModemLine).userLine?.let { if (it.hasAcotel()) "true" else "false" } ?: "false"
                        Tracker.track(ScreenEvent("187:Modem:Wifi WiFiPlus", "Modem", "Wifi", 16, "WiFiPlus:$acotel"))
                        fragmentOpener.openFragment(ImproveWirelessFragment())
                    }
                }
                "action_open_devices" ->
                    fragmentOpener.openFragment(
                        DevicesModemFragment.newInstance(
                            "connessi"
                        )
                    )
            }
            is Action.ShowPopup -> getViewModel().showPopup(action.popup, false)
            else -> {
                // DO NOTHING
            }
        }
    }

    /**
     * Renders each ModemItem's own view, built with the click callback and screenHeight, in a
     * vertical scroll that returns to the top on each tab change.
     */
    @Composable
    fun ItemsColumn(
        items: List<ModemItem>,
        screenHeight: Int,
        onItemClick: (Action, Int) -> Unit,
        tabSelected: Int,
        modifier: Modifier
    ) {
        val scrollState = rememberScrollState()

        // Scroll back to the top whenever the selected tab changes
        LaunchedEffect(tabSelected) {
            // Scrolls by the negative of the current offset to land at 0. For example, an offset
            // of 340 scrolls by -340.
            scrollState.scrollBy((0 - scrollState.value).toFloat())
        }
        Column(
            modifier = modifier.verticalScroll(scrollState)
        ) {
            // Keyed by hashCode, so items that hash equally keep their view across recompositions.
            items.forEach { item -> key(item.hashCode()) { AndroidView(modifier = Modifier.fillMaxWidth(1f), factory = { context -> item.createView(context, onItemClick, screenHeight) }) } }
        }
    }
}
