package it.ixdevex.centoottantasette.model.apigw.request

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.SerializedName as JsonField

/**
 * As a data class, copy() is shallow: the copy shares the same resources list, so addResource on
 * either changes both.
 */
data class ItaltelBody(
    @JsonField("tgu")
    var tgu: String = "",

    @JsonField("serialNumber")
    var serialNumber: String = "",

    @JsonField("resources")
    var resources: ArrayList<Resource> = arrayListOf()
) {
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
         * Resources start empty.
         */
        fun body(tgu: String, serialNumber: String): ItaltelBody =
            ItaltelBody(
                tgu = tgu,
                serialNumber = serialNumber
            )
    }
}
