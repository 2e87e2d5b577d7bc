/*
 * Collects the test elements found directly under an ag root into a list, which stays empty when
 * none appear.
 */
package it.ixdevex.centoottantasette.model.ngasp.response

import java.io.Serializable

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "ag", strict = false)
class ReadTestVelox : Serializable {
    @field:ElementList(inline = true, name = "test", required = false)
    var testsList: List<TestVelox> = ArrayList()

}
