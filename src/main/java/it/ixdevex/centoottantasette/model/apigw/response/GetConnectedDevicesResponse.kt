/*
 * Turns a connected-devices reply, in which each resource carries a list of name/value pairs, into
 * flat ConnectedDevices records. Gson fills resourceList through the serialized names, and
 * onSuccess then maps each resource's variableList through getConnectedDevice. That method picks
 * out each known name's value and converts LastSeen from an ISO-8601 UTC timestamp into epoch
 * milliseconds as text. Missing or unparseable values become empty strings, so no field of a built
 * record is null.
 */
package it.ixdevex.centoottantasette.model.apigw.response

import it.ixdevex.centoottantasette.model.apigw.BaseItaltelWifiResponse
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class GetConnectedDevicesResponse : BaseItaltelWifiResponse<GetConnectedDevicesResponse>() {

    @SerializedName("resourceList")
    var resourceList: ArrayList<ResourceList>? = null

    /**
     * Has no SerializedName and is filled by onSuccess with one entry per resource, in the same
     * order; it keeps its previous value (null unless set before) when resourceList is null or
     * empty.
     */
    var devicesList: List<ConnectedDevices>? = null

    override fun onSuccess() {
        // The safe call compared with false is true only when resourceList is non-null and has at
        // least one entry.
        if (resourceList?.isNullOrEmpty() == false) {
            devicesList = resourceList?.map { resource ->
                getConnectedDevice(resource.variableList)
            }
        }
    }

    /**
     * Every field is a string defaulting to empty; when built by getConnectedDevice, lastSeen
     * holds epoch milliseconds as text, not the raw timestamp.
     */
    data class ConnectedDevices(
        @SerializedName("MAC")
        var mac: String = "",
        @SerializedName("Vendor")
        var vendor: String = "",
        @SerializedName("Hostname")
        var hostname: String = "",
        @SerializedName("Class")
        var deviceClass: String = "",
        @SerializedName("CanBeWired")
        var canBeWired: String = "",
        @SerializedName("IsFixed")
        var isFixed: String = "",
        @SerializedName("IP")
        var ip: String = "",
        @SerializedName("Band")
        var band: String = "",
        @SerializedName("Repeated")
        var repeated: String = "",
        @SerializedName("Operating")
        var operating: String = "",
        @SerializedName("Uptime")
        var uptime: String = "",
        @SerializedName("Traffic")
        var traffic: String = "",
        @SerializedName("Score")
        var score: String = "",
        @SerializedName("LastSeen")
        var lastSeen: String = ""
    )

    class ResourceList : Serializable {
        @SerializedName("resourceId")
        var resourceId = ""

        @SerializedName("variableList")
        var variableList: ArrayList<DeviceList> = ArrayList()
    }

    class DeviceList : Serializable {
        @SerializedName("variableName")
        var varName = ""

        @SerializedName("variableValue")
        var varValue = ""
    }

    companion object {
        fun getConnectedDevice(
            variableList: ArrayList<DeviceList>
        ): ConnectedDevices {
            // Each lookup takes the first pair whose name matches exactly, including case; a later
            // duplicate name is ignored, and a missing name yields an empty string.
            val mac = variableList.firstOrNull { it.varName == "MAC" }?.varValue.orEmpty()
            val vendor = variableList.firstOrNull { it.varName == "Vendor" }?.varValue.orEmpty()
            val hostname = variableList.firstOrNull { it.varName == "Hostname" }?.varValue.orEmpty()
            val deviceClass = variableList.firstOrNull { it.varName == "Class" }?.varValue.orEmpty()
            val canBeWired = variableList.firstOrNull { it.varName == "CanBeWired" }?.varValue.orEmpty()
            val isFixed = variableList.firstOrNull { it.varName == "IsFixed" }?.varValue.orEmpty()
            val ip = variableList.firstOrNull { it.varName == "IP" }?.varValue.orEmpty()
            val band = variableList.firstOrNull { it.varName == "Band" }?.varValue.orEmpty()
            val repeated = variableList.firstOrNull { it.varName == "Repeated" }?.varValue.orEmpty()
            val operating = variableList.firstOrNull { it.varName == "Operating" }?.varValue.orEmpty()
            val uptime = variableList.firstOrNull { it.varName == "Uptime" }?.varValue.orEmpty()
            val traffic = variableList.firstOrNull { it.varName == "Traffic" }?.varValue.orEmpty()
            val score = variableList.firstOrNull { it.varName == "Score" }?.varValue.orEmpty()
            // LastSeen is converted rather than copied: for example, 1970-01-01T00:00:01Z becomes
            // "1000".
            val lastSeen =
                variableList.firstOrNull { it.varName == "LastSeen" }?.varValue.dateToMillis()
            return ConnectedDevices(
                mac = mac,
                vendor = vendor,
                hostname = hostname,
                deviceClass = deviceClass,
                canBeWired = canBeWired,
                isFixed = isFixed,
                ip = ip,
                band = band,
                repeated = repeated,
                operating = operating,
                uptime = uptime,
                traffic = traffic,
                score = score,
                lastSeen = lastSeen
            )
        }

        /**
         * Returns an empty string for null input or for text that does not fit the pattern, so the
         * caller never sees a parse exception.
         */
        private fun String?.dateToMillis(): String {
            if (this == null) return ""
            // A new formatter is built on each call because SimpleDateFormat instances are not
            // thread-safe; Locale.ROOT keeps parsing independent of the device locale.
            val iso8601DateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT)
            // The quoted 'Z' is matched only as a literal letter, so this GMT zone is what makes
            // the time read as UTC instead of the device's default zone.
            iso8601DateFormat.timeZone = TimeZone.getTimeZone("GMT")
            return try {
                iso8601DateFormat.parse(this)?.time.toString()
            } catch (e: IllegalArgumentException) {
                ""
            } catch (e: ParseException) {
                ""
            }
        }
    }

}
