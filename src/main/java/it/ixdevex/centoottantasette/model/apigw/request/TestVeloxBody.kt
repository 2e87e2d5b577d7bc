package it.ixdevex.centoottantasette.model.apigw.request

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.SerializedName as c_2

/**
 * tipoTest takes TIPO_DOWNLOAD or TIPO_UPLOAD. protocollo is "HTTP" unless the caller sets it.
 */
class TestVeloxBody(
    @c_2("tgu")
    var tgu: String = "",

    @c_2("deviceId")
    var deviceID: String = "",

    @c_2("tipoTest")
    var tipoTest: String = "",

    @c_2("banda")
    var banda: String = "",

    @c_2("server")
    var server: String = "",

    @c_2("protocollo")
    var protocollo: String = "HTTP",
) {

    companion object {

        const val TIPO_DOWNLOAD = "Download"
        const val TIPO_UPLOAD = "Upload"
    }
}
