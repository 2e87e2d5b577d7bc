package it.ixdevex.centoottantasette.model.apigw.request

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.SerializedName as c_2

/**
 * Carries several tgu values in one body. The list starts empty.
 */
data class TguListBody(
    @c_2("tguList")
    var tguList: ArrayList<String> = arrayListOf()
)
