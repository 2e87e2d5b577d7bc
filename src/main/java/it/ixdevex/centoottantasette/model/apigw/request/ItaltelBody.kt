/*
 * Gson request body with the same resource-list shape as GetBackuplistBody, keyed by serialNumber
 * instead of deviceId. As a data class, its equality includes the mutable resources list.
 */
package it.ixdevex.centoottantasette.model.apigw.request

import com.google.gson.annotations.SerializedName

data class ItaltelBody(
    @SerializedName("tgu")
    var tgu: String = "",

    @SerializedName("serialNumber")
    var serialNumber: String = "",

    @SerializedName("resources")
    var resources: ArrayList<Resource> = arrayListOf()
) {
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
         * Each call gets its own empty resources list, since Kotlin evaluates the default on every
         * construction.
         */
        fun body(tgu: String, serialNumber: String): ItaltelBody =
            ItaltelBody(
                tgu = tgu,
                serialNumber = serialNumber
            )
    }
}
