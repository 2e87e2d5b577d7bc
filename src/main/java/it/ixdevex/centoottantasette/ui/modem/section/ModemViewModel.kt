/*
 * Keeps the antenna (ODU) data of the modem page and hands it to the screen as StateFlows, along
 * with loading, popup, error and location state. The init subscription to the repository's
 * discoveredModems only caches the latest response in saveResponse and oduData. initAntennaModem
 * copies that cache into infoState. refresh opens a second subscription that pushes every later
 * response into infoState. initializeParams lets the screen set the info and location itself.
 * trackOduError builds the tracking record for a failed ODU call and picks the error detail from
 * the exception.
 */
package it.ixdevex.centoottantasette.ui.modem.section

import android.annotation.SuppressLint
import android.content.Context

import app.helpers.normalizeManufacturer
import it.ixdevex.centoottantasette.ui.accessstatus.LineStatusHeader
import app.tracking.TrackInfo
import app.util.ComponentFactory

import io.reactivex.Single
import io.reactivex.disposables.Disposable

import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.Modems
import it.ixdevex.centoottantasette.server.response.modem.model.OduData
import it.ixdevex.centoottantasette.tracking.Const
import it.ixdevex.centoottantasette.ui.base.BaseViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class ModemViewModel(
    val modemRepository: ModemRepository,
    val context: Context
) : BaseViewModel() {

    /**
     * Latest response from discoveredModems, written by both the init and the refresh
     * subscriptions; it stays null until the first emission, so initAntennaModem then publishes an
     * empty ModemInfo.
     */
    var saveResponse: AGSaveResponse? = null
    var oduData: OduData? = null

    /**
     * Starts as ModemInfo(), in which every field is null except cli, which is empty.
     */
    val infoState = MutableStateFlow<ModemInfo>(ModemInfo())
    val infoFlow = infoState.asStateFlow()

    val isLoadingState = MutableStateFlow<Boolean>(false)
    val isLoadingFlow = isLoadingState.asStateFlow()

    //MOBILE ANTENNA//
    private val antennaStatusState = MutableStateFlow<LineStatusHeader>(LineStatusHeader())
    val antennaStatusFlow = antennaStatusState.asStateFlow()

    val loadingState = MutableStateFlow(FwaLoadingState.NONE)
    val loadingFlow = loadingState.asStateFlow()

    val popupState = MutableStateFlow(FwaShowPopupType.NONE)
    val popupFlow = popupState.asStateFlow()

    val errorState = MutableStateFlow<ShowAntennaFwaErrorState>(ShowAntennaFwaErrorState())
    val errorFlow = errorState.asStateFlow()

    /**
     * Default location shown until initializeParams receives a ModemInfo with a non-null location.
     */
    val location = MutableStateFlow<String>("Esterno")
    val locationFlow = location.asStateFlow()

    /**
     * Only the latest refresh subscription, kept so the next refresh call can dispose it.
     */
    private var refreshDisposable: Disposable? = null


    init {
        // The map only stores the response and its ODU data and emits Unit, so infoState does not
        // change here.
        addDisposable(modemRepository.discoveredModems.map { response ->
            saveResponse = response
            oduData = response.mobileLineStatus?.oduData
        }.subscribe())
    }

    fun trackOduError(e: Throwable, oduData: OduData?, serviceError: Const.ErrorInfo.Service)
    {
        // A missing deviceType is passed as an empty string here, while ModemInfo passes null.
        val commercialName = Modems.getCommercialNameByModelName(oduData?.deviceType ?: "", "", true)
        val vendor = (oduData?.vendor ?: "").normalizeManufacturer()
        val fwVersion = oduData?.softwareVersion ?: ""

        val track =
            TrackInfo("187:Modem:ODU KO", "Modem", "ODU:$commercialName $vendor", "FW:$fwVersion")

        // get service error code from exception
        if (e is ApiGwException && e.code.isNotEmpty()) {
            track.setErrorInfoWithValue(serviceError, Const.ErrorInfo.Error.ERROR_CODE, e.code)
        } else if (e is ApiGwException) {
            // An httpCode equal to Integer.MAX_VALUE is not logged as a status and falls back to
            // the generic error.
            if (e.httpCode < Integer.MAX_VALUE)
                track.setErrorInfoWithValue(serviceError, Const.ErrorInfo.Error.HTTP_STATUS, e.httpCode.toString())
            else
                track.setErrorInfo(serviceError, Const.ErrorInfo.Error.ERROR)
        } else {
            // set default value
            track.setErrorInfo(serviceError, Const.ErrorInfo.Error.ERROR)
        }

        ComponentFactory.trackError(track)
    }

    /**
     * Only res is in the primary constructor, so equals looks only at res. A MutableStateFlow
     * treats two ModemInfo built from equal responses as equal and does not emit again, even if
     * their var fields were changed afterwards.
     */
    data class ModemInfo(
        private val res : AGSaveResponse? = null
    ) {
        val cli: String = res?.cli ?: ""
        var commercialName: String? = Modems.getCommercialNameByModelName(res?.mobileLineStatus?.oduData?.deviceType, "", true)
        var vendor : String? = res?.mobileLineStatus?.oduData?.vendor
        var hardwareVersion : String? = res?.mobileLineStatus?.oduData?.hardwareVersion
        var softwareVersion : String? = res?.mobileLineStatus?.oduData?.softwareVersion
        var serialNumber : String? = res?.mobileLineStatus?.oduData?.serialNumber
        var upTime : Long? = res?.mobileLineStatus?.oduData?.upTime
        var location : String? = res?.mobileLineStatus?.oduData?.ubicazione
        var latestProvDate : String? = res?.mobileLineStatus?.oduData?.latestProvDate
        val deviceType : String? = res?.mobileLineStatus?.oduData?.deviceType
    }

    /** Shows the antenna's data from the last modem response. */
    fun initAntennaModem() {
        // If saveResponse has not changed since the last call, the new ModemInfo equals the
        // current one and collectors get no new value.
        infoState.value = ModemInfo(saveResponse)
    }

    /** Reads the antenna's data again (pull to refresh). */
    fun refreshAntenna() = refresh()

    /** Clears the error the screen shows. */
    fun dismissError() {
        errorState.value = ShowAntennaFwaErrorState()
    }

    /** Takes the shown data and its location as the screen's current ones. */
    fun initializeParams(context: Context, modemInfo: ModemInfo) {
        infoState.value = modemInfo
        // A null location leaves the previous value, "Esterno" at first.
        modemInfo.location?.let { location.value = it }
    }

    /** Closes the popup the screen shows. */
    fun dismissPopup() {
        popupState.value = FwaShowPopupType.NONE
    }

    /**
     * Each call replaces the previous refresh subscription to discoveredModems; the one opened in init stays.
     */
    @SuppressLint("CheckResult")
    fun refresh() {
        refreshDisposable?.dispose()
        // Each response updates the cache exactly as the init subscription does, then is wrapped
        // into a ModemInfo for infoState.
        val disposable = modemRepository.discoveredModems.flatMapSingle {  response ->
            saveResponse = response
            oduData = response.mobileLineStatus?.oduData
            Single.just(ModemInfo(response))
        }
            .doOnNext { info ->
                infoState.value = info
            }
            .subscribe()
        refreshDisposable = disposable
        // The disposable is also registered with addDisposable, so it is released along with the
        // view model even if refresh is never called again.
        addDisposable(disposable)
    }

    companion object {
        /** A failed ODU step of the modem page, logged under its service name as OduModemViewModel logs its steps. */
        fun logError(e: Throwable, oduData: OduData?, service: Const.ErrorInfo.Service) =
            OduModemViewModel.logError(null, e, oduData, service.value)
    }
}
