/*
 * Turns a caught Throwable into an error Popup for display. makeErrorPopup checks the exception's
 * type and hands it to the matching private mapper. Each mapper switches on that exception's error
 * code and either builds a single ERROR popup whose text is looked up in ErrorMessages by key, or
 * returns Popup.sessionExpired. Codes a mapper does not recognise, and throwables of any other
 * type, fall back to a default message. The object holds no state, so calls can be made in any
 * order.
 */
package it.ixdevex.centoottantasette.model.ui

import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.model.config.response.ErrorMessages
import it.ixdevex.centoottantasette.model.esplat.response.EsplatException
import it.ixdevex.centoottantasette.model.ngasp.response.NgaspCallException
import it.ixdevex.centoottantasette.model.ws.response.WsException

object ErrorPopupFactory {

  private fun apiGwErrorPopup(exception: ApiGwException, messages: ErrorMessages): Popup {
    // Codes are only examined when httpCode is below Int.MAX_VALUE; an httpCode of exactly
    // Int.MAX_VALUE skips the code table and always yields the generic_err1 message.
    return if (exception.httpCode < Int.MAX_VALUE) {
      when (exception.code) {
        "MODEM_400",
        "STS_208",
        "MMG_011" -> Popup.single(messages[ErrorMessages.ItemKey.err_cli_non_in_consistenza], result = Popup.Result.ERROR)
        "204" -> Popup.single(messages[ErrorMessages.ItemKey.modemNotManageable], result = Popup.Result.ERROR)
        "206" -> Popup.single(messages[ErrorMessages.ItemKey.modemNotSupported], result = Popup.Result.ERROR)
        "213" -> Popup.single(messages[ErrorMessages.ItemKey.requestRefused], result = Popup.Result.ERROR)
        "031-003" -> Popup.single(messages[ErrorMessages.ItemKey.modemNotManageable], result = Popup.Result.ERROR)
        "031-005" -> Popup.single(messages[ErrorMessages.ItemKey.modemNotSupported], result = Popup.Result.ERROR)
        "MMG_004" -> Popup.single(messages[ErrorMessages.ItemKey.requestRefused], result = Popup.Result.ERROR)
        "MMG_010" -> Popup.single(messages[ErrorMessages.ItemKey.requestRefused], result = Popup.Result.ERROR)
        "GW007" -> Popup.sessionExpired(messages)
        else -> {
          // An unlisted code still leads to session expiry when the HTTP status is 424; for
          // example, code "X" with 424 gives sessionExpired, while "X" with 500 gives
          // generic_err1.
          if (exception.httpCode == 424) {
            Popup.sessionExpired(messages)
          } else {
            Popup.single(messages[ErrorMessages.ItemKey.generic_err1], result = Popup.Result.ERROR)
          }
        }
      }
    } else {
      Popup.single(messages[ErrorMessages.ItemKey.generic_err1], result = Popup.Result.ERROR)
    }
  }

  /**
   * Only codice -1 is inspected further; every other value maps to the generic message.
   */
  private fun esplatErrorPopup(exception: EsplatException, messages: ErrorMessages): Popup =
    when (exception.codice) {
      -1 -> {
        // Lowercasing makes the match case-insensitive, so a description such as "Errore di
        // Autenticazione" with codice -1 ends the session.
        if (exception.descrizione.lowercase().contains("autenticazione")) {
          Popup.sessionExpired(messages)
        } else {
          Popup.singleError(messages[ErrorMessages.ItemKey.generic_err1])
        }
      }
      else -> Popup.singleError(messages[ErrorMessages.ItemKey.generic_err1])
    }

  /**
   * Unlisted codes here fall back to requestRefused rather than generic_err1, unlike the other
   * mappers.
   */
  private fun ngaspErrorPopup(exception: NgaspCallException, messages: ErrorMessages) =
    when (exception.errorCode) {
      "204" -> Popup.single(messages[ErrorMessages.ItemKey.modemNotManageable], result = Popup.Result.ERROR)
      "206" -> Popup.single(messages[ErrorMessages.ItemKey.modemNotSupported], result = Popup.Result.ERROR)
      "217" -> Popup.single(messages[ErrorMessages.ItemKey.modemNotSupported], result = Popup.Result.ERROR)
      "209" -> Popup.single(messages[ErrorMessages.ItemKey.modemOff], result = Popup.Result.ERROR)
      "225" -> Popup.single(messages[ErrorMessages.ItemKey.modemOff], result = Popup.Result.ERROR)
      else -> Popup.single(messages[ErrorMessages.ItemKey.requestRefused], result = Popup.Result.ERROR)
    }

  /**
   * Codes are matched as strings, so "03" does not count as "3" and falls through to the generic
   * message.
   */
  private fun wsErrorPopup(exception: WsException, messages: ErrorMessages) =
    when (exception.codice) {
      in listOf("3", "4", "100") -> Popup.sessionExpired(messages)
      "11" -> Popup.single(exception.descrizione, result = Popup.Result.ERROR)
      in listOf("1", "6", "13") -> Popup.single(messages[ErrorMessages.ItemKey.generic_err1], result = Popup.Result.ERROR)
      in listOf("5", "7") -> Popup.single(messages[ErrorMessages.ItemKey.err_no_dati], result = Popup.Result.ERROR)
      in listOf("2", "14") -> Popup.single(messages[ErrorMessages.ItemKey.err_applicativo], result = Popup.Result.ERROR)
      else -> Popup.single(messages[ErrorMessages.ItemKey.generic_err1], result = Popup.Result.ERROR)
    }

  fun genericErrorPopup(errorMessages: ErrorMessages): Popup =
    Popup.single(errorMessages[ErrorMessages.ItemKey.generic_err1], result = Popup.Result.ERROR)

  /**
   * Any Throwable that is none of the four handled exception types gets the generic_err1 popup.
   */
  fun makeErrorPopup(throwable: Throwable, errorMessages: ErrorMessages): Popup =
    when (throwable) {
      is EsplatException -> esplatErrorPopup(throwable, errorMessages)
      is NgaspCallException -> ngaspErrorPopup(throwable, errorMessages)
      is WsException -> wsErrorPopup(throwable, errorMessages)
      is ApiGwException -> apiGwErrorPopup(throwable, errorMessages)
      else -> genericErrorPopup(errorMessages)
    }

}
