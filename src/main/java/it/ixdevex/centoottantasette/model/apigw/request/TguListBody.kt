package it.ixdevex.centoottantasette.model.apigw.request

import ud.c_2

/**
 * Carries several tgu values in one body. The list starts empty.
 */
data class TguListBody(
    @c_2("tguList")
    var tguList: ArrayList<String> = arrayListOf()
)
