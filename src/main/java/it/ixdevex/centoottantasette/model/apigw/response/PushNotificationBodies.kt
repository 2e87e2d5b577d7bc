/*
 * Builds Gson-mapped JSON bodies for registering a device for push notifications, with an optional
 * list of per-line settings. getBodyWithLines copies every device field of a
 * PushNotificationLoginBody into a PushNotificationLoginBodyLines and attaches the lines that
 * getArrayfromMap builds from a map. All fields are mutable vars with defaults, so callers can
 * create an empty body and fill it in afterwards.
 */
package it.ixdevex.centoottantasette.model.apigw.response

import com.google.gson.annotations.SerializedName

object PushNotificationBodies {
    data class PushNotificationLoginBody(
        @SerializedName("uuid") var uuid: String = "",
        @SerializedName("registrationId") var registrationId: String = "",
        @SerializedName("appName") var appName: String = "TIMMODEM",
        @SerializedName("appVersion") var appVersion: String = "",
        @SerializedName("osFamily") var osFamily: String = "Android",
        @SerializedName("osVersion") var osVersion: String = "",
        @SerializedName("deviceModel") var deviceModel: String = "",
        @SerializedName("deviceBrand") var deviceBrand: String = "",
        @SerializedName("mobileOperatorNtw") var mobileOperatorNtw: String = "",
        @SerializedName("osNotification") var osNotification: String = ""
    )

    /**
     * It has the same fields as PushNotificationLoginBody plus lines, which has no default and so
     * must always be passed in.
     */
    data class PushNotificationLoginBodyLines(
        @SerializedName("uuid") var uuid: String = "",
        @SerializedName("registrationId") var registrationId: String = "",
        @SerializedName("appName") var appName: String = "TIMMODEM",
        @SerializedName("appVersion") var appVersion: String = "",
        @SerializedName("osFamily") var osFamily: String = "Android",
        @SerializedName("osVersion") var osVersion: String = "",
        @SerializedName("deviceModel") var deviceModel: String = "",
        @SerializedName("deviceBrand") var deviceBrand: String = "",
        @SerializedName("mobileOperatorNtw") var mobileOperatorNtw: String = "",
        @SerializedName("osNotification") var osNotification: String = "",
        @SerializedName("lines") var lines: ArrayList<GetConsentsResponse.Lines>
    )

    /**
     * Creates one Lines per map entry, in the map's iteration order: the key becomes msisdn and
     * the value becomes pushEnabled. For example, {"k1" to "v1"} yields a single Lines with msisdn
     * "k1" and pushEnabled "v1". An empty map yields an empty list.
     */
    private fun getArrayfromMap(consentsMap: Map<String, String>): ArrayList<GetConsentsResponse.Lines> {
        val consentsList: ArrayList<GetConsentsResponse.Lines> = ArrayList()
        for ((key, value) in consentsMap) {
            val lineToAdd = GetConsentsResponse.Lines()
            lineToAdd.msisdn = key
            lineToAdd.pushEnabled = value
            consentsList.add(lineToAdd)
        }
        return consentsList
    }

    fun getBodyWithLines(
        pushNotificationLoginBody: PushNotificationLoginBody,
        lines: Map<String, String>
    ): PushNotificationLoginBodyLines {

        // The arguments are positional and must follow the constructor order; a field added to
        // both classes must also be added here, or it keeps its default.
        return PushNotificationLoginBodyLines(
            pushNotificationLoginBody.uuid,
            pushNotificationLoginBody.registrationId,
            pushNotificationLoginBody.appName,
            pushNotificationLoginBody.appVersion,
            pushNotificationLoginBody.osFamily,
            pushNotificationLoginBody.osVersion,
            pushNotificationLoginBody.deviceModel,
            pushNotificationLoginBody.deviceBrand,
            pushNotificationLoginBody.mobileOperatorNtw,
            pushNotificationLoginBody.osNotification,
            getArrayfromMap(lines)
        )
    }
}
