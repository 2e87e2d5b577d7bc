/*
 * Maps the user-info JSON from the SMB API via Gson's field annotations and exposes two derived
 * views. String fields default to empty strings and the line list to an empty list. modelLines
 * turns the active fixed lines into model Line objects. toEither first applies the base class
 * check, then authorizes the user from customerMarketSegment and profile.
 */
package it.ixdevex.centoottantasette.model.apismb.response

import it.ixdevex.centoottantasette.model.Line
import it.ixdevex.centoottantasette.model.apismb.ApiSmbException
import it.ixdevex.centoottantasette.model.apismb.BaseApiSmbResponse
import functional.Either
import com.google.gson.annotations.SerializedName

class UserInfoResponse : BaseApiSmbResponse<UserInfoResponse>() {

    @field:SerializedName("sottoMarcaggioMarketingBUMobile")
    val sottoMarcaggioMarketingBUMobile: String = ""

    @field:SerializedName("lastName")
    val lastName: String = ""

    @field:SerializedName("lastLogin")
    val lastLogin: String = ""

    @field:SerializedName("previousLastLogin")
    val previousLastLogin: String = ""

    @field:SerializedName("sottoMarcaggioMarketingBUFisso")
    val sottoMarcaggioMarketingBUFisso: String = ""

    @field:SerializedName("companyName")
    val companyName: String = ""

    @field:SerializedName("segmentoCaringBUFisso")
    val segmentoCaringBUFisso: String = ""

    @field:SerializedName("lastChangePassword")
    val lastChangePassword: String = ""

    @field:SerializedName("iss")
    val iss: String = ""

    @field:SerializedName("login")
    val login: String = ""

    @field:SerializedName("sottoSegmentoCaringBUMobile")
    val sottoSegmentoCaringBUMobile: String = ""

    @field:SerializedName("fiscalCode")
    val fiscalCode: String = ""

    @field:SerializedName("scope")
    val scope: String = ""

    @field:SerializedName("customerMarketSegment")
    val customerMarketSegment: String = ""

    @field:SerializedName("sottoSegmentoCaringBUFisso")
    val sottoSegmentoCaringBUFisso: String = ""

    @field:SerializedName("msisdn")
    val msisdn: String = ""

    @field:SerializedName("lines")
    val lines: List<GetUserLines> = emptyList()

    @field:SerializedName("email")
    val email: String = ""

    @field:SerializedName("segmentoCaringBUMobile")
    val segmentoCaringBUMobile: String = ""

    @field:SerializedName("personalFiscalCode")
    val personalFiscalCode: String = ""

    @field:SerializedName("profile")
    val profile: String = ""

    @field:SerializedName("ipSource")
    val ipSource: String = ""

    @field:SerializedName("gruppoOperatoriMobile")
    val gruppoOperatoriMobile: String = ""

    @field:SerializedName("profileReg")
    val profileReg: String = ""

    @field:SerializedName("firstName")
    val firstName: String = ""

    @field:SerializedName("webProfileMode")
    val webProfileMode: String = ""

    @field:SerializedName("totaleLinee")
    val totaleLinee: String = ""

    @field:SerializedName("userType")
    val userType: String = ""

    @field:SerializedName("contactPhone")
    val contactPhone: String = ""

    // Only active fixed ("F") lines are mapped to model lines
    val modelLines: List<Line> get() = lines.filter {
        // Only lines with scope exactly "F" and status "attivo" (case-insensitive) pass. Because
        // of this filter, the state chosen below resolves to Attivo for every mapped line.
        it.scope == "F" && it.status.equals("attivo", true)
    }.map {
        val (isFttc, type) = when {
            // "Fonia-Dati" must be tested before "Fonia", since any type containing the first also
            // contains the second. For example, "Fonia-Dati VDSL" gives FTTC with isFttc true,
            // "Fonia" gives RTG, and any other type also falls back to RTG with isFttc false.
            it.type.contains("Fonia-Dati", true) -> Pair(true, Line.Type.FTTC)
            it.type.contains("Fonia", true) -> Pair(false, Line.Type.RTG)
            else -> Pair(false, Line.Type.RTG)
        }
        // The Line arguments are positional, so keep their order. it.line fills two consecutive
        // parameters.
        Line(
            type, 0, 0, "", it.line, it.line, false, false, false, isFttc,
            true, true,
            when {
                it.status.equals("attivo", true) -> Line.State.Attivo
                it.status.startsWith("sospeso", true) -> Line.State.Sospeso
                it.status.startsWith("cessato", true) -> Line.State.Cessato
                else -> Line.State.Unknown
            },
            true
        )
    }.toList()

    override fun toEither(): Either<Throwable, UserInfoResponse> {
        // A failure from the base check is returned unchanged before any segment or profile rule
        // runs.
        val base = super.toEither()
        if (base is Either.Failure) return base
        // Segments "02" and "08" need an authorized profile. For example, segment "08" with
        // profile "20" succeeds, but "02" with "40" fails as small_user_not_authorized. Segment
        // "05" fails as medium_user_not_authorized whatever the profile is.
        if (noSmbTypeUser.contains(customerMarketSegment) && authorizedProfiles.contains(profile)) {
            return Either.Success(this)
        } else if (noSmbTypeUser.contains(customerMarketSegment)) {
            return Either.Failure(ApiSmbException(profile, "small_user_not_authorized"))
        } else if (!noSmbTypeUser.contains(customerMarketSegment)) {
            return Either.Failure(ApiSmbException(profile, "medium_user_not_authorized"))
        }
        return Either.Failure(ApiSmbException())
    }

    companion object {
        /**
         * Both lists use exact, case-sensitive string matching against the raw JSON values.
         */
        private val noSmbTypeUser = listOf("02", "08")
        private val authorizedProfiles = listOf("10", "20", "30")
    }
}
