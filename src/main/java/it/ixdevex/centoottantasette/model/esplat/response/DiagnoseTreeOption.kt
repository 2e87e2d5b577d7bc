/*
 * One OPTION entry of a DiagnoseTree, read from NAME, TEXT and TARGET attributes that default to
 * empty strings.
 */
package it.ixdevex.centoottantasette.model.esplat.response

import java.io.Serializable

import org.simpleframework.xml.Attribute

class DiagnoseTreeOption : Serializable{

 @field:Attribute(name = "NAME", required = false)
 var name: String = ""

 @field:Attribute(name = "TEXT", required = false)
 var text: String = ""

 @field:Attribute(name = "TARGET", required = false)
 var target: String = ""
}
