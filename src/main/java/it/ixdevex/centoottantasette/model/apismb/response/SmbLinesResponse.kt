package it.ixdevex.centoottantasette.model.apismb.response

import it.ixdevex.centoottantasette.model.apismb.BaseApiSmbResponse
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.SerializedName as JsonField

class SmbLinesResponse : BaseApiSmbResponse<SmbLinesResponse>() {
	/**
	 * Empty list when no lines are returned; both error fields stay empty unless the response
	 * includes them.
	 */
	@JsonField("lineetimmodem")
	val lineetimmodem: List<SmbLines> = listOf()

	@JsonField("erroreCodice")
	val erroreCodice: String=""

	@JsonField("erroreDescrizione")
	val erroreDescrizione: String=""
}
