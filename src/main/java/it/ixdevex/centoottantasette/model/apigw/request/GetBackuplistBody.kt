/*
 * Gson-serialized request body carrying tgu, deviceId and a list of resources, each pairing a
 * resource id with variable names. Callers build it with body(), then append resources through
 * addResource.
 */
package it.ixdevex.centoottantasette.model.apigw.request

import com.google.gson.annotations.SerializedName

class GetBackuplistBody(
    @SerializedName("tgu")
    var tgu: String = "",

    @SerializedName("deviceId")
    var deviceId: String = "",

    @SerializedName("resources")
    var resources: ArrayList<Resource> = arrayListOf()
) {
    /**
     * Appends to the same list every time, so a repeated resourceId yields duplicate entries; no
     * merging happens.
     */
    fun addResource(resourceId: String, variableList: List<String>) {
        resources.add(Resource(resourceId, variableList))
    }

    data class Resource(
        @SerializedName("resourceId")
        var resourceId: String = "",

        @SerializedName("variableList")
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
