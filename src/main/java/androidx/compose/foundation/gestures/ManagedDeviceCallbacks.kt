/*
 * Runs one of two callback bodies, chosen by kind: kind 6 hides the software keyboard and clears
 * focus, and any other kind reads an Either result, picks a managed device and writes its identity
 * fields into the captured response's ODU data. That second branch returns the device id. Each
 * branch casts both captured values to its own types, so they must match the kind.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package androidx.compose.foundation.gestures

import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import kotlin.NoWhenBranchMatchedException
import unnamed.GetManagedDeviceResponse

/**
 * Same multi-case lambda pattern as PopupButtonLabel, but with two captured values. Any kind above 9 runs the
 * managed-device branch.
 */
class ManagedDeviceCallbacks(
    val kind: Int,
    val capturedFirst: Any?,
    val capturedSecond: Any?
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        6 -> {
            val keyboardController = capturedFirst as androidx.compose.ui.platform.SoftwareKeyboardController?
            val focusManager = capturedSecond as androidx.compose.ui.focus.FocusManager
            keyboardController?.hide()
            focusManager.clearFocus(false)

            Unit
        }
        else -> {
            val repository = capturedFirst as ModemRepository?
            val response = capturedSecond as AGSaveResponse
            val result = p1 as functional.Either<*, *>
            // A Failure becomes null and takes the same path as a missing list, so the ODU fields
            // are overwritten with no-device values.
            val value: Any? = when (result) {
                is functional.Either.Success<*> -> result.value
                is functional.Either.Failure<*> -> null
                else -> throw NoWhenBranchMatchedException()
            }
            val managedResponse = value as GetManagedDeviceResponse?
            val managedDeviceList = managedResponse?.managedDeviceList
            // First managed device whose type is one of the supported outdoor units
            val device: GetManagedDeviceResponse.ManagedDevice? = if (managedDeviceList != null) {
                // This throws when no repository was captured, but only when a device list is
                // present.
                repository!!
                // Sorting first means the comparator's order picks the winner when several
                // supported types appear. An empty list yields null.
                managedDeviceList.sortedWith(unnamed.DeviceComparator(6)).firstOrNull {
                    listOf(
                        "ZTE MF268", "ZTE MC7010", "Telsey P90", "Zyxel NR7303",
                        "ZTE MC889", "ZTE MC889A", "TP-Link NE211"
                    ).contains(it.deviceType)
                }
            } else {
                null
            }
            // oduData is changed in place, so the captured response object is modified.
            val oduData = response.mobileLineStatus.oduData
            val deviceId = device?.deviceId
            // With no match, deviceId becomes an empty string while deviceType becomes null.
            oduData.deviceId = (deviceId ?: "")
            oduData.deviceType = (device?.deviceType)
            oduData.vendor = (app.helpers.DataUtils.orEmptyString(device?.manufacturer))
            oduData.serialNumber = (app.helpers.DataUtils.orEmptyString(device?.serialNumber))
            oduData.softwareVersion = (app.helpers.DataUtils.orEmptyString(device?.softwareVersion))
            oduData.hardwareVersion = (app.helpers.DataUtils.orEmptyString(device?.hardwareVersion))
            device?.deviceId ?: ""
        }
    }
}
