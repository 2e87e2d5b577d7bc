package it.ixdevex.centoottantasette.model.apigw.request

import ud.c_2

/**
 * xmlDataRequest is passed on as a plain string. Nothing here builds or checks it.
 */
class UpdateHomeNetworkBody(
    @c_2("cli")
    var cli: String = "",
    @c_2("xmlDataRequest")
    var xmlDataRequest: String = "",
)
