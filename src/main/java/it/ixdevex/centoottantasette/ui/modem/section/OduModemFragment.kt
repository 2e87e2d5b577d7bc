/*
 * Shows the antenna modem screen in Compose, backed by an OduModemViewModel created inside the
 * composable from the injected repository. Data flows from the view model's state flows into
 * oduModemContent. User actions come back as lambdas that either change view-model state directly
 * or start Rx Singles against the repository and its api. Reboot reads the cli and device id from
 * the view model's saveResponse, while pull-to-refresh and site changes read them from the
 * repository's successState. Injection in init must run before onCreateView, which reads
 * modemRepository.
 */
package it.ixdevex.centoottantasette.ui.modem.section

import analytics.Analytics
import app.tracking.OduRebootTracking as TrackingEvents
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import io.reactivex.internal.operators.single.SingleDoOnError
import io.reactivex.internal.operators.single.SingleDoOnEvent
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import app.theme.provideTheme as AppTheme
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.extensions.applySchedulers
import it.ixdevex.centoottantasette.extensions.currentTimeSeconds
import it.ixdevex.centoottantasette.server.response.modem.model.AGHostInfo
import it.ixdevex.centoottantasette.server.response.modem.model.DeviceInfo
import it.ixdevex.centoottantasette.server.response.modem.model.Modems
import it.ixdevex.centoottantasette.ui.base.BaseFragment
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.base.TitledScreen
import it.ixdevex.centoottantasette.ui.modem.dialog.SiteDialogAdapter
import it.ixdevex.centoottantasette.ui.modem.dialog.SiteDialogFragment
import javax.inject.Inject
import di.AppInjector

class OduModemFragment : BaseFragment(), TitledScreen {

    @Inject
    lateinit var modemRepository: ModemRepository

    init {
        // Field injection happens at construction, so modemRepository is set before onCreateView
        // passes it to the composable; reading the lateinit before that would throw.
        AppInjector.inject(this)
    }

    override val layoutId: Int
        get() = 2131952299

    override fun createViewModel(): BaseViewModel? {
        // Returning null gives the base class no view model; the screen's own view model is built
        // inside OduModemMain instead.
        return null
    }

    @Composable
    fun OduModemMain(
        modifier: Modifier = Modifier,
        modemRepository: ModemRepository
    ) {

        val ctx = requireContext()

        // viewModel() with this factory builds the view model once per owner, and later
        // recompositions get the same instance, so only the repository and context from the first
        // call are used.
        val viewModel: OduModemViewModel = viewModel(
            factory = viewModelFactory {
                initializer {
                    OduModemViewModel(modemRepository, ctx)
                }
            }
        )

        // Each flow is collected only while the lifecycle is at least started, and every new value
        // recomposes the content below.
        val modemState by viewModel.modemInfoFlow.collectAsStateWithLifecycle()
        val antennaDevice by viewModel.accessStatusFlow.collectAsStateWithLifecycle()
        val sospensione by viewModel.loadingFlow.collectAsStateWithLifecycle()
        val fwaCardUiState by viewModel.fwaLoadingFlow.collectAsStateWithLifecycle()
        val popup by viewModel.popupFlow.collectAsStateWithLifecycle()
        val siteState by viewModel.labelFlow.collectAsStateWithLifecycle()
        val popupType by viewModel.popupTypeFlow.collectAsStateWithLifecycle()


        // In doReboot, a missing cli or device id falls back to an empty string. The chain runs
        // the reboot request, then the event callback on either outcome, then the success
        // callback, then the schedulers, then the error callback. The subscription is registered
        // through addDisposable, and both subscribe handlers are empty because the callbacks do
        // the work.
        oduModemContent(
            modemInfo = modemState,
            accessStatus = antennaDevice,
            fwaLoadingState = fwaCardUiState,
            showAntennaFwaErrorState = popup,
            doReboot = {
                val currentSaveSuccess = viewModel.saveResponse
                val cli = currentSaveSuccess?.cli ?: ""

                Analytics.youtubeEventTracking(TrackingEvents.oduReboot)

                val rebootRequest = viewModel.modemRepository.api.rebootModem(cli,
                    currentSaveSuccess?.mobileLineStatus?.oduData?.deviceId ?: "")
                val observed = SingleDoOnSuccess(SingleDoOnEvent(rebootRequest, trackRebootModem), rebootAntennaFwaSuccess(viewModel))
                    .applySchedulers()
                viewModel.addDisposable(SingleDoOnError(observed, rebootAntennaFwaError(viewModel)).subscribe({ }, { }))


            },
            isRefreshing = sospensione,
            openSiteDialog = {
                var fragment = childFragmentManager.findFragmentByTag("site_dialog_fragment")
                if (fragment == null) {
                    // A dialog already attached under this tag is reused rather than shown again,
                    // and in both branches onSiteSelected is set again so it calls setupSite with
                    // the current view model.
                    fragment = SiteDialogFragment.newInstance(
                        SiteDialogAdapter.ListType.TYPE_SITE,
                        emptyList(),
                        modemState.location.toString()
                    )
                    fragment.show(childFragmentManager, "site_dialog_fragment")
                    // show() only queues the fragment transaction, so assigning the callback right
                    // after it still happens before the user can pick a site.
                    fragment.onSiteSelected = { _, site ->
                        setupSite(viewModel, site)
                    }
                } else {
                    (fragment as SiteDialogFragment).onSiteSelected = { _, site ->
                        setupSite(viewModel, site)
                    }
                }
            },
            refreshErrorState = {
                viewModel.popupState.value.shown = false
                viewModel.popupTypeState.value = FwaShowPopupType.NONE
            },
            fwaShowPopup = {
                val isLineRetrievedBase =  Session.userStore.current().isLoggedIn && Session.selectedLineStore.current().userLine != null
                viewModel.popupTypeState.value = if(isLineRetrievedBase) {
                    // The reboot confirmation is chosen only when a user is logged in and a line
                    // is selected; otherwise the not-logged-in popup type is set.
                    FwaShowPopupType.FWA_ANTENNA_REQUEST_REBOOT
                } else {
                    FwaShowPopupType.FWA_NOT_LOGGED_IN
                }
            },
            newSiteSelected = siteState,
            fwaShowPopupType = popupType,
            pullToRefresh = {
                val repository = viewModel.modemRepository
                repository.successState()?.response?.cli?.let{
                    // This only runs when the repository holds a cached response. Here the
                    // schedulers are applied before the event, success and error callbacks, the
                    // reverse of the order in the reboot chain.
                    val refreshRequest = repository.fetchModemInfo(it).applySchedulers()
                    val handled = SingleDoOnSuccess(SingleDoOnEvent(refreshRequest, pullToRefreshResult(viewModel)), pullToRefreshSuccess(viewModel))
                    viewModel.addDisposable(SingleDoOnError(handled, pullToRefreshError(viewModel)).subscribe({ }, { }))
                }
            }
        )




    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    OduModemMain(modemRepository = modemRepository)
                }
            }
        }
        return view
    }

    companion object {
        fun newInstance() = OduModemFragment()
    }

    /**
     * Applies a chosen site in three places: the view model's label and modem info, the
     * repository's cached response, and a device record sent through saveDevice.
     */
    private fun setupSite(viewModel: OduModemViewModel, site: String){
        viewModel.labelState.value = site
        val modem = viewModel.modemInfoState.value
        modem.location = site
        viewModel.modemInfoState.value = modem
        //update siteField for save data local
        val repository = viewModel.modemRepository
        val currentSaveResponse = repository.successState()?.response
        currentSaveResponse?.mobileLineStatus?.oduData?.ubicazione = site
        // updateResponse is called only when a cached response exists, and it receives that
        // response's own cli.
        if (currentSaveResponse != null) {
            repository.updateResponse(currentSaveResponse, currentSaveResponse.cli)
        }
        // With no cached success state, no device is rebuilt or saved.
        repository.successState()?.let {
            val cli: String = it.response.cli
            val dev: DeviceInfo = it.response.dev
            val oduData = it.response.mobileLineStatus.oduData
            //rebuild device
            val host = AGHostInfo(
                "X_${oduData.oui}_${oduData.serialNumber}", false
            )
            // initNewHost receives the current time in seconds. The assignments after it fill the
            // host with fixed labels, and they take vendor, versions, serial, insertion time and
            // the new site from oduData.
            host.initNewHost(currentTimeSeconds())
            host.hostName = "Antenna FWA"
            host.addressSource = Modems.getTraductorFieldInValue("HN", "Non disponibile")
            host.setIPAddress("")
            host.hostActive = "Non connesso"
            host.deviceType = "Networking"
            host.interfaceType = "Ethernet"
            host.interfaceLink = "Non disponibile"
            host.tipoDeviceGestito = "Antenna FWA"
            host.modelName = ""
            host.manufacturer = oduData.vendor
            host.hardwareVersion = oduData.hardwareVersion
            host.softwareVersion = oduData.softwareVersion
            host.serialNumber = oduData.serialNumber
            host.firstAccessed = oduData.insertionTime
            host.ubicazione = site
            // A single host is passed to saveDevice along with the cached cli and device info.
            val allDevice = listOf(host)
            // The save is subscribed and added to the view model's disposables.
            viewModel.addDisposable(repository.saveDevice(cli, dev, allDevice).applySchedulers().subscribe({ }, { }))
        }

    }
}
