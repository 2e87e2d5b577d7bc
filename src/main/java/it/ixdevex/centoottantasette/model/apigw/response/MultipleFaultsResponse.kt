/*
 * Maps a fault-check response that carries a list of entries, each with a result, a response code
 * and a free-form list of name/value parameters. Callers read single parameters with getValue,
 * using the key strings in the companion object. Each Fault extends the same base class as the
 * outer response, so it can be checked on its own and turned into an Either through toEither.
 */
package it.ixdevex.centoottantasette.model.apigw.response

import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.model.apigw.BaseApiGwResponse
import java.io.Serializable
import functional.Either
import com.google.gson.annotations.SerializedName

class MultipleFaultsResponse : BaseApiGwResponse<MultipleFaultsResponse>() {

    companion object {
        const val TV_LIGHT = "tv_semaforo"
        const val TV_DESC = "tv_descrizione"
        const val FONIA_LIGHT = "fonia_semaforo"
        const val FONIA_DESC = "fonia_descrizione"
        const val FONIA_TEL = "fonia_tel"
        const val INTERNET_IP = "internet_ip"
        const val INTERNET_LIGHT = "internet_semaforo"
        const val INTERNET_DESC = "internet_descrizione"
        const val INTERNET_LASTCONNDATA = "internet_lastConnectionDATI"
        const val INTERNET_LASTCONN = "internet_tempoDaUltimaConnessioneDATI"
        const val MAIL_LIGHT = "mail_semaforo"
        const val MAIL_DESC = "mail_descrizione"
        const val MAIL_MAIL = "mail_mail"
        const val MESSAGE = "TD_messaggio"
        const val SERVICES = "TD_servizi"
        const val MASTER = "TD_master_presente"

    }

    @SerializedName("multipleFaultsList")
    var multipleFaultsList: ArrayList<Fault> = arrayListOf()


    class Fault : BaseApiGwResponse<Fault>(), Serializable {
        @SerializedName("tgu")
        var tgu: String = ""

        @SerializedName("esito")
        var result: String = ""

        @SerializedName("td_response_cod")
        var responseCod: String = ""

        @SerializedName("params")
        var params: ArrayList<Param> = arrayListOf()

        // Scans params in order and returns the value of the first exact name match. A missing key
        // yields "", and with duplicate keys only the first one counts; for example, asking for
        // "tv_semaforo" when no param has that name gives "".
        fun getValue(key: String): String {
            val param = params.firstOrNull { it.name == key }

            return param?.value ?: ""
        }

        // Both fields must match exactly. For example, esito "OK" with td_response_cod "1" is not
        // a success, and neither is esito "KO" with code "0".
        fun isSuccess(): Boolean {
            return result == "OK" && responseCod == "0"
        }

        // A failure wraps the raw response code string in an ApiGwException. A success returns
        // this same Fault instance unchanged.
        override fun toEither(): Either<Throwable, Fault> {
            val success = isSuccess()
            return when (success) {
                false -> Either.Failure(ApiGwException(responseCod))
                true -> Either.Success(this)
            }
        }
    }

    class Param : Serializable {
        @SerializedName("name")
        var name: String = ""

        @SerializedName("value")
        var value: String = ""
    }
}
