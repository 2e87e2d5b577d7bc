/*
 * Request body for a speed test on one tgu/deviceId pair, giving the test type, band, server and
 * protocol, which defaults to "HTTP".
 */
package it.ixdevex.centoottantasette.model.apigw.request

import com.google.gson.annotations.SerializedName

class TestVeloxBody(
    @SerializedName("tgu")
    var tgu: String = "",

    @SerializedName("deviceId")
    var deviceID: String = "",

    @SerializedName("tipoTest")
    var tipoTest: String = "",

    @SerializedName("banda")
    var banda: String = "",

    @SerializedName("server")
    var server: String = "",

    @SerializedName("protocollo")
    var protocollo: String = "HTTP",
) {

    companion object {

        /**
         * The two values provided for tipoTest.
         */
        const val TIPO_DOWNLOAD = "Download"
        const val TIPO_UPLOAD = "Upload"
    }
}
