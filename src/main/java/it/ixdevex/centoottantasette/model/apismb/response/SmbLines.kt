package it.ixdevex.centoottantasette.model.apismb.response

import it.ixdevex.centoottantasette.model.Line
import it.ixdevex.centoottantasette.utils.Result2
import com.google.gson.annotations.SerializedName

class SmbLines {
	@SerializedName("linea")
	val linea: String=""

	@SerializedName("statolinea")
	val statolinea: String=""

	@SerializedName("tipologiaservizio")
	val tipologiaservizio: String=""

	@SerializedName("tecnologia")
	val tecnologia: String=""

	@SerializedName("velocitanominale")
	val velocitanominale: String=""

	@SerializedName("statovelocita")
	val statovelocita: String=""

	@SerializedName("dataattivazionevelocita")
	val dataattivazionevelocita: String=""

	@SerializedName("datacessazionevelocita")
	val datacessazionevelocita: String=""

	fun toModelLine(): Line {
		// Skip the first 9 characters, then split into download and upload speeds
		val e = velocitanominale.drop(9).replace("/", "-")
		// After the first 9 characters are dropped, "100/20" and "100-20" both give ["100","20"].
		// w may have a single part, in which case the upload speed is 0.
		val w = e.split("-").map { it.trim() }

		// The first match wins, so a value naming both FTTH and FTTC maps to FTTH.
		val type=when {
			tecnologia.contains("fwa",true) -> Line.Type.FWA
			tecnologia.contains("ftth",true) -> Line.Type.FTTH
			tecnologia.contains("fttc",true) || tecnologia.contains("vdsl",true) -> Line.Type.FTTC
			tecnologia.contains("adsl",true) -> Line.Type.ADSL
			else -> Line.Type.None
		}

		val state=when {
			// Attivo is matched at the start and the other states at the end, so a status starting
			// with "attivo" is Attivo whatever it ends with.
			statolinea.startsWith("attivo",true) -> Line.State.Attivo
			statolinea.endsWith("sospeso",true) -> Line.State.Sospeso
			statolinea.endsWith("cessato",true) -> Line.State.Cessato
			else -> Line.State.Unknown
		}
		
		return Line(
			type=type,
			downSpeed=w[0].toNominalSpeed(),
			upSpeed=w.getOrNull(1)?.toNominalSpeed() ?: 0,
			codeNumber="",
			phoneNumber=linea,
			fullNumber=linea,
			hasIptv=false,
			hasSky=false,
			hasTimvision=false,
			hasVoip=false,
			isDBSS=false,
			state=state,
			isBusiness=true
			)
	}

	// Speed in Mbit/s; values in Gbit/s are converted, unparsable values give 0
	private fun String.toNominalSpeed(): Int {
		val result: Result2<Int> = try {
			Result2.Success(run {
				val v=this.replace(",",".")

				// "2,5G" becomes 2.5 * 1000 = 2500; "100M" becomes 100.
				if(v.contains("g",true)) (v.replace("G","",true).toFloat() * 1000).toInt() else v.replace("M","").toFloat().toInt()
			})
		} catch (e: Exception) {
			Result2.Failure(e)
		}
		return result.getOrDefault(0)
	}
}
