package unnamed

import it.ixdevex.centoottantasette.model.apigw.BaseItaltelWifiResponse

class GetManagedDeviceResponse : BaseItaltelWifiResponse<GetManagedDeviceResponse>() {

    data class ManagedDevice(
        @ud.c_2("deviceId")
        val deviceId: String = "",

        @ud.c_2("manufacturer")
        val manufacturer: String = "",

        @ud.c_2("oui")
        val oui: String = "",

        @ud.c_2("serialNumber")
        val serialNumber: String = "",

        @ud.c_2("productClass")
        val productClass: String = "",

        @ud.c_2("softwareVersion")
        val softwareVersion: String = "",

        @ud.c_2("hardwareVersion")
        val hardwareVersion: String = "",

        @ud.c_2("deviceType")
        val deviceType: String? = null,

        @ud.c_2("creationDate")
        val creationDate: String = "",

        @ud.c_2("lastContactDate")
        val lastContactDate: String = ""
    )

    @ud.c_2("managedDeviceList")
    var managedDeviceList: List<ManagedDevice> = emptyList()

    /**
     * Second key holding the same kind of list; only read when managedDeviceList is empty.
     */
    @ud.c_2("managedDevices")
    val managedDevices: List<ManagedDevice> = emptyList()

    override fun onSuccess() {
        /**
         * managedDevices is used only when managedDeviceList came back empty, so readers need only
         * check managedDeviceList.
         */
        if (managedDeviceList.isEmpty() && managedDevices.isNotEmpty()) {
            managedDeviceList = managedDevices
        }
    }
}
