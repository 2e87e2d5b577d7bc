package it.ixdevex.centoottantasette.model.apigw.request

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.SerializedName as c_2

/**
 * Holds a single tgu and deviceId pair. Both are empty strings unless assigned.
 */
class TguDeviceIdBody(
    @c_2("tgu")
    var tgu: String = "",
    @c_2("deviceId")
    var deviceId: String = "",
)
