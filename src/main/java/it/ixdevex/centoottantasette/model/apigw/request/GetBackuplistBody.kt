package it.ixdevex.centoottantasette.model.apigw.request

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Defaults allow construction with no arguments.
 */
class GetBackuplistBody(
    @JsonField("tgu")
    var tgu: String = "",

    @JsonField("deviceId")
    var deviceId: String = "",

    @JsonField("resources")
    var resources: ArrayList<Resource> = arrayListOf()
) {
    /**
     * Appends without checking resourceId, so repeated calls keep duplicates in call order; the
     * list is changed in place.
     */
    fun addResource(resourceId: String, variableList: List<String>) {
        resources.add(Resource(resourceId, variableList))
    }

    data class Resource(
        @JsonField("resourceId")
        var resourceId: String = "",

        @JsonField("variableList")
        var variableList: List<String> = arrayListOf()
    )

    companion object {
        /**
         * Body minimale per getBackuplist.
         */
        fun body(tgu: String, deviceId: String): GetBackuplistBody =
            GetBackuplistBody(
                tgu = tgu,
                deviceId = deviceId
            )
    }
}
