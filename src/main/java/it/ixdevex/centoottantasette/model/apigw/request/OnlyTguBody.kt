/*
 * Gson request body whose only field is tgu, empty by default.
 */
package it.ixdevex.centoottantasette.model.apigw.request

import com.google.gson.annotations.SerializedName

class OnlyTguBody(

    @SerializedName("tgu")
    var tgu: String = ""

)
