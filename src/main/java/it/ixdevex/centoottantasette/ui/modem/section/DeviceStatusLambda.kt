/*
 * Dispatches on caseId between two unrelated bodies, reading the same four captured slots as
 * different types in each case. Case 0 takes a device status response and copies its HW, FW, SN,
 * VENDOR, TIPO and provisioning-date entries into the saved response's ODU data and into the modem
 * info. It then requests the resource configuration for the response's line on the IO scheduler
 * and subscribes to it. Any other caseId reads the argument as a module install response and may
 * start the QR scanner. Callers must fill the captures in the order each case casts them, or the
 * casts throw ClassCastException.
 */
package it.ixdevex.centoottantasette.ui.modem.section

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.text.contextmenu.internal.UnaryAppLambdas
import androidx.compose.foundation.ScreenEventCallbacks
import androidx.lifecycle.q_2
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse
import helpers.subscribeOnIo
import helpers.subscribeWithHandlers
import io.reactivex.internal.operators.single.e_2
import it.ixdevex.centoottantasette.model.apigw.response.GetDeviceStatusResponse
import it.ixdevex.centoottantasette.model.apigw.response.getDevice
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.server.response.modem.model.Modems
import it.ixdevex.centoottantasette.ui.more.qrcodescanwifi.QrScanViewModel

class DeviceStatusLambda(
    val captureA: Any?,
    val captureB: Any?,
    val captureC: Any?,
    val captureD: Any?,
    val caseId: Int,
) : Function1<Any?, Any?> {

    /**
     * Returns the result of subscribeWithHandlers for case 0 and Unit for every other case.
     */
    override fun invoke(argument: Any?): Any? {
        when (caseId) {
            0 -> {
                val response = captureA as AGSaveResponse
                val modemInfo = captureB as ModemViewModel.ModemInfo
                val viewModel = captureC as ModemViewModel
                val configId = captureD as String
                val statusResponse = argument as GetDeviceStatusResponse
                val mobileLineStatus = response.mobileLineStatus
                // The saved response's ODU data is changed in place, so any holder of this
                // AGSaveResponse sees the new device fields before the configuration request below
                // is made.
                mobileLineStatus.oduData.hardwareVersion =
                    statusResponse.resourceList.getDevice("HW")
                mobileLineStatus.oduData.softwareVersion =
                    statusResponse.resourceList.getDevice("FW")
                mobileLineStatus.oduData.serialNumber =
                    statusResponse.resourceList.getDevice("SN")
                mobileLineStatus.oduData.vendor =
                    statusResponse.resourceList.getDevice("VENDOR")
                mobileLineStatus.oduData.deviceType =
                    statusResponse.resourceList.getDevice("TIPO")
                mobileLineStatus.oduData.latestProvDate =
                    statusResponse.resourceList.getDevice("DATA ULTIMO PROV")

                // The commercial name is looked up from the TIPO entry, with null as the second
                // argument and true as the third.
                modemInfo.commercialName = Modems.getCommercialNameByModelName(
                    statusResponse.resourceList.getDevice("TIPO"),
                    null,
                    true
                )
                // Location is taken from the saved response's ODU data, because the status list is
                // not read for it.
                modemInfo.location = response.mobileLineStatus.oduData.ubicazione
                modemInfo.hardwareVersion = statusResponse.resourceList.getDevice("HW")
                modemInfo.softwareVersion = statusResponse.resourceList.getDevice("FW")
                modemInfo.serialNumber = statusResponse.resourceList.getDevice("SN")
                modemInfo.vendor = statusResponse.resourceList.getDevice("VENDOR")
                statusResponse.resourceList.getDevice("TIPO")
                modemInfo.latestProvDate = statusResponse.resourceList.getDevice("DATA ULTIMO PROV")

                // The configuration request is keyed by the response's cli and the captured
                // configId.
                val single = viewModel.modemRepository
                    .getResourceConfiguration(response.cli, configId)
                    .subscribeOnIo()
                return e_2(single, UnaryAppLambdas(viewModel, response))
                    .subscribeWithHandlers(ScreenEventCallbacks(response, 9))
            }
            else -> {
                val viewModel = captureA as QrScanViewModel
                val activity = captureB as Activity
                val context = captureC as Context
                val lifecycleOwner = captureD as q_2
                val installResponse = argument as ModuleInstallResponse
                // The scanner starts only when both checks pass: the modules are already installed
                // and the current UI state has no surface request. This keeps a scanner whose
                // surface is already requested from being started again.
                if (installResponse.areModulesAlreadyInstalled()) {
                    val uiState = viewModel.uiStateFlow.value
                    if (uiState.surfaceRequest == null) {
                        viewModel.startScanner(activity, context, lifecycleOwner)
                    }
                }
                return Unit
            }
        }
    }
}
