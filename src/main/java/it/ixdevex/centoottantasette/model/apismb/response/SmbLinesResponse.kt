/*
 * Wraps the service's list of lines, found under lineetimmodem, with an error code and
 * description; absent keys leave an empty list and empty strings.
 */
package it.ixdevex.centoottantasette.model.apismb.response

import it.ixdevex.centoottantasette.model.apismb.BaseApiSmbResponse
import com.google.gson.annotations.SerializedName

class SmbLinesResponse : BaseApiSmbResponse<SmbLinesResponse>() {
	@SerializedName("lineetimmodem")
	val lineetimmodem: List<SmbLines> = listOf()

	@SerializedName("erroreCodice")
	val erroreCodice: String=""

	@SerializedName("erroreDescrizione")
	val erroreDescrizione: String=""
}
