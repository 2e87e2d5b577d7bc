/*
 * Models a Gson-read response whose device list may arrive under either managedDeviceList or
 * managedDevices. onSuccess merges the two, so readers can use managedDeviceList alone after it
 * runs.
 */
package unnamed

import it.ixdevex.centoottantasette.model.apigw.BaseItaltelWifiResponse

class GetManagedDeviceResponse : BaseItaltelWifiResponse<GetManagedDeviceResponse>() {

    /**
     * One device entry. Missing string fields default to empty, except deviceType, which defaults
     * to null.
     */
    data class ManagedDevice(
        @com.google.gson.annotations.SerializedName("deviceId")
        val deviceId: String = "",

        @com.google.gson.annotations.SerializedName("manufacturer")
        val manufacturer: String = "",

        @com.google.gson.annotations.SerializedName("oui")
        val oui: String = "",

        @com.google.gson.annotations.SerializedName("serialNumber")
        val serialNumber: String = "",

        @com.google.gson.annotations.SerializedName("productClass")
        val productClass: String = "",

        @com.google.gson.annotations.SerializedName("softwareVersion")
        val softwareVersion: String = "",

        @com.google.gson.annotations.SerializedName("hardwareVersion")
        val hardwareVersion: String = "",

        @com.google.gson.annotations.SerializedName("deviceType")
        val deviceType: String? = null,

        @com.google.gson.annotations.SerializedName("creationDate")
        val creationDate: String = "",

        @com.google.gson.annotations.SerializedName("lastContactDate")
        val lastContactDate: String = ""
    )

    @com.google.gson.annotations.SerializedName("managedDeviceList")
    var managedDeviceList: List<ManagedDevice> = emptyList()

    /**
     * Read-only fallback list, filled from the managedDevices key.
     */
    @com.google.gson.annotations.SerializedName("managedDevices")
    val managedDevices: List<ManagedDevice> = emptyList()

    /**
     * Copies managedDevices over only when managedDeviceList is empty. If both lists are filled,
     * managedDeviceList is kept, and if both are empty nothing changes.
     */
    override fun onSuccess() {
        if (managedDeviceList.isEmpty() && managedDevices.isNotEmpty()) {
            managedDeviceList = managedDevices
        }
    }
}
