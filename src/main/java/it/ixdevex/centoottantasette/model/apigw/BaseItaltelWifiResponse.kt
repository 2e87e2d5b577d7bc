package it.ixdevex.centoottantasette.model.apigw

import functional.Either
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Classe base per gli oggetti che contengono la risposta delle API Wi-Fi.
 * L'oggetto contiene una sezione result, con un esito e un errorCode per dettagliare l'esito.
 */
abstract class BaseItaltelWifiResponse<R> : Serializable {
    /**
     * Defaults to an empty Result, so a response without result has an empty esito and toEither
     * fails.
     */
    @SerializedName("result") var result: Result = Result()

    @SerializedName("tgu") var tgu: String = ""
    @SerializedName("serialNumber") var serialnumber: String = ""
    @SerializedName("timestamp") var timestamp: String = ""

    /** Classe interna che rappresenta il result nello schema JSON */
    class Result : Serializable {
        /** Esito dell'operazione, "OK" in caso di successo */
        @SerializedName("esito") var esito: String = ""

        /** Codice di diagnosi; "000" e "001" indicano un'operazione riuscita */
        @SerializedName("errorCode") var errorCode: String = ""

        /** Descrizione eventuale dell'errore */
        @SerializedName("errorDesc") var errorDesc: String = ""
    }

    /**
     * Converte la risposta in Either<Throwable, R>.
     * Con strict, anche un esito "OK" con errorCode diverso da "000" e "001" è un fallimento.
     */
    fun toEither(strict: Boolean = false): Either<Throwable, R> = if (result.esito == "OK" && (!strict || (result.errorCode == "000" || result.errorCode == "001"))) {
        // onSuccess runs only on success, before the value is returned; a failing response never
        // triggers it.
        onSuccess()
        // The unchecked cast needs each subclass to be its own R.
        Either.Success(this as R)
    } else Either.Failure(ApiGwException(result.errorCode, result.errorDesc))

    /** Eseguito quando la conversione in Either ha successo */
    abstract fun onSuccess()
}
