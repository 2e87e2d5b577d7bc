/*
 * Reply type built on the shared base class, with an empty onSuccess hook.
 */
package it.ixdevex.centoottantasette.model.apigw.response

import it.ixdevex.centoottantasette.model.apigw.BaseItaltelWifiResponse

class WsQuaserResponse : BaseItaltelWifiResponse<WsQuaserResponse>() {

    override fun onSuccess() {

    }
}
