/*
 * Shows the modem's Wi‑Fi configuration backups and lets the user take a new backup or restore an
 * existing one. A tap in the adapter reaches accept, which opens a confirmation popup. The chosen
 * button comes back through onPopupButtonClick. That method sends a setConfiguration request over
 * one of two APIs and hands the response to the view model. The view model's uiStream drives
 * showState, which fills the adapter; that state is built from the "backup_list" argument, live
 * modem states and the configured backup limit.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.diagnose.backup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.GatewayApi
import app.api.GatewayService
import app.ui.components.BaseFragment
import app.ui.components.TextProvider
import it.ixdevex.centoottantasette.ui.base.TitleProvider
import app.ui.components.ValueCallback2
import app.di.AppComponentDelegate
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.apigw.request.SetConfigurationBody
import it.ixdevex.centoottantasette.model.apigw.toItaltelEitherSingle
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.model.ngasp.response.WifiBackupList
import it.ixdevex.centoottantasette.model.ui.Popup
import javax.inject.Inject
import app.modem3.ModemApiClient
import app.dispatch2.ModemStateStore

class WifiBackupFragment : BaseFragment(), TitleProvider, ValueCallback2<WifiBackupAdapter.BackupDialogState> {

    /**
     * Set by the injection call in init, which runs at construction, so it is ready before the
     * lazy viewModels factory first reads it.
     */
    @Inject
    lateinit var modemRepository: ModemRepository

    /**
     * The factory passes the injected repository into the view model; it runs only on the first
     * access to backupViewModel, not at construction.
     */
    private val backupViewModel: WifiBackupFragmentViewModel by viewModels {
        viewModelFactory {
            initializer { WifiBackupFragmentViewModel(modemRepository) }
        }
    }

    /**
     * The fragment passes itself as the ValueCallback2, so dialog requests from list rows arrive
     * in accept.
     */
    private val adapter: WifiBackupAdapter by lazy {
        WifiBackupAdapter(this)
    }

    override val titleRes: Int
        get() = R.string.wifi_wifi_backup_title

    init {
        AppComponentDelegate.instance.delegate.injectWifiBackupFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_wifi_backup, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Each resume adds a subscription to disposables; every emitted UiState is rendered by
        // showState.
        this.disposables
            .add(getViewModel().uiStream.subscribe(this::showState))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<RecyclerView>(R.id.backup_rv).let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = adapter
        }
  
        // The list is wired only when the arguments hold a WifiBackupList under "backup_list";
        // otherwise no modem-state subscription is made and the adapter keeps its defaults.
        arguments?.let {
            (it.getSerializable("backup_list") as WifiBackupList?)?.let { wifiBList ->
                val backups = wifiBList.backupList
                val viewModel = getViewModel()

                val state = ModemStateStore.configState.get()
                // The cast throws if configState does not currently hold a Config, for example if
                // it is null.
                val configModem = (state as Config).modem
                val backupRestoreWifi = configModem.configBackupRestoreWifi
                // With no configBackupRestoreWifi section, the limit becomes 0 and is passed as
                // such to createUiState.
                val maxBackup = backupRestoreWifi?.maxBackup ?: 0

                // Every modem-state emission is combined with the same fixed backups and maxBackup
                // into a UI state, which is then handed to onUiState.
                val modemStatesSubscription = viewModel.repository.modemStates
                    .map { modems -> viewModel.createUiState(modems, maxBackup, backups) }
                    .subscribe(viewModel::onUiState)
                viewModel.addDisposable(modemStatesSubscription)
                // Disposing on view destruction stops an old view's subscription from running on
                // after the view is recreated, when a new one is added.
                viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) {
                        modemStatesSubscription.dispose()
                    }
                })
            }
        }
    }

    override fun onPopupButtonClick(
        action: Any?,
        buttonId: String
    ) {
        // The base handling runs first for every button id, including ids such as "dismiss" that
        // this method does not match.
        super.onPopupButtonClick(action, buttonId)
        when (buttonId) {
            "action_backup" -> {
                val viewModel = getViewModel()
                val cli = viewModel.cli
                val configurationSource = viewModel.repository.deviceDataSource.apiRouter
                // The modem configuration goes either through the gateway API or through the CBE API
                val request = if (!configurationSource.isBusiness2()) {
                    // A backup is requested by setting the MODEM resource variable BackupData to
                    // "WIFI".
                    val variables = listOf(SetConfigurationBody.Resource.Variable("BackupData", "WIFI"))
                    val body = SetConfigurationBody(GwRepository.padWithLeadingZeros(cli), "")
                    body.addResource("MODEM", variables)
                    (configurationSource.gwRepository.api as GatewayApi)
                        .setConfiguration("api/modemmngr/resource/setConfiguration", body)
                        .toItaltelEitherSingle()
                } else {
                    val variables = listOf(SetConfigurationBody.Resource.Variable("BackupData", "WIFI"))
                    val body = SetConfigurationBody(ModemApiClient.Padding.padToTwelve(cli), "")
                    body.addResource("MODEM", variables)
                    (configurationSource.smbRepository.api as GatewayService)
                        .quaserSetConfiguration("cbe/bu/tim/modem/resource/setConfiguration", body)
                        .toItaltelEitherSingle()
                }
                // doOnSubscribe tells the view model the request started before it is sent. Only a
                // successful response reaches onBackupResponse.
                viewModel.addDisposable(
                    request
                        .doOnSubscribe { viewModel.onRequestStarted() }
                        .doOnSuccess { response -> viewModel.onBackupResponse(response) }
                        .subscribe()
                )
            }

            "action_backup_success" -> activity?.onBackPressed()

            "action_restore" -> {
                val viewModel = getViewModel()
                // The payload is the item id attached to the restore button in accept; the cast
                // assumes it is a String.
                val id = action as String
                val cli = viewModel.cli
                // The restore target is the id prefixed with "WIFI-", for example id "3" becomes
                // "WIFI-3".
                val backupId = "WIFI-$id"
                val configurationSource = viewModel.repository.deviceDataSource.apiRouter
                val request = if (!configurationSource.isBusiness2()) {
                    val body = SetConfigurationBody(GwRepository.padWithLeadingZeros(cli), "")
                    body.addResource("MODEM", listOf(SetConfigurationBody.Resource.Variable("RestoreData", backupId)))
                    (configurationSource.gwRepository.api as GatewayApi)
                        .setConfiguration("api/modemmngr/resource/setConfiguration", body)
                        .toItaltelEitherSingle()
                } else {
                    val body = SetConfigurationBody(ModemApiClient.Padding.padToTwelve(cli), "")
                    body.addResource("MODEM", listOf(SetConfigurationBody.Resource.Variable("RestoreData", backupId)))
                    (configurationSource.smbRepository.api as GatewayService)
                        .quaserSetConfiguration("cbe/bu/tim/modem/resource/setConfiguration", body)
                        .toItaltelEitherSingle()
                }
                // Mirrors the backup flow, except that a successful response goes to
                // onRestoreResponse.
                viewModel.addDisposable(
                    request
                        .doOnSubscribe { viewModel.onRequestStarted() }
                        .doOnSuccess { response -> viewModel.onRestoreResponse(response) }
                        .subscribe()
                )
            }
        }
    }

    override fun getViewModel(): WifiBackupFragmentViewModel =
        this.backupViewModel

    /**
     * Only the Show state changes the screen; any other state is ignored.
     */
    private fun showState(state: WifiBackupFragmentViewModel.UiState) {
        when (state) {
            is WifiBackupFragmentViewModel.UiState.Show -> {
                val backupUiElems = state.backupUiElems
                adapter.equivalents = backupUiElems.equivalents
                adapter.backups = backupUiElems.backups
                adapter.errorMessage = backupUiElems.message
                // A full data-set refresh is used because all three adapter fields may change
                // together.
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Turns a row's dialog request into a two-button popup whose button ids are later matched in
     * onPopupButtonClick.
     */
    override fun accept(item: WifiBackupAdapter.BackupDialogState) {
        when (item) {
            is WifiBackupAdapter.BackupDialogState.BackupDialogBackup -> {
                // The backup button carries no payload, since a backup does not refer to an
                // existing item.
                val popup = Popup.multiple(
                    TextProvider(item.titleRes),
                    TextProvider(item.messageRes),
                    Popup.Button(R.string.ok, "action_backup"),
                    Popup.Button(R.string.annulla, "dismiss")
                )

                getViewModel().showPopup(popup, false)
            }

            is WifiBackupAdapter.BackupDialogState.BackupDialogRestore -> {
                // The restore button carries item.id as its action, which onPopupButtonClick reads
                // back to build the restore id.
                val popup = Popup.multiple(
                    TextProvider(item.titleRes),
                    TextProvider(item.messageRes),
                    Popup.Button(R.string.ok, "action_restore", item.id),
                    Popup.Button(R.string.annulla, "dismiss")
                )

                getViewModel().showPopup(popup, false)
            }
        }
    }
}
