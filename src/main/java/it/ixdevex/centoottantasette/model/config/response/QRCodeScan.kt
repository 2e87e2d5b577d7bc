/*
 * Keeps the `qrCodeScan` element's `enabled` attribute as a raw string, empty when absent.
 */
package it.ixdevex.centoottantasette.model.config.response

import java.io.Serializable
import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root

@Root(name = "qrCodeScan", strict = false)
class QRCodeScan : Serializable {

    @field:Attribute(name = "enabled", required = false)
    var Enabled: String = ""
}
