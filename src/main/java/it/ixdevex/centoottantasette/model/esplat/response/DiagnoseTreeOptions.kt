/*
 * Wraps the OPTION entries listed inline under OPTIONS; the list is empty when none appear.
 */
package it.ixdevex.centoottantasette.model.esplat.response

import java.io.Serializable

import org.simpleframework.xml.ElementList

class DiagnoseTreeOptions : Serializable{

 @field:ElementList(inline = true, required = false, entry = "OPTION")
 var options = mutableListOf<DiagnoseTreeOption>()

}
