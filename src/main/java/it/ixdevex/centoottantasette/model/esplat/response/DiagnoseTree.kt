/*
 * Maps one TITLE node of a diagnose tree from its XML attributes, with its choices nested under
 * OPTIONS; all three tree classes are Serializable, so a parsed node can be serialized whole.
 */
package it.ixdevex.centoottantasette.model.esplat.response

import java.io.Serializable

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "TITLE", strict = false)
class DiagnoseTree : Serializable {

 @field:Attribute(name = "NAME", required = false)
 var name: String = ""

 @field:Attribute(name = "TEXT", required = false)
 var text: String = ""

 @field:Attribute(name = "IMG", required = false)
 var img: String = ""

 @field:Attribute(name = "VAR", required = false)
 var treeVar: String = ""

 @field:Element(name = "OPTIONS", required = false)
 var opt: DiagnoseTreeOptions = DiagnoseTreeOptions()

}
