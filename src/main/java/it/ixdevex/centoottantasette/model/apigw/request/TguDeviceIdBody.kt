/*
 * Request body that identifies one device by its tgu and deviceId.
 */
package it.ixdevex.centoottantasette.model.apigw.request

import com.google.gson.annotations.SerializedName

class TguDeviceIdBody(
    @SerializedName("tgu")
    var tgu: String = "",
    @SerializedName("deviceId")
    var deviceId: String = "",
)
