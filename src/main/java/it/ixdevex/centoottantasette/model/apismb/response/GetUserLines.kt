/*
 * Describes one of a user's lines as the service returns it, filled by Gson from the named JSON
 * keys; other code can only read the fields, which stay false or empty when their key is missing.
 */
package it.ixdevex.centoottantasette.model.apismb.response

import com.google.gson.annotations.SerializedName

class GetUserLines {
	@SerializedName("flagBlock")
	var flagBlock: Boolean=false
		private set

	@SerializedName("iccidMaster")
	val iccidMaster: String=""

	@SerializedName("line")
	val line: String=""

	@SerializedName("scope")
	val scope: String=""

	@SerializedName("contractId")
	val contractId: String=""

	@SerializedName("type")
	val type: String=""

	@SerializedName("status")
	val status: String=""

	@SerializedName("lineaFatturante")
	val lineaFatturante: String=""
}
