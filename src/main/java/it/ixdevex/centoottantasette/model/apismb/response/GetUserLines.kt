package it.ixdevex.centoottantasette.model.apismb.response

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.SerializedName as JsonField

class GetUserLines {
	@JsonField("flagBlock")
	var flagBlock: Boolean=false
		/**
		 * Only written during deserialization; false when flagBlock is missing from the response.
		 */
		private set

	@JsonField("iccidMaster")
	val iccidMaster: String=""

	@JsonField("line")
	val line: String=""

	@JsonField("scope")
	val scope: String=""

	@JsonField("contractId")
	val contractId: String=""

	@JsonField("type")
	val type: String=""

	@JsonField("status")
	val status: String=""

	@JsonField("lineaFatturante")
	val lineaFatturante: String=""
}
