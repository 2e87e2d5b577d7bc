// Stand-in for net.mm2d mmupnp (not served by the registry): a UPnP device found by an SSDP search,
// with the fields of its description XML. The app reads it in
// property form (UpnpEntry) and in call form (Modem): both are here. Own code written from the callers.
package net.mm2d.upnp

class Device(
    /** Address the SSDP answer came from. */
    val ip: String,
    /** LOCATION of the SSDP answer: where the description was read. */
    val url: String,
    /** The description XML as read. */
    val description: String,
    private val fields: Map<String, String>,
    val serviceList: List<Service>,
    val expiryTime: Long,
) {
    val friendlyName: String get() = fields["friendlyName"].orEmpty()
    val manufacturer: String get() = fields["manufacturer"].orEmpty()
    val modelName: String get() = fields["modelName"].orEmpty()
    val modelNumber: String get() = fields["modelNumber"].orEmpty()
    val serialNumber: String get() = fields["serialNumber"].orEmpty()
    val presentationUrl: String get() = fields["presentationURL"].orEmpty()
    val deviceTypeComplete: String get() = fields["deviceType"].orEmpty()
    val udn: String get() = fields["UDN"].orEmpty()

    fun friendlyName(): String = friendlyName
    fun manufacturer(): String = manufacturer
    fun modelName(): String = modelName
    fun modelNumber(): String = modelNumber
    fun modelDescription(): String = fields["modelDescription"].orEmpty()
    fun deviceType(): String = deviceTypeComplete
    fun expiryTime(): Long = expiryTime
    fun id(): String = udn

    override fun toString() = "Device($ip, $friendlyName, $deviceTypeComplete)"
}

/** One service of a device description. */
class Service(val serviceType: String, val controlUrl: String, val scpdUrl: String)
