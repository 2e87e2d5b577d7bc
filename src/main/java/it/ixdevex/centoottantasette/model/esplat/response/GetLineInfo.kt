/*
 * Line info payload: an optional lineInfo holding district and number, plus a lineTypeCode
 * defaulting to empty.
 */
package it.ixdevex.centoottantasette.model.esplat.response

import androidx.camera.core.impl.ConcatAndInsetsHelpers

import org.simpleframework.xml.Element

class GetLineInfo {

 @field:Element(name = "lineInfo", required = false)
 var lineInfo: LineInfo? = null

 @field:Element(name = "lineTypeCode", required = false)
 var lineTypeCode: String = ""

 class LineInfo {

  @field:Element(name = "phoneDistrict", required = false)
  var phoneDistrict: String = ""

  @field:Element(name = "phoneNumber", required = false)
  var phoneNumber: String = ""

  /**
   * Passes the district first and the number second to concatPair; either may be an empty string
   * when its element is missing.
   */
  fun fullNumber(): String = ConcatAndInsetsHelpers.concatPair(phoneDistrict, phoneNumber)

 }

}
