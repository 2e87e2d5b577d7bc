/*
 * Simple XML model of an input element sent with a cli, an operation name, an optional
 * xmlDataRequest written as CDATA and an optional asId. tid defaults to the current epoch
 * milliseconds and provenienza to Android, both set when the object is built.
 */
package it.ixdevex.centoottantasette.model.ngasp.request

import org.simpleframework.xml.Element
import org.simpleframework.xml.Namespace
import org.simpleframework.xml.NamespaceList
import org.simpleframework.xml.Root

@NamespaceList(
    Namespace(prefix = "xsd", reference = "ser:espl"),
    Namespace(prefix = "ngasp", reference = "ser:ngasp")
)
@Root(name = "ngasp:input", strict = false)
data class NgaspCallBody(
    @field:Element(name = "ngasp:cli")
    val cli: String,
    @field:Element(name = "ngasp:operation")
    val operation: String,

    @field:Element(name = "ngasp:xmlDataRequest", required = false, data = true)
    val xmlDataRequest: String? = null,

    @field:Element(name = "ngasp:asId", required = false)
    val asId: String? = null,

    @field:Element(name = "xsd:tid")
    val tid: String = System.currentTimeMillis().toString(),
    @field:Element(name = "xsd:provenienza")
    val provenienza: String = "Android"
)
