package it.ixdevex.centoottantasette.model.apismb.response

import it.ixdevex.centoottantasette.model.Line
import it.ixdevex.centoottantasette.model.apismb.ApiSmbException
import it.ixdevex.centoottantasette.model.apismb.BaseApiSmbResponse
import functional.Either
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Parsed user info. Every string field defaults to "", so a field missing from the JSON reads as
 * empty rather than null.
 */
class UserInfoResponse : BaseApiSmbResponse<UserInfoResponse>() {

    @field:JsonField("sottoMarcaggioMarketingBUMobile")
    val sottoMarcaggioMarketingBUMobile: String = ""

    @field:JsonField("lastName")
    val lastName: String = ""

    @field:JsonField("lastLogin")
    val lastLogin: String = ""

    @field:JsonField("previousLastLogin")
    val previousLastLogin: String = ""

    @field:JsonField("sottoMarcaggioMarketingBUFisso")
    val sottoMarcaggioMarketingBUFisso: String = ""

    @field:JsonField("companyName")
    val companyName: String = ""

    @field:JsonField("segmentoCaringBUFisso")
    val segmentoCaringBUFisso: String = ""

    @field:JsonField("lastChangePassword")
    val lastChangePassword: String = ""

    @field:JsonField("iss")
    val iss: String = ""

    @field:JsonField("login")
    val login: String = ""

    @field:JsonField("sottoSegmentoCaringBUMobile")
    val sottoSegmentoCaringBUMobile: String = ""

    @field:JsonField("fiscalCode")
    val fiscalCode: String = ""

    @field:JsonField("scope")
    val scope: String = ""

    @field:JsonField("customerMarketSegment")
    val customerMarketSegment: String = ""

    @field:JsonField("sottoSegmentoCaringBUFisso")
    val sottoSegmentoCaringBUFisso: String = ""

    @field:JsonField("msisdn")
    val msisdn: String = ""

    @field:JsonField("lines")
    val lines: List<GetUserLines> = emptyList()

    @field:JsonField("email")
    val email: String = ""

    @field:JsonField("segmentoCaringBUMobile")
    val segmentoCaringBUMobile: String = ""

    @field:JsonField("personalFiscalCode")
    val personalFiscalCode: String = ""

    @field:JsonField("profile")
    val profile: String = ""

    @field:JsonField("ipSource")
    val ipSource: String = ""

    @field:JsonField("gruppoOperatoriMobile")
    val gruppoOperatoriMobile: String = ""

    @field:JsonField("profileReg")
    val profileReg: String = ""

    @field:JsonField("firstName")
    val firstName: String = ""

    @field:JsonField("webProfileMode")
    val webProfileMode: String = ""

    @field:JsonField("totaleLinee")
    val totaleLinee: String = ""

    @field:JsonField("userType")
    val userType: String = ""

    @field:JsonField("contactPhone")
    val contactPhone: String = ""

    // Only active fixed ("F") lines are mapped to model lines
    val modelLines: List<Line> get() = lines.filter {
        // Scope must equal "F" exactly, while status is matched ignoring case.
        it.scope == "F" && it.status.equals("attivo", true)
    }.map {
        // "Fonia-Dati" must be tested before "Fonia" because it contains it. Swapping the order
        // would map FTTC lines to RTG. Any other type falls back to RTG without FTTC.
        val (isFttc, type) = when {
            it.type.contains("Fonia-Dati", true) -> Pair(true, Line.Type.FTTC)
            it.type.contains("Fonia", true) -> Pair(false, Line.Type.RTG)
            else -> Pair(false, Line.Type.RTG)
        }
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

    /**
     * Success only when the segment is "02" or "08" and the profile is "10", "20" or "30". A
     * listed segment with any other profile fails as small_user_not_authorized. Any other segment
     * fails as medium_user_not_authorized, whatever the profile.
     */
    override fun toEither(): Either<Throwable, UserInfoResponse> {
        val base = super.toEither()
        if (base is Either.Failure) return base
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
         * Codes are compared as exact strings. An empty segment or profile never matches, so a
         * missing segment counts as medium.
         */
        private val noSmbTypeUser = listOf("02", "08")
        private val authorizedProfiles = listOf("10", "20", "30")
    }
}
