/*
 * Request body carrying a list of tgu values, empty by default.
 */
package it.ixdevex.centoottantasette.model.apigw.request

import com.google.gson.annotations.SerializedName

data class TguListBody(
    @SerializedName("tguList")
    var tguList: ArrayList<String> = arrayListOf()
)
