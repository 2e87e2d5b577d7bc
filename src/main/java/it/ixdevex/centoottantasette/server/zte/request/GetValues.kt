/*
 * Builds the SOAP body of a ConfigurationManagement GetValues request for Simple XML. The public
 * constructor pairs the given paths with a fresh GetContentPathList, and init then copies each
 * path, in order, into the inline ContentPath list. The result is u:GetValues wrapping
 * cms:ContentPathList, with the namespace and schema attributes taken from the nested classes'
 * defaults.
 */
package it.ixdevex.centoottantasette.server.zte.request

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList

data class GetValues private constructor(
    private val path: List<String>,
    @field:Element(name = "u:GetValues", required = false)
    private var getSupportedDataModels: GetContentPathList
) {

    // The requested paths end up as ContentPath entries of the nested list
    init {
        // Because each public construction gets its own empty list, ["A", "B"] yields exactly two
        // ContentPath elements, A then B.
        getSupportedDataModels.contentPath.searchDepth.addAll(path)
    }

    /**
     * A new GetContentPathList per call keeps requests from sharing one path list.
     */
    constructor(path: List<String>) : this(path, GetContentPathList())

    // A request without paths cannot be built
    constructor() : this(throw NullPointerException())

    /**
     * Written as the u:GetValues element, which declares the u prefix for itself.
     */
    data class GetContentPathList(
        @field:Attribute(name = "xmlns:u", required = false)
        private var encodingStyle: String = "urn:schemas-upnp-org:service:ConfigurationManagement:2",

        @field:Element(name = "cms:ContentPathList", required = false)
        var contentPath: GetContentPath = GetContentPath()
    )

    /**
     * Written as cms:ContentPathList, carrying the cms, xsi and schemaLocation declarations that
     * the list entries sit under.
     */
    data class GetContentPath(
        @field:Attribute(name = "xmlns:cms", required = false)
        private var a: String = "urn:schemas-upnp-org:dm:cms",

        @field:Attribute(name = "xmlns:xsi", required = false)
        private var b: String = "http://www.w3.org/2001/XMLSchema-instance",

        @field:Attribute(name = "xsi:schemaLocation", required = false)
        private var c: String = "urn:schemas-upnp-org:dm:cms http://www.upnp.org/schemas/dm/cms.xsd",

        @field:ElementList(
            entry = "ContentPath",
            inline = true,
            required = false
        )
        var searchDepth: MutableList<String> = ArrayList()
    )

}
