/*
 * Holds one call's parsed result: an error code and description, an asId and a raw XML payload
 * string. Absent elements leave empty strings.
 */
package it.ixdevex.centoottantasette.model.ngasp.response

import org.simpleframework.xml.Element

/**
 *  Nga single rest call response wrapper
 */
class NgaspCall {
	@field:Element(name = "errorCode", required = false)
    var errorCode: String = ""
	@field:Element(name = "errorDescription", required = false)
    var errorDescription: String = ""
    @field:Element(name = "asId", required = false)
    var asId: String = ""
    @field:Element(name = "xmlDataResponse", required = false)
    var xmlDataResponse: String = ""
}
