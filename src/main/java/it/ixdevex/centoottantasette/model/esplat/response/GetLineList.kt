/*
 * Reads the line list reply and maps its entries to the app's Line model. Simple XML fills lines
 * from inline entries and then calls build through @Commit. toModelLine converts each remaining
 * entry, deriving Line.Type with typeMapper, while getType goes the other way, to a raw type
 * string.
 */
package it.ixdevex.centoottantasette.model.esplat.response

import it.ixdevex.centoottantasette.model.Line

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.core.Commit

class GetLineList {

 companion object {

  private const val TYPE_VOCE = "VOCE"
  private const val TYPE_NAKED = "NAKED"
  private const val TYPE_VOCE_ADSL = "VOCE_ADSL"
  private const val BBTYPE_FTTC = "FIBRA-FTTC"
  private const val BBTYPE_FTTH = "FIBRA-FTTH"

  /**
   * Only RTG and ADSL_RTG have their own strings. FTTC, FTTH and every other type become "NAKED",
   * so typeMapper needs the bbType to recover FTTC or FTTH.
   */
  fun getType(lineType : Line.Type): String {

   return when (lineType) {
    Line.Type.RTG     -> "VOCE"
    Line.Type.ADSL_RTG -> "VOCE_ADSL"
    else               -> "NAKED"
   }
  }

  /**
   * Branches are tried in order with case-sensitive matches, and FWA from lineTypeFromCics wins
   * over any type. For example, type "NAKED" with bbType "FIBRA-FTTH" gives FTTH, while NAKED with
   * an empty or unknown bbType, or any unknown type, gives NAKED.
   */
  fun typeMapper(type: String, bbType: String, lineTypeFromCics: String, fullNumber: String = "") =
   when {
   /**
    * this is to separate FWA lines from naked lines
    */
   lineTypeFromCics.equals("FWA") -> Line.Type.FWA
   type.equals(TYPE_VOCE)         -> Line.Type.RTG
   type.equals(TYPE_VOCE_ADSL)    -> Line.Type.ADSL_RTG
   type.equals(TYPE_NAKED) && bbType.equals(BBTYPE_FTTC) -> Line.Type.FTTC
   type.equals(TYPE_NAKED) && bbType.equals(BBTYPE_FTTH) -> Line.Type.FTTH
   else               -> Line.Type.NAKED
  }
 }

 @field:ElementList(inline = true, required = false, entry = "lines")
 var lines = mutableListOf<ResponseLine>()

 // Drops lines that carry no number at all
 @Commit
 fun build() {
  // A line is kept if any one of the three numbers is set.
  lines.removeAll { it.codeNumber.isEmpty() && it.phoneNumber.isEmpty() && it.fullNumber.isEmpty() }
 }


 class ResponseLine {

  @field:Element(name = "downSpeed", required = false)
  var downSpeed: Int = 0

  @field:Element(name = "hasIptv", required = false)
  var hasIptv: Boolean = false

  @field:Element(name = "hasSky", required = false)
  var hasSky: Boolean = false

  @field:Element(name = "hasTimvision", required = false)
  var hasTimvision: Boolean = false

  @field:Element(name = "hasVoip", required = false)
  var hasVoip: Boolean = false

  @field:Element(name = "upSpeed", required = false)
  var upSpeed: Int = 0

  @field:Element(name = "bbtype", required = false)
  var bbtype: String = ""

  @field:Element(name = "type", required = false)
  var type: String = ""

  @field:Element(name = "codeNumber", required = false)
  var codeNumber: String = ""

  @field:Element(name = "phoneNumber", required = false)
  var phoneNumber: String = ""

  @field:Element(name = "fullNumber", required = false)
  var fullNumber: String = ""

  @field:Element(name = "DBSS", required = false)
  var DBSS = ""

  /**
   * Passes an empty lineTypeFromCics, so FWA is never produced here; isDBSS is true only for
   * exactly "SI".
   */
  fun toModelLine() = Line(
   type = typeMapper(type, bbtype, ""),
   downSpeed = downSpeed,
   upSpeed = upSpeed,
   codeNumber = codeNumber,
   phoneNumber = phoneNumber,
   fullNumber = fullNumber,
   hasIptv = hasIptv,
   hasSky = hasSky,
   hasTimvision = hasTimvision,
   hasVoip = hasVoip,
   isDBSS = DBSS == "SI"
  )
 }
}
