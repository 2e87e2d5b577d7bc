/*
 * Drives sign-in against the API gateway and turns the outcome into a LoginResult. Both entry
 * points build the same reactive chain: fetch the personal profile, then the line consistencies,
 * then the active offer for one chosen line. Tracking wrappers along the way record failures and
 * set Session.isOffline. Captured local variables carry the user and an error path between stages,
 * so a later lambda reads what an earlier one wrote. A success ends in completeLogin, which starts
 * the Session; a failure goes to mapLoginError, whose popups carry action ids that LoginActions
 * later handles.
 */
package it.ixdevex.centoottantasette.data.login

import analytics.AccountTypeTracking
import analytics.Analytics
import android.content.Context
import android.content.Intent
import functional.Either
import io.reactivex.internal.operators.single.SingleFlatMap
import io.reactivex.internal.operators.single.e_2
import io.reactivex.internal.operators.single.i_2
import io.reactivex.internal.operators.single.j_2
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.api.ClientCredentials
import it.ixdevex.centoottantasette.api.TokensProvider
import it.ixdevex.centoottantasette.data.appfiles.ModemFiles
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.extensions.asApiResultSingle
import it.ixdevex.centoottantasette.extensions.flatMapResult
import it.ixdevex.centoottantasette.extensions.mapResult
import it.ixdevex.centoottantasette.extensions.openUrl
import it.ixdevex.centoottantasette.extensions.openUrlAndReturn
import it.ixdevex.centoottantasette.extensions.restartApp
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.User
import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.model.apigw.toApiGwEitherSingle
import it.ixdevex.centoottantasette.model.apigw.response.GetActiveConsumerOffer
import it.ixdevex.centoottantasette.model.apigw.response.GetConsistencies
import it.ixdevex.centoottantasette.model.apigw.response.GetProfiloAnagrafica
import it.ixdevex.centoottantasette.model.apigw.response.GetTokens
import it.ixdevex.centoottantasette.model.config.response.ErrorMessages
import it.ixdevex.centoottantasette.model.esplat.response.AuthenticateException
import it.ixdevex.centoottantasette.model.esplat.response.GetLineListException
import it.ixdevex.centoottantasette.model.esplat.response.GetLineListInconsistentException
import it.ixdevex.centoottantasette.model.ui.ErrorPopupFactory
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.model.ws.response.WsProfileException
import it.ixdevex.centoottantasette.ui.base.UiText
import java.net.UnknownHostException
import javax.inject.Inject
import logging.Logger
import preferences.AppPreferences
import tracking.track
import u6.h_2
import u6.m_2

/**
 * Holds no mutable state of its own: each call keeps its data in local variables captured by its
 * lambdas, and outcomes land in Session, AppPreferences, TokensProvider and AccountTypeTracking.
 */
class LoginManager @Inject constructor(
   private val apigwRepo: GwRepository,
   private val modemFiles: ModemFiles,
   private val prefs: AppPreferences,
   private val tokensProvider: TokensProvider,
) {

   /**
    * Runs the login chain without a token exchange, relying on whatever tokens are already stored,
    * and maps the final Either of Throwable and User to a LoginResult.
    */
   fun afterAuth(): i_2<Either<Throwable, User>, LoginResult> {
      // Both locals are written inside the profile lambda and read by later stages, so they hold
      // their final values only once that lambda has run; user stays User.EMPTY when the profile
      // call fails.
      var user = User.EMPTY
      var errorInfo = ""
      val profile = apigwRepo.api.getProfiloAnagrafica("api/profile/pat/getProfiloAnagrafica").toApiGwEitherSingle()
      // A failed profile call does not stop the chain: the error is reduced to a path string, the
      // account labels are reset from an empty profile, and the consistencies call is still made.
      val consistencies = SingleFlatMap(profile) { either: Either<Throwable, GetProfiloAnagrafica> ->
         when (either) {
            is Either.Right -> {
               user = either.value.toUser()
               storeAccountType(either.value)
            }
            is Either.Left -> {
               val error = either.value
               // An error code is preferred over an HTTP status, and only a status below
               // Int.MAX_VALUE is reported. For example, an ApiGwException with an empty code and
               // httpCode 500 gives "...:httpStatus=500", while an UnknownHostException leaves
               // errorInfo empty.
               if (error !is UnknownHostException) errorInfo =
                  when {
                     error is ApiGwException && error.code.isNotEmpty() ->
                        "/api/profile/pat/getProfiloAnagrafica:errorCode=${error.code}"
                     error is ApiGwException && error.httpCode < Int.MAX_VALUE ->
                        "/api/profile/pat/getProfiloAnagrafica:httpStatus=${error.httpCode}"
                     else -> "/api/profile/pat/getProfiloAnagrafica:errore"
                  }
               storeAccountType(GetProfiloAnagrafica())
            }
         }
         // The single returned here, the consistencies call wrapped with its failure tracking, is
         // what SingleFlatMap subscribes to once the profile result arrives, so its result becomes
         // the next stage's input.
         trackGetConsistenciesError(
            apigwRepo.api.getConsistencies("/api/pat/consistencies").toApiGwEitherSingle()
         )
      }
      // The consistencies are merged into the captured user, then the offer lookup for one of its
      // lines supplies the final User.
      val lines = consistencies
         .mapResult { getLines: GetConsistencies -> User.updateProfileLines(user, getLines) }
         .flatMapResult { profileUser: User -> trackGetActiveConsumerOfferError(getLineFly(profileUser)) }
      // Every outcome records the login trace as success or fail before being mapped;
      // TimModemApplication.instance must be set, or the !! throws.
      return i_2(lines) { either: Either<Throwable, User> ->
         when (either) {
            is Either.Right -> { //esito carico anagrafica utente
               val loggedUser = either.value
               TimModemApplication.instance!!.loginTrace().success()
               // errorInfo is passed even on success, so a profile failure followed by working
               // consistencies and offer calls still reports its path with the profile event.
               trackProfileType(loggedUser, errorInfo)
               completeLogin(loggedUser, loggedUser.userName)
            }
            is Either.Left -> {
               TimModemApplication.instance!!.loginTrace().fail()
               mapLoginError(either.value)
            }
         }
      }
   }

   /**
    * Exchanges an authorization code and PKCE code verifier for tokens, then runs the same
    * profile, consistencies and offer chain as afterAuth; code may be null and is passed on as is.
    */
   fun login(code: String?, codeVerifier: String, saveLogin: Boolean): h_2<LoginResult> {
      var user = User.EMPTY
      var profileErrorInfo = ""
      val credentials = ClientCredentials.idAndSecret
      val tokensSingle = apigwRepo.api.getToken(
         "auth/oauth/v2/token",
         credentials.second,
         "authorization_code",
         credentials.first,
         Session.configCache.get().configUrls.webAuthRedirectUrl(),
         codeVerifier,
         code,
         "application/x-www-form-urlencoded"
      ).toApiGwEitherSingle()
      // A token failure is recorded by trackApigwFlyError first. The save-login choice and the
      // tokens are stored inside the lambda that receives GetTokens, before the profile request is
      // built, so that request is made with the new tokens already saved.
      val profile = trackApigwFlyError(tokensSingle).flatMapResult { tokens: GetTokens ->
         prefs.setSaveLogin(saveLogin)
         tokensProvider.save(tokens)
         apigwRepo.api.getProfiloAnagrafica("api/profile/pat/getProfiloAnagrafica").toApiGwEitherSingle()
      }
      // Same profile handling as in afterAuth; profileErrorInfo plays the role that errorInfo
      // plays there.
      val consistencies = SingleFlatMap(profile) { either: Either<Throwable, GetProfiloAnagrafica> ->
         when (either) {
            is Either.Right -> {
               user = either.value.toUser()
               storeAccountType(either.value)
            }
            is Either.Left -> {
               val error = either.value
               if (error !is UnknownHostException) profileErrorInfo =
                  when {
                     error is ApiGwException && error.code.isNotEmpty() ->
                        "/api/profile/pat/getProfiloAnagrafica:errorCode=${error.code}"
                     error is ApiGwException && error.httpCode < Int.MAX_VALUE ->
                        "/api/profile/pat/getProfiloAnagrafica:httpStatus=${error.httpCode}"
                     else -> "/api/profile/pat/getProfiloAnagrafica:errore"
                  }
               storeAccountType(GetProfiloAnagrafica())
            }
         }
         trackGetConsistenciesError(
            apigwRepo.api.getConsistencies("/api/pat/consistencies").toApiGwEitherSingle()
         )
      }
      val lines = consistencies
         .mapResult { getLines: GetConsistencies -> User.updateProfileLines(user, getLines) }
         .flatMapResult { _: User -> trackGetActiveConsumerOfferError(getLineFly(user)) }
      // Same final mapping as afterAuth, including the trace update; the mapped result then goes
      // through g() before being returned.
      return i_2(lines) { either: Either<Throwable, User> ->
         when (either) {
            is Either.Right -> { //esito carico anagrafica utente
               val loggedUser = either.value
               TimModemApplication.instance!!.loginTrace().success()
               trackProfileType(loggedUser, profileErrorInfo)
               completeLogin(loggedUser, loggedUser.userName)
            }
            is Either.Left -> {
               TimModemApplication.instance!!.loginTrace().fail()
               mapLoginError(either.value)
            }
         }
      }.g()
   }

   /**
    * Every user built here starts with profile type Full and an empty line list; lines are filled
    * in later from the consistencies response.
    */
   private fun GetProfiloAnagrafica.toUser() = User(
      fiscalCode,
      userName,
      name,
      surname,
      email,
      contactNumber,
      User.Profile(User.Profile.Type.Full, false),
      arrayListOf()
   )

   /**
    * Fetches the active consumer offer for one line and returns the same User instance after
    * updating the matching line. A user with no lines is accepted only when the profile type is
    * Base.
    */
   private fun getLineFly(user: User): m_2<Either<Throwable, User>> {
      if (user.lines.isNotEmpty()) {
         // Queries the line whose fullNumber equals the saved prefs.lineNumber, else the first
         // line. With lines A and B, a saved B queries B, and a saved C queries A.
         val lineNumber = user.lines.firstOrNull { it.fullNumber == prefs.lineNumber }?.fullNumber
            ?: user.lines.first().fullNumber
         // The response's numero, not the requested number, picks the line to update; if no line
         // matches, nothing is updated and the user is still returned.
         val offer = apigwRepo.activeConsumerOffer(lineNumber).mapResult { res: GetActiveConsumerOffer ->
            user.lines.firstOrNull { it.fullNumber == res.numero }?.update(res)
            user
         }
         // Rebuilds each Either branch for branch with the same value, keeping the
         // Either<Throwable, User> type for the next step.
         val rewrapped = i_2(offer) { either: Either<Throwable, User> ->
            when (either) {
               is Either.Right -> Either.Right(either.value)
               is Either.Left -> Either.Left(either.value)
            }
         }
         // The lambda wraps a Throwable in Either.Left, so an error reaching it comes out as a
         // failed result.
         return j_2(rewrapped) { error: Throwable -> m_2.c(Either.Left(error)) }.asApiResultSingle()
      }
      // With no lines, only a Base profile counts as success. Any other type gives a bare
      // Throwable, which trackGetActiveConsumerOfferError records as "errore" and which
      // mapLoginError, matching none of its specific types, shows as generic_err1.
      return if (user.profile.type == User.Profile.Type.Base)
         m_2.c(Either.Right(user))
      else
         m_2.c(Either.Left(Throwable()))
   }

   /**
    * Records a failure of the tokens endpoint. Only the HTTP status is reported, never the gateway
    * error code, and an UnknownHostException is tracked like any other error.
    */
   private fun trackApigwFlyError(single: m_2<Either<Throwable, GetTokens>>) =
      e_2(single) { either: Either<Throwable, GetTokens> ->
         if (either is Either.Left) {
            val error = either.value
            val event = Analytics.apigwTokenErrorEvent
            if (error is ApiGwException && error.httpCode < Int.MAX_VALUE)
               event.recordError("/auth/oauth/v2/token", "httpStatus", error.httpCode.toString())
            else
               event.recordError("/auth/oauth/v2/token", "errore")
            track(event)
         }
      }

   /**
    * Any consistencies failure sets Session.isOffline, even an UnknownHostException, but only
    * failures other than UnknownHostException are sent to analytics.
    */
   private fun trackGetConsistenciesError(single: m_2<Either<Throwable, GetConsistencies>>) =
      e_2(single) { either: Either<Throwable, GetConsistencies> ->
         if (either is Either.Left) {
            val error = either.value
            Session.isOffline = true
            if (error !is UnknownHostException) {
               val event = Analytics.consistenciesErrorEvent
               when {
                  error is ApiGwException && error.code.isNotEmpty() ->
                     event.recordError("/api/pat/consistencies", "errorCode", error.code)
                  error is ApiGwException && error.httpCode < Int.MAX_VALUE ->
                     event.recordError("/api/pat/consistencies", "httpStatus", error.httpCode.toString())
                  else -> event.recordError("/api/pat/consistencies", "errore")
               }
               track(event)
            }
         }
      }

   /**
    * Unlike the consistencies wrapper, this one tracks every failure, including
    * UnknownHostException and the bare Throwable from getLineFly, and it always sets the offline
    * flag.
    */
   private fun trackGetActiveConsumerOfferError(single: m_2<Either<Throwable, User>>) =
      e_2(single) { either: Either<Throwable, User> ->
         if (either is Either.Left) {
            val error = either.value
            Session.isOffline = true
            val event = Analytics.activeOfferErrorEvent
            when {
               error is ApiGwException && error.code.isNotEmpty() ->
                  event.recordError("/api/pat/clientData/consumer/LINEA", "errorCode", error.code)
               error is ApiGwException && error.httpCode < Int.MAX_VALUE ->
                  event.recordError("/api/pat/clientData/consumer/LINEA", "httpStatus", error.httpCode.toString())
               else -> event.recordError("/api/pat/clientData/consumer/LINEA", "errore")
            }
            track(event)
         }
      }

   /**
    * Finishes a successful login: clears preferences when the username changed, picks and saves
    * the selected line, loads that line's saved modem response and starts the Session.
    */
   private fun completeLogin(user: User, username: String?): LoginResult.Success {
      // Clearing happens before prefs.lineNumber is read, so a different user's saved line is
      // never reused; a null saved username compared with a non-null one also counts as different.
      if (prefs.savedUsername() != username) prefs.clear()
      // Resets the flag that the tracking wrappers may have set earlier in this chain.
      Session.isOffline = false
      val selectedLine = prefs.lineNumber
      // Same choice as in getLineFly, but it falls back to an empty string when the user has no
      // lines. An empty number is not saved, and loadSaveResponse is still called with "".
      val fullNumber = (user.lines.firstOrNull { it.fullNumber == selectedLine } ?: user.lines.firstOrNull())
         ?.fullNumber ?: ""
      if (fullNumber.isNotEmpty()) prefs.saveLineNumber(fullNumber)
      // fromNullable receives a null line when fullNumber is empty.
      val modemLine = ModemLine.fromNullable(
         user.lines.firstOrNull { it.fullNumber == fullNumber },
         modemFiles.loadSaveResponse(fullNumber).d()
      )
      // loggedIn is set before Session.start, so the session receives a user already marked as
      // logged in.
      user.loggedIn = true
      Session.start(user, modemLine, modemFiles)
      return LoginResult.Success
   }

   /**
    * Overwrites both AccountTypeTracking labels on every profile result. "ALICE_GOLD" gives
    * typeLabel "OLD" and certLabel "ALICE_GOLD", and any other unknown value sets both to "".
    */
   private fun storeAccountType(anagrafica: GetProfiloAnagrafica) {
      AccountTypeTracking.apply {
         typeLabel = when (anagrafica.accountType) {
            "ACCOUNT_UNICO" -> "UNICO"
            "ALICE_GOLD" -> "OLD"
            else -> ""
         }
         certLabel = when (anagrafica.accountType) {
            "ACCOUNT_UNICO" -> "CERT_UNICA"
            "ALICE_GOLD" -> "ALICE_GOLD"
            else -> ""
         }
      }
   }

   /**
    * Sends the profile event carrying errorPath, then one event for the user's profile type.
    * errorPath is empty unless the profile call failed with something other than
    * UnknownHostException.
    */
   private fun trackProfileType(user: User, errorPath: String) {
      Analytics.profileEvent.setDetail(errorPath)
      track(Analytics.profileEvent)
      // The when is used as an expression, so it must cover every Profile.Type; adding a type
      // fails compilation until it is mapped here. The three assisted types share one event.
      track(
         when (user.profile.type) {
            User.Profile.Type.Base -> Analytics.baseEvent
            User.Profile.Type.Medio -> Analytics.mediumEvent
            User.Profile.Type.Full -> Analytics.fullEvent
            User.Profile.Type.FullNoCert -> Analytics.fullNoCertEvent
            User.Profile.Type.FullAssAutomAdslFibra -> Analytics.fullAssistedEvent
            User.Profile.Type.FullAssAutomRTG -> Analytics.fullAssistedEvent
            User.Profile.Type.FullAssAutomMisto -> Analytics.fullAssistedEvent
         })
   }

   /**
    * Turns a chain failure into a LoginResult.Error with a popup built from the configured error
    * messages; branch order decides the popup when several conditions hold.
    */
   private fun mapLoginError(error: Throwable): LoginResult.Error {
      val errorMessages = Session.configCache.get().errorMessages
      return LoginResult.Error(
         when (error) {
            is AuthenticateException -> {
               val errorMessageKey = error.codice
               val result = error.resultCode
               val configCache = Session.configCache.get()
               val errorMessages = configCache.errorMessages
               // codice is checked before resultCode, so codice 4 with result 3 shows
               // pwdExpired187, not the aliceNonGold popup.
               when {
                  errorMessageKey == 4 ->
                     Popup.single(errorMessages[ErrorMessages.ItemKey.pwdExpired187])
                  errorMessageKey == 12 ->
                     Popup.single(errorMessages[ErrorMessages.ItemKey.err_tel_errato])
                  // Result 1 shows the register popup only when isUsernameInvalid("") returns
                  // true; otherwise it falls through to the user/password popup below.
                  result == 1 && configCache.dca.isUsernameInvalid("") -> {
                     Popup.multiple(
                        errorMessages[ErrorMessages.ItemKey.err_user_pw],
                        Popup.Button(R.string.btn_register, "register"),
                        Popup.Button(R.string.cancel, "dismiss")
                     )
                  }
                  // Button ids such as "password_recover" and "send_email" are the action strings
                  // that LoginActions.handleAction switches on. handleAction has no "dismiss"
                  // case, so those buttons trigger nothing there.
                  result in listOf(1, 4, 6) -> {
                     Popup.multiple(
                        errorMessages[ErrorMessages.ItemKey.user_pwd_err],
                        Popup.Button(R.string.ok, "dismiss"),
                        Popup.Button(R.string.pwd_recover, "password_recover"),
                        Popup.Button(R.string.modem_send_email, "send_email", "")
                     )
                  }
                  result == 2 -> {
                     Popup.multiple(
                        errorMessages[ErrorMessages.ItemKey.registrazione_err],
                        Popup.Button(R.string.dismiss, "dismiss", tokensProvider),
                        Popup.Button(R.string.pwd_recover_site, "accedi_sito")
                     )
                  }
                  result == 3 -> {
                     Popup.multiple(
                        errorMessages[ErrorMessages.ItemKey.aliceNonGold],
                        Popup.Button(R.string.btn_register, "register"),
                        Popup.Button(R.string.go_to_email, "go_to_email", ""),
                        Popup.Button(R.string.cancel, "dismiss")
                     )
                  }
                  result == 8 -> {
                     Popup.multiple(
                        errorMessages[ErrorMessages.ItemKey.pwdExpired187],
                        Popup.Button(R.string.pwd_recover, "password_recover"),
                        Popup.Button(R.string.cancel, "dismiss")
                     )
                  }
                  result in listOf(5, 9, 12) -> {
                     Popup.multiple(
                        errorMessages[ErrorMessages.ItemKey.pwdBlocked],
                        Popup.Button(R.string.pwd_recover, "password_recover"),
                        Popup.Button(R.string.modem_send_email, "send_email", ""),
                        Popup.Button(R.string.cancel, "dismiss")
                     )
                  }
                  result == 11 ->
                     Popup.single(errorMessages[ErrorMessages.ItemKey.err_max_sessions])
                  result == 13 ->
                     Popup.single(errorMessages[ErrorMessages.ItemKey.err_max_logins])
                  result == 14 ->
                     Popup.single(errorMessages[ErrorMessages.ItemKey.err_email_not_certified])
                  result == 16 ->
                     Popup.multiple(
                        errorMessages[ErrorMessages.ItemKey.err_userold_blocked],
                        Popup.Button(R.string.btn_register, "register"),
                        Popup.Button(R.string.dismiss, "dismiss")
                     )
                  else -> {
                     // Any other resultCode, such as 0, 7, 10 or 15, gets the generic message.
                     Popup.single(errorMessages[ErrorMessages.ItemKey.generic_err1])
                  }
               }
            }
            is GetLineListException -> { //nessuna linea ritornata dai WS
               val errorMessages = Session.configCache.get().errorMessages
               Popup.single(errorMessages[ErrorMessages.ItemKey.generic_err1])
            }
            is GetLineListInconsistentException -> {
               val errorMessages = Session.configCache.get().errorMessages
               Popup.single(errorMessages[ErrorMessages.ItemKey.no_line])
            }
            is WsProfileException -> ErrorPopupFactory.makeErrorPopup(error, errorMessages)
            is ApiGwException ->
               when {
                  error.code == "GW003" -> {
                     // The "session_expired" button carries tokensProvider, which handleAction
                     // casts and clears before restarting the app.
                     Popup.multiple(
                        errorMessages[ErrorMessages.ItemKey.err_forse_sess_scaduta],
                        Popup.Button(R.string.back, "dismiss"),
                        Popup.Button(R.string.session_expired_login, "session_expired", tokensProvider)
                     )
                  }
                  error.code == "GW007" -> {
                     // Mapping this code has side effects at the moment the error is mapped: the
                     // offline flag is reset and saved login is turned off.
                     Session.isOffline = false
                     prefs.setSaveLogin(false)
                     Popup.multiple(
                        errorMessages[ErrorMessages.ItemKey.err_sessione_scaduta],
                        Popup.Button(R.string.login, "session_expired", tokensProvider)
                     )
                  }
                  // LGN020 with status 424 is checked before the plain 424 case. So 424 with
                  // "LGN020" shows the blocked-user popup, and 424 with any other code shows the
                  // session-expired popup.
                  error.httpCode == 424 && error.code == "LGN020" -> {
                     Popup.multiple(
                        errorMessages[ErrorMessages.ItemKey.err_userold_blocked],
                        Popup.Button(R.string.btn_register, "session_expired_register", tokensProvider),
                        Popup.Button(R.string.login, "session_expired", tokensProvider)
                     )
                  }
                  error.httpCode == 424 -> {
                     Popup.sessionExpired(errorMessages)
                  }
                  else ->
                     Popup.single(errorMessages[ErrorMessages.ItemKey.generic_err1])
               }
            else -> {
               Popup.single(errorMessages[ErrorMessages.ItemKey.generic_err1])
            }
         }
      )
   }

   /**
    * Outcome of a login attempt; this class itself returns only Success and Error and never
    * produces Pending.
    */
   sealed class LoginResult {
      object Success : LoginResult()
      data class Error(val popup: Popup) : LoginResult()
      object Pending : LoginResult()
   }

   object LoginActions {
      /**
       * Runs the action id of a pressed popup button; ids match those set on buttons in
       * mapLoginError, and unknown ids do nothing.
       */
      fun handleAction(context: Context, action: String, extra: Any?) {
         val configCache = Session.configCache.get()
         when (action) {
            "accedi_sito" -> {
               context.openUrl(configCache.configUrls.loginUrl())
            }
            "register" -> {
               context.openUrl(configCache.configUrls.registration())
            }
            "password_recover" -> {
               context.openUrl(configCache.configUrls.passwordRecovery())
            }
            "session_expired" -> {
               // runCatching swallows any failure, including a ClassCastException when extra is
               // not a TokensProvider. In that case nothing is cleared and the app is not
               // restarted.
               runCatching {
                  (extra as TokensProvider).clear()
                  Session.isOffline = false
                  Logger.error("Tokens cleared")
                  restartApp(context)
               }
            }
            "session_expired_register" -> {
               // Like "session_expired", but it opens the registration page instead of restarting
               // the app.
               runCatching {
                  (extra as TokensProvider).clear()
                  Session.isOffline = false
                  Logger.error("Tokens cleared")
                  context.openUrlAndReturn(configCache.configUrls.registration())
               }
            }
            "send_email" -> {
               val recipient = configCache.mailData.recipient()
               val subject = configCache.mailData.subject()
               // A non-String extra gives an empty string to body().
               val body = configCache.mailData.body(extra as? String ?: "")
               try {
                  val intent = Intent(Intent.ACTION_SEND).apply {
                     type = "text/plain"
                     putExtra(Intent.EXTRA_EMAIL, arrayOf(recipient))
                     putExtra(Intent.EXTRA_SUBJECT, subject)
                     putExtra(Intent.EXTRA_TEXT, body)
                  }
                  // Any exception here, such as ActivityNotFoundException when no app handles
                  // ACTION_SEND, is caught and ignored, so the button then does nothing.
                  context.startActivity(intent)
               } catch (e: Exception) {
               }
            }
            "go_to_email" -> {
               context.openUrl(configCache.configUrls.aliceMail(extra as? String ?: ""))
            }
            else -> {
               //Nothing will happen
            }
         }
      }

      /**
       * Handles the three fingerprint button ids and ignores any other. Only "fingerprint_never"
       * stores a refusal, so after "fingerprint_no" the popup can be offered again.
       */
      fun handleFingerprintChoice(prefs: AppPreferences, choice: String) {
         when (choice) {
            "fingerprint_never" -> {
               prefs.fingerprintNever = true
               track(Analytics.fingerprintNeverEvent)
            }
            "fingerprint_no" -> {
               track(Analytics.fingerprintNoEvent)
            }
            "fingerprint_yes" -> {
               prefs.setFingerprintEnabled(true)
               prefs.setSaveLogin(true)
               track(Analytics.fingerprintYesEvent)
            }
         }
      }

      /**
       * Returns a popup only when enabled is true, fingerprintNever is unset and
       * isFingerprintAvailable() returns false; otherwise it returns null. Its button ids are
       * exactly the choices handleFingerprintChoice accepts.
       */
      fun fingerprintPopup(enabled: Boolean, prefs: AppPreferences): Popup? =
         if (enabled && !prefs.fingerprintNever && !prefs.isFingerprintAvailable()) {
            Popup.multiple(
               UiText(R.string.fingerprint_dialog_title),
               UiText(R.string.fingerprint_dialog_message),
               Popup.Button(
                  R.string.fingerprint_dialog_button_never,
                  "fingerprint_never"
               ),
               Popup.Button(
                  R.string.fingerprint_dialog_button_not_now,
                  "fingerprint_no"
               ),
               Popup.Button(
                  R.string.fingerprint_dialog_button_enable,
                  "fingerprint_yes"
               )
            )
         } else null
   }
}
