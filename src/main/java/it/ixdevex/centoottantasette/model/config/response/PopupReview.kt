/*
 * Reads the review-popup threshold, which stays 0 when `thresholdReview` is absent.
 */
package it.ixdevex.centoottantasette.model.config.response

import java.io.Serializable
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "popupReview", strict = false)
class PopupReview : Serializable {

    @field:Element(name = "thresholdReview", required = false)
    var ThresholdReview: Int = 0
}
