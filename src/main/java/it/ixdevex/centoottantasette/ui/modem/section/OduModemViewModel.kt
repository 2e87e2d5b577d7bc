/*
 * Turns ModemRepository's modemState stream into StateFlows for the ODU screen: access status,
 * modem info, loading flags and popups. Each emission refreshes access status and modem info. If
 * the ODU is not yet discovered, an emission either calls fetchOduData directly or first requests
 * the line's managed devices, whose handlers call fetchOduData on success. fetchOduData chains
 * device status, resource inventory and resource configuration calls, writes their values into the
 * emitted response and stores it back. It then publishes either new modem info with an analytics
 * event or an error popup, and logError records each failing step under its step name.
 */
package it.ixdevex.centoottantasette.ui.modem.section

import android.annotation.SuppressLint
import android.content.Context

import analytics.AnalyticsEvent
import analytics.AnalyticsEvents
import analytics.trackEvent
import analytics.withError
import analytics.withErrorDetail

import app.api.GatewayApi

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.extensions.applySchedulers
import it.ixdevex.centoottantasette.extensions.currentTimeSeconds
import it.ixdevex.centoottantasette.extensions.flatMapRight
import it.ixdevex.centoottantasette.extensions.formatEpochSeconds
import it.ixdevex.centoottantasette.extensions.mapRight
import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.model.apigw.request.TguDeviceIdBody
import it.ixdevex.centoottantasette.model.apigw.response.getDevice
import it.ixdevex.centoottantasette.model.apigw.toItaltelEitherSingle
import it.ixdevex.centoottantasette.model.modem.AccessType
import it.ixdevex.centoottantasette.model.ui.ErrorPopupFactory
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.Modems
import it.ixdevex.centoottantasette.server.response.modem.model.OduData
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.utils.Result2
import it.ixdevex.centoottantasette.utils.Result2 as Try

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

import functional.Either

import app.tracking.TrackInfo
import app.util.ComponentFactory
import androidx.compose.foundation.gestures.ManagedDeviceCallbacks

/**
 * context turns popup messages into strings, both here and in the result handlers.
 */
class OduModemViewModel(val modemRepository: ModemRepository, val context: Context) :
    BaseViewModel() {
    /**
     * Set at the end of each fetchOduData chain, whether it succeeded or failed, to the ODU data
     * of the response just processed. The success branch reads it for the analytics labels.
     */
    var oduData: OduData? = null
    /**
     * Replaced with ModemInfo(response) on each modemState emission, and with the filled
     * modemInfoTemp when a fetch succeeds. See ModemInfo for how its equality limits emissions.
     */
    val modemInfoState = MutableStateFlow(ModemInfo())
    val modemInfoFlow = modemInfoState.asStateFlow()
    /**
     * Nothing in this class sets it to true. fetchOduData sets it to false after each chain
     * finishes.
     */
    val loadingState = MutableStateFlow(false)
    val loadingFlow = loadingState.asStateFlow()

    /**
     * Replaced on each emission. Because AccessStatus equality looks only at the access type, the
     * StateFlow keeps the earlier object, with its older cli and time label, while the type stays
     * the same.
     */
    val accessStatusState = MutableStateFlow(AccessStatus())
    val accessStatusFlow = accessStatusState.asStateFlow()


    /**
     * Holds LOADING_FWA_ANTENNA from the subscription of the managed-devices request or of a
     * fetch, and REBOOT_FWA_ANTENNA during a reboot. It goes back to NONE when a fetch finishes or
     * a reboot result arrives.
     */
    val fwaLoadingState = MutableStateFlow(FwaLoadingState.NONE)
    val fwaLoadingFlow = fwaLoadingState.asStateFlow()

    /**
     * Selects which popup the screen shows. FWA_ERROR_POPUP is always set together with popupState
     * holding the error message.
     */
    val popupTypeState = MutableStateFlow(FwaShowPopupType.NONE)
    val popupTypeFlow = popupTypeState.asStateFlow()

    val popupState: MutableStateFlow<PopupModel> = MutableStateFlow(PopupModel())
    val popupFlow = popupState.asStateFlow()

    val labelState = MutableStateFlow("Esterno")
    val labelFlow = labelState.asStateFlow()

    /**
     * Assigned each response that a fetchOduData subscription receives, before its calls start.
     */
    var saveResponse: AGSaveResponse? = null

    /**
     * Every modemStates emission replaces the access status and the modem info. An ODU fetch
     * starts only if the ODU has not been discovered yet: with its deviceId, or once the managed
     * devices have given it.
     */
    init {
        // The work happens in doOnNext, and the argument-less subscribe only starts the stream.
        addDisposable(
            modemRepository
                .modemState
                .doOnNext { response ->
                    accessStatusState.value = AccessStatus(response.accessType)
                    // Built from the stored response, so before any fetch the screen shows
                    // whatever ODU fields that response already holds.
                    modemInfoState.value = ModemInfo(response.response)

                    // fetchOduData sets this flag on the response it processes, whether it
                    // succeeded or failed. An emitted response that has already been through a
                    // fetch therefore starts no new one.
                    if (!response.response.mobileLineStatus.oduData.isAlreadyDiscovered) {
                        // A null deviceId and an empty one both take the else branch. There the
                        // Single marks loading on subscribe and logs a Failure through
                        // ManagedDevicesErrorHandler. ManagedDevicesResultHandler then calls
                        // fetchOduData on Success or shows the error popup on Failure.
                        if (response.response.mobileLineStatus.oduData.deviceId?.isNotEmpty() == true) {
                            fetchOduData()
                        } else {
                            // No antenna id yet: the line's managed devices give it (ManagedDeviceCallbacks kind 10), then its data is read.
                            addDisposable(modemRepository.getManagedDevice(response.response.cli)
                                .doOnSuccess { ManagedDeviceCallbacks(10, modemRepository, response.response).invoke(it) }.applySchedulers()
                                .doOnSubscribe(ManagedDevicesLoadingHandler(this)).doOnSuccess(ManagedDevicesErrorHandler(this))
                                .subscribe(ManagedDevicesResultHandler(this)))
                        }
                    }
                }
                .subscribe(),
        )
    }

    /**
     * Each call adds its own subscription to modemState, and that subscription runs the three-call
     * chain for every state it receives. Each later call is made in a flatMapRight lambda that
     * receives the previous response, so a Failure at any step skips the remaining calls and
     * reaches the final map. Each step first logs its own Failure in doOnSuccess, which leaves the
     * value unchanged.
     */
    @SuppressLint("CheckResult")
    fun fetchOduData() {
        // Save tmp object for modem data fetched
        var modemInfoTemp = ModemInfo()

        addDisposable(
            modemRepository
                .modemState
                .flatMapSingle { (response, _) ->
                    saveResponse = response

                    // UP TIME
                    val deviceId = response.mobileLineStatus.oduData.deviceId ?: ""
                    // cli is passed as-is to the status and configuration calls, but zero-padded
                    // for the inventory post.
                    val cli = response.cli

                    modemRepository.getDeviceStatus(cli, deviceId).applySchedulers()
                        .doOnSuccess {
                            if (it is Either.Failure<Throwable>) {
                                logError(
                                    this@OduModemViewModel,
                                    it.value,
                                    response.mobileLineStatus.oduData,
                                    "getDeviceStatus",
                                )
                            }
                        }
                        .flatMapRight { responseCurrentStatus ->
                            run {
                                val oduData = response.mobileLineStatus.oduData
                                // The Uptime value is parsed with toLong. "3600" gives 3600, while
                                // a value such as "12s" throws NumberFormatException and becomes a
                                // Failure, which gives an uptime of 0.
                                val tryUpTime: Try<Long> =
                                    try {
                                        Try.Success(
                                            responseCurrentStatus.resourceList.getDevice("Uptime").toLong(),
                                        )
                                    } catch (e: Exception) {
                                        Try.Failure(e)
                                    }
                                // Written onto the response's ODU data, which the final map stores
                                // through updateStoredResponse.
                                oduData.upTime = tryUpTime.getOrDefault(0L)

                                // Popola la variabile modemInfoTemp per la upTime del modem
                                val upTimeApiUpTime = tryUpTime.getOrDefault(0L)

                                modemInfoTemp.upTime = if (upTimeApiUpTime.equals(0)) 0 else upTimeApiUpTime
                            }

                            // Resource inventory of the ODU device
                            (
                                (modemRepository.deviceDataSource.apiRouter.gwRepository.api as GatewayApi)
                                    .post(
                                        "api/modemmngr/resource/inventory",
                                        TguDeviceIdBody(GwRepository.padWithLeadingZeros(cli), deviceId),
                                    )
                                    .toItaltelEitherSingle()
                            ).applySchedulers().doOnSuccess {
                                // The gateway api must be a GatewayApi, or the cast before the
                                // inventory post throws ClassCastException.
                                if (it is Either.Failure<Throwable>) {
                                    logError(
                                        this@OduModemViewModel,
                                        it.value,
                                        response.mobileLineStatus.oduData,
                                        "getResourceInventory",
                                    )
                                }
                            }.flatMapRight { responseResourceInventory ->
                                response.mobileLineStatus.oduData.hardwareVersion =
                                    responseResourceInventory.resourceList.getDevice("HW")
                                // The same inventory keys fill both the response's ODU data and
                                // modemInfoTemp, so the stored response and the published info
                                // agree. The TIPO value also gives the commercial name.
                                response.mobileLineStatus.oduData.softwareVersion =
                                    responseResourceInventory.resourceList.getDevice("FW")
                                response.mobileLineStatus.oduData.serialNumber =
                                    responseResourceInventory.resourceList.getDevice("SN")
                                response.mobileLineStatus.oduData.vendor =
                                    responseResourceInventory.resourceList.getDevice("VENDOR")
                                response.mobileLineStatus.oduData.deviceType =
                                    responseResourceInventory.resourceList.getDevice("TIPO")

                                response.mobileLineStatus.oduData.latestProvDate =
                                    responseResourceInventory.resourceList.getDevice("DATA ULTIMO PROV")

                                // Popola la variabile modemInfoTemp per i dati raccolti con 2 chiamate
                                modemInfoTemp.commercialName =
                                    Modems.getCommercialNameByModelName(
                                        responseResourceInventory.resourceList.getDevice("TIPO"),
                                        isAntenna = true,
                                    )
                                // Location does not come from the inventory; it is copied from the
                                // stored ODU data.
                                modemInfoTemp.location = response.mobileLineStatus.oduData.ubicazione
                                modemInfoTemp.hardwareVersion =
                                    responseResourceInventory.resourceList.getDevice("HW")
                                modemInfoTemp.softwareVersion =
                                    responseResourceInventory.resourceList.getDevice("FW")
                                modemInfoTemp.serialNumber =
                                    responseResourceInventory.resourceList.getDevice("SN")
                                modemInfoTemp.vendor =
                                    responseResourceInventory.resourceList.getDevice("VENDOR")
                                modemInfoTemp.deviceType =
                                    responseResourceInventory.resourceList.getDevice("TIPO")
                                modemInfoTemp.latestProvDate =
                                    responseResourceInventory.resourceList.getDevice("DATA ULTIMO PROV")

                                // SINR, RSRP
                                modemRepository.getResourceConfiguration(cli, deviceId)
                                .applySchedulers().doOnSuccess {
                                    // The Failure is logged as getResourceConfiguration_RADIO and
                                    // still reaches the final map.
                                    if (it is Either.Failure<Throwable>) {
                                        logError(
                                            this@OduModemViewModel,
                                            it.value,
                                            response.mobileLineStatus.oduData,
                                            "getResourceConfiguration_RADIO",
                                        )
                                    }
                                }.mapRight {
                                    // The success value becomes the updated mobileLineStatus.
                                    // LteSession, SINR, RSRP and access technology are written
                                    // only when this call succeeds.
                                    val mobileLineStatus = response.mobileLineStatus
                                    mobileLineStatus.LteSession = true

                                    mobileLineStatus.oduData.accessTechnology =
                                        it.resourceList.getDevice("AccessTechnology")

                                    mobileLineStatus.SINR =
                                        it.resourceList.getDevice("SINR")
                                    mobileLineStatus.RSRP =
                                        it.resourceList.getDevice("RSRP")
                                    mobileLineStatus
                                }
                            }
                        }
                        .map { either ->
                            response.mobileLineStatus.oduData.isAlreadyDiscovered = true
                            modemRepository.updateStoredResponse(response, cli)
                            fwaLoadingState.value = FwaLoadingState.NONE
                            oduData = response.mobileLineStatus.oduData
                            when (either) {
                                is Either.Success<*> -> {
                                    modemInfoState.value = modemInfoTemp
                                    val commercialName =
                                        Modems.getCommercialNameByModelName(oduData?.deviceType ?: "", isAntenna = true)
                                    val vendor = oduData?.vendor ?: ""
                                    val softwareVersion = oduData?.softwareVersion ?: ""
                                    // With commercial name X, vendor V and firmware 1.2, the
                                    // labels read "ODU:X V" and "FW:1.2". A null vendor or
                                    // firmware becomes an empty string.
                                    ComponentFactory.trackEvent(
                                        TrackInfo(
                                            "187:Modem:ODU OK",
                                            "Modem",
                                            "ODU:$commercialName $vendor",
                                            "FW:$softwareVersion",
                                        ),
                                    )
                                }
                                is Either.Failure<Throwable> -> {
                                    val popup =
                                        ErrorPopupFactory.makeErrorPopup(
                                            either.value,
                                            Session.configStore.get().errorMessages,
                                        )
                                    // The text comes from the error messages in the session config
                                    // store, resolved with context.
                                    popupState.value = PopupModel(popup.message.resolve(context), shown = true)
                                    popupTypeState.value = FwaShowPopupType.FWA_ERROR_POPUP
                                }
                            }
                            loadingState.value = false
                        }
                }
                .doOnSubscribe {
                    // Runs once when this subscription starts, before any state is received.
                    fwaLoadingState.value = FwaLoadingState.LOADING_FWA_ANTENNA
                }
                .subscribe(),
        )
    }
    /**
     * As a data class, equals and hashCode use only res and ignore the var fields. A StateFlow
     * will not emit a ModemInfo that differs from the current value only in those fields.
     */
    data class ModemInfo(val res: AGSaveResponse? = null) {
        var commercialName: String
        var vendor: String? = null
        var hardwareVersion: String? = null
        var softwareVersion: String? = null
        var serialNumber: String? = null
        var upTime: Long? = null
        var location: String? = null
        var latestProvDate: String? = null
        var deviceType: String? = null

        /**
         * A null res, as in the default ModemInfo(), leaves every field null. commercialName is
         * then whatever the lookup returns for a null model name.
         */
        init {
            val deviceType = res?.mobileLineStatus?.oduData?.deviceType
            val vendor = res?.mobileLineStatus?.oduData?.vendor
            val hardwareVersion = res?.mobileLineStatus?.oduData?.hardwareVersion
            val softwareVersion = res?.mobileLineStatus?.oduData?.softwareVersion
            val serialNumber = res?.mobileLineStatus?.oduData?.serialNumber
            val upTime = res?.mobileLineStatus?.oduData?.upTime
            val location = res?.mobileLineStatus?.oduData?.ubicazione
            val latestProvDate = res?.mobileLineStatus?.oduData?.latestProvDate

            this.commercialName = Modems.getCommercialNameByModelName(deviceType, isAntenna = true)
            this.vendor = vendor
            this.hardwareVersion = hardwareVersion
            this.softwareVersion = softwareVersion
            this.serialNumber = serialNumber
            this.upTime = upTime
            this.location = location
            this.latestProvDate = latestProvDate
            this.deviceType = res?.mobileLineStatus?.oduData?.deviceType

        }
    }

    /**
     * cli and label are fixed when the object is built: the selected line's cli, and the current
     * time formatted from epoch seconds.
     */
    class AccessStatus(
        val accesType: AccessType = AccessType.Saved,
    ) {
        val cli = Session.selectedLineStore.get().cliForUi
        val label = currentTimeSeconds().formatEpochSeconds()
        val iconRes =
            when (accesType) {
                AccessType.Saved -> R.drawable.ic_save_24
                AccessType.Local -> R.drawable.ic_qualiti_local_24
                AccessType.Remote -> R.drawable.ic_qualiti_remote_24
            }

        /**
         * Only accesType counts, so two statuses built at different times for the same type are
         * equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AccessStatus) return false

            if (accesType != other.accesType) return false

            return true
        }

        override fun hashCode(): Int {
            return accesType.hashCode()
        }

        override fun toString(): String {
            return "AccessStatus(accesType=$accesType)"
        }
    }

    companion object {
        fun logError(
            model: OduModemViewModel?,
            e: Throwable,
            oduData: OduData?,
            step: String,
        ) {
            // A null oduData gives an empty model name, vendor and software version.
            val analytics: AnalyticsEvent =
                AnalyticsEvents
                    .oduError(
                        Modems.getCommercialNameByModelName(
                            oduData?.deviceType ?: "",
                            isAntenna = true,
                        ),
                        oduData?.vendor ?: "",
                        oduData?.softwareVersion ?: "",
                    )
            // An ApiGwException with code "E42" gives errorCode E42. With an empty code and
            // httpCode 503, it gives httpStatus 503. An httpCode not below Int.MAX_VALUE, or any
            // other exception type, gets the generic errore for the step.
            if (e is ApiGwException && e.code.isNotEmpty()) {
                analytics
                    .withErrorDetail(step, "errorCode", e.code)
            } else {
                if (e is ApiGwException) {
                    if (e.httpCode < Int.MAX_VALUE) {
                        analytics.withErrorDetail(step, "httpStatus", e.httpCode.toString())
                    } else {
                        analytics.withError(step, "errore")
                    }
                } else {
                    analytics.withError(step, "errore")
                }
            }
            trackEvent(analytics)
        }
    }
}
