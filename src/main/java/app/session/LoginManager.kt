package app.session

import io.reactivex.Observable
import io.reactivex.Single
import app.api.TokenStore
import app.dispatch2.ModemStateStore
import app.helpers.DataUtils
import java.util.Properties
import app.helpers.AppLauncher
import it.ixdevex.centoottantasette.extensions.applySchedulers
import app.modem3.ModemRepository2 as ModemRepository
import app.preferences.UserPreferences
import app.tracking.LifecycleTracker
import app.tracking.LoginSuccessTrack
import app.tracking.TouchIdTracking
import app.tracking.TrackInfo
import app.ui.components.TextProvider
import app.util.ComponentFactory
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.data.appfiles.ModemFiles
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.User
import it.ixdevex.centoottantasette.model.apigw.ApiGwException
import it.ixdevex.centoottantasette.model.apigw.toApiGwEitherSingle
import it.ixdevex.centoottantasette.model.apigw.response.GetProfiloAnagrafica
import it.ixdevex.centoottantasette.model.apismb.ApiSmbException
import it.ixdevex.centoottantasette.model.apismb.response.UserInfoResponse
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.model.config.response.ErrorMessages
import it.ixdevex.centoottantasette.model.config.response.MailData
import it.ixdevex.centoottantasette.model.esplat.response.AuthenticateException
import it.ixdevex.centoottantasette.model.esplat.response.GetLineListException
import it.ixdevex.centoottantasette.model.esplat.response.GetLineListInconsistentException
import it.ixdevex.centoottantasette.model.ui.ErrorPopupFactory
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.model.ws.response.WsProfileException
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.tracking.Const
import logging.Logger
import functional.Either
import dialogs.showPopupDialog
import it.ixdevex.centoottantasette.extensions.flatMapRight
import it.ixdevex.centoottantasette.extensions.mapRight
import javax.inject.Inject

/**
 * Runs the app's two login paths: the consumer path (login exchanges a web authorization code,
 * then fetchProfile) and the business path (fetchGeneralProfile). Both end in checkCoverage and
 * then completeLogin or toErrorResult. Success writes the user and selected line into
 * ModemStateStore, and a failure becomes a popup whose buttons are handled by ButtonActions.
 */
class LoginManager @Inject constructor(
    private val generalApiRepository: ModemRepository,
    private val apigwRepo: GwRepository,
    private val modemFiles: ModemFiles,
    private val prefs: UserPreferences,
    val tokensProvider: TokenStore,
) {

    /** The names under which the login steps (WifiStepFunction) reach the manager's stores. */
    val preferences: UserPreferences get() = prefs
    val tokenStore: TokenStore get() = tokensProvider
    val apiClient: GwRepository get() = apigwRepo
    /** The business gateway (its client and userinfo), as the business login reaches it. */
    val generalApi: ModemRepository get() = generalApiRepository

    /**
     * The single value each login Observable emits: a Done after completeLogin has stored the
     * session, or an Error carrying the popup to show.
     */
    sealed class LoginResult {

        /**
         * Built only by toErrorResult; the popup's button action strings are the keys
         * ButtonActions.handleButtonAction switches on.
         */
        data class Error(val popup: Popup) : LoginResult()

        /**
         * Returned by completeLogin once the user, selected line and saved modem response are in
         * ModemStateStore.
         */
        object Done : LoginResult()

        object Empty : LoginResult()
    }

    /**
     * Consumer profile login: profile call, then account-type tracking labels, then user built
     * with no lines, then consistencies fill the lines, then checkCoverage. A Failure from an
     * earlier step is carried on as Failure, so the later Right steps do not act on it. The final
     * map turns a Success into tracking plus completeLogin and a Failure into an error popup.
     */
    fun fetchProfile(
    ): Observable<LoginResult> {
        // Set in the mapRight below to the user with its lines; nothing else in this method reads
        // it.
        var tmpProfile: User = User.EMPTY
        // The service/error/value triple handed to logLoginResult; it starts with both Const
        // entries EMPTY and an empty value.
        var errInfo = Triple(
            Const.ErrorInfo.Service.EMPTY,
            Const.ErrorInfo.Error.EMPTY,""
        )
        return apigwRepo.api.getProfiloAnagrafica("api/profile/pat/getProfiloAnagrafica")
            .toApiGwEitherSingle()
            .flatMapRight {
                // This runs only when the profile call succeeded, and the Success branch below is
                // reachable only after it. So logLoginResult always receives (Service.CENTO,
                // Error.EMPTY, "") from this method.
                errInfo = Triple(Const.ErrorInfo.Service.CENTO, errInfo.second, "")
                // Must run before the consistencies call so the LifecycleTracker labels are set
                // even if that call or checkCoverage later fails.
                storeAccountType(it)
                val profileUser = userFromProfile(it)
                // The user's fixed lines come from the gateway's consistencies.
                apigwRepo.api.getConsistencies("/api/pat/consistencies").toApiGwEitherSingle()
                    .mapRight { consistencies -> User.run { profileUser.updateProfileLines(consistencies) } }
            }
            .mapRight { user ->
                tmpProfile = user
                user
            }
            .flatMapRight(::checkCoverage)
            .map { coverage ->
                when (coverage) {
                    is Either.Success -> {
                        // Tracking uses the coverage user, whose profile type picks the second
                        // event in logLoginResult.
                        logLoginResult(coverage.value, errInfo)
                        // The username passed is the coverage user's own, so completeLogin
                        // compares it with the stored one to decide whether to clear preferences.
                        completeLogin(coverage.value, coverage.value.userName)
                    }
                    is Either.Failure -> toErrorResult(coverage.value)
                }
            }
            .toObservable()
    }

    /**
     * The end of the web login: the authorization [code] is exchanged for the tokens (PKCE, with
     * [codeVerifier]), which are stored with autologin set to [saveLogin]; then the profile login
     * runs. A failed exchange ends as its error popup.
     */
    fun login(code: String, codeVerifier: String, saveLogin: Boolean): Observable<LoginResult> {
        // A pair whose second element is sent before the grant type and whose first after it, as
        // the token endpoint call below expects them.
        val credentials = app.api.GwApiProvider.clientCredentials
        // The redirect URL comes from the Config held in ModemStateStore.configState, so
        // setConfigProperties (or another loader) must have run before login; otherwise the cast
        // fails.
        return apigwRepo.api.requestTokens(
            "auth/oauth/v2/token",
            credentials.second,
            "authorization_code",
            credentials.first,
            (ModemStateStore.configState.get() as Config).configUrls.webAuthRedirectUrl(),
            codeVerifier,
            code,
            "application/x-www-form-urlencoded"
        )
            .toApiGwEitherSingle()
            .toObservable()
            .flatMap { tokens ->
                when (tokens) {
                    is Either.Success -> {
                        // Autologin and tokens are written before fetchProfile starts, so they
                        // stay stored even when the profile or coverage step then ends in an error
                        // popup.
                        prefs.userAutologin = saveLogin
                        tokensProvider.saveTokens(
                            tokens.value.accessToken,
                            tokens.value.refreshToken,
                            it.ixdevex.centoottantasette.utils.Utils.LoginType.CONSUMER
                        )
                        // The login result is whatever fetchProfile emits, so one Observable
                        // carries the whole chain from code exchange to Done or Error.
                        fetchProfile()
                    }
                    is Either.Failure -> Observable.just<LoginResult>(toErrorResult(tokens.value))
                }
            }
    }

    /**
     * Enriches one line of the user with its active offer. The favourite line
     * (prefs.favoriteLineCli) is used if the user has it, otherwise the first line. Example: lines
     * A and B with favourite B fetch B's offer, and only B is replaced by an updated copy. If the
     * favourite is not among the lines, A is used.
     */
    fun checkCoverage(user: User): Single<Either<Throwable, User>> {
        // There are three cases: users with lines go through the offer call, a Base profile with
        // no lines passes unchanged, and any other profile with no lines fails.
        return if (user.lines.isNotEmpty()) {

            (
                    user.lines.firstOrNull { line ->
                            line.fullNumber == prefs.favoriteLineCli
                        }?.fullNumber ?: user.lines.first().fullNumber
                    )
                .let(apigwRepo::getActiveConsumerOffer)
                .map { offer -> offer.fold({ throw it }, { it }) }
                .map { offer ->
                    user.copy(lines = user.lines.map { line ->
                        if (line.fullNumber == offer.numero) line.copy().also { it.update(offer) }
                        else line
                    }.toMutableList())
                }
                .map<Either<Throwable, User>> {
                    // The offer call's Failure is thrown inside map and caught by onErrorReturn
                    // below, so every error in this chain reaches the caller as an Either.Failure,
                    // not as a Single error.
                    Either.Success(it)
                }
                .onErrorReturn {
                    Either.Failure(it)
                }
                .applySchedulers()

        } else if (user.profile.type == User.Profile.Type.Base) {
            // A Base profile needs no line, so it logs in with an empty line list, and
            // completeLogin then stores no favourite line.
            Single.just(Either.Success(user))

        } else {
            // A bare Throwable matches no case in toErrorResult, so a non-Base user without lines
            // sees the generic_err1 popup.
            Single.just(Either.Failure(Throwable()))
        }
    }

    /**
     * Business login: app info is turned into a Full-profile user with its lines and checked by
     * checkCoverage. Any error, including a response that is not a UserInfoResponse
     * (ClassCastException), becomes an Error result through onErrorReturn.
     */
    fun fetchGeneralProfile(): Observable<LoginResult> {
        var tmpProfile: User = User.EMPTY
        return generalApiRepository.getAppInfo()
            .flatMap { response ->
                tmpProfile = userFromSmbResponse(response as UserInfoResponse)
                // tmpProfile keeps the built user so the Success branch can take its userName;
                // checkCoverage's copy carries the same userName.
                checkCoverage(tmpProfile)
            }.map { coverage ->
                when (coverage) {
                    is Either.Success -> completeLogin(coverage.value, tmpProfile.userName)
                    is Either.Failure -> toErrorResult(coverage.value)
                }
            }.onErrorReturn { toErrorResult(it) }.applySchedulers()
            .toObservable()
    }

    /**
     * Maps a login failure to the popup to show. The exception type is checked first, then
     * reply/result codes or gateway codes in a fixed order, so the first matching case wins. Some
     * cases also reset session state (autologin, cache flag, tokens) before the popup is built.
     */
    fun toErrorResult(error: Throwable): LoginResult.Error {
        TimModemApplication.instance
        // Runs for every error, before the popup is chosen.
        TimModemApplication.instance.playStoreReview.onFailure()
        // Every branch reads the Config in ModemStateStore.config, so a missing or non-Config
        // value throws here, not a popup.
        val configHolder = ModemStateStore.config
        val errMsg = (configHolder.get() as Config).errorMessages
        val popup: Popup = when {

            // replyCode is checked before resultCode. An error with replyCode 12 and resultCode 12
            // therefore gets the err_tel_errato popup, not the pwdBlocked one.
            error is AuthenticateException -> {
                val replyCode = error.codice
                val resultCode = error.resultCode
                val config = configHolder.get() as Config
                val errorMsg = config.errorMessages
                when {
                    // replyCode 4 and resultCode 8 both show the pwdExpired187 text, but only
                    // resultCode 8 adds a password-recovery button.
                    replyCode == 4 -> {
                        Popup.singleError(errorMsg[ErrorMessages.ItemKey.pwdExpired187])
                    }
                    replyCode == 12 -> {
                        Popup.singleError(errorMsg[ErrorMessages.ItemKey.err_tel_errato])
                    }
                    // This must stay above the next case: resultCode 1 shows the register popup
                    // when the dca check passes, and only otherwise falls to the 1/4/6 popup.
                    resultCode == 1 && config.dca.isUsernameInvalid("") -> {
                        Popup.multipleError(
                            errorMsg[ErrorMessages.ItemKey.err_user_pw],
                            Popup.Button(R.string.login_popup_register, "register"),
                            Popup.Button(R.string.popup_close, "dismiss")
                        )
                    }
                    // The send_email button carries a String argument, which handleButtonAction
                    // uses as the mail body argument.
                    resultCode in listOf(1, 4, 6) -> {
                        Popup.multipleError(
                            errorMsg[ErrorMessages.ItemKey.user_pwd_err],
                            Popup.Button(R.string.login_popup_repeat, "dismiss"),
                            Popup.Button(
                                R.string.login_popup_password_recover,
                                "password_recover"
                            ),
                            Popup.Button(R.string.login_popup_send_email, "send_email", "")
                        )
                    }
                    resultCode == 2 -> {
                        Popup.multipleError(
                            errorMsg[ErrorMessages.ItemKey.registrazione_err],
                            Popup.Button(R.string.popup_ok, "dismiss", tokensProvider),
                            Popup.Button(R.string.login_popup_accedi_sito, "accedi_sito")
                        )
                    }
                    resultCode == 3 -> {
                        Popup.multipleError(
                            errorMsg[ErrorMessages.ItemKey.aliceNonGold],
                            Popup.Button(R.string.login_popup_register, "register"),
                            Popup.Button(
                                R.string.login_popup_go_to_email,
                                "go_to_email",
                                ""
                            ),
                            Popup.Button(R.string.popup_close, "dismiss")
                        )
                    }
                    resultCode == 8 -> {
                        Popup.multipleError(
                            errorMsg[ErrorMessages.ItemKey.pwdExpired187],
                            Popup.Button(
                                R.string.login_popup_password_recover,
                                "password_recover"
                            ),
                            Popup.Button(R.string.popup_close, "dismiss")
                        )
                    }
                    // The three buttons are spread into multipleError's vararg, so their order is
                    // the order shown.
                    resultCode in listOf(5, 9, 12) -> {
                        val buttons = arrayOf(
                            Popup.Button(
                                R.string.login_popup_password_recover,
                                "password_recover"
                            ),
                            Popup.Button(R.string.login_popup_send_email, "send_email", ""),
                            Popup.Button(R.string.popup_close, "dismiss")
                        )
                        Popup.multipleError(errorMsg[ErrorMessages.ItemKey.pwdBlocked], *buttons)
                    }
                    resultCode == 11 -> {
                        Popup.singleError(errorMsg[ErrorMessages.ItemKey.err_max_sessions])
                    }
                    resultCode == 13 -> {
                        Popup.singleError(errorMsg[ErrorMessages.ItemKey.err_max_logins])
                    }
                    resultCode == 14 -> {
                        Popup.singleError(errorMsg[ErrorMessages.ItemKey.err_email_not_certified])
                    }
                    // This is the one result code shown with Popup.multiple, not multipleError,
                    // with register and OK buttons.
                    resultCode == 16 -> {

                        val regMsg = errorMsg[ErrorMessages.ItemKey.err_userold_blocked]

                        Popup.multiple(
                            regMsg,
                            *arrayOf(
                                Popup.Button(R.string.login_popup_register, "register"),
                                Popup.Button(R.string.popup_ok, "dismiss")
                            )
                        )
                    }
                    else -> {
                        Popup.singleError(errorMsg[ErrorMessages.ItemKey.generic_err1])
                    }
                }
            }

            // Both line-list errors give single-button popups: generic_err1 for
            // GetLineListException and no_line for the inconsistent case.
            error is GetLineListException -> {
                val config = configHolder.get() as Config
                val errorMsg = config.errorMessages
                Popup.singleError(errorMsg[ErrorMessages.ItemKey.generic_err1])
            }

            error is GetLineListInconsistentException -> {
                val config = configHolder.get() as Config
                val errorMsg = config.errorMessages
                Popup.singleError(errorMsg[ErrorMessages.ItemKey.no_line])
            }

            // The popup for profile errors is built wholly by ErrorPopupFactory from the error and
            // the message table.
            error is WsProfileException -> {
                ErrorPopupFactory.makeErrorPopup(error, errMsg)
            }

            // Gateway codes are compared as exact strings. The 424 with LGN020 case must stay
            // before the plain 424 case, or it would show the generic session-expired popup.
            error is ApiGwException -> {
                when {

                    // GW007 clears the cache flag and autologin at once. Its single button passes
                    // tokensProvider so the session_expired action can clear the tokens and
                    // restart.
                    error.code == "GW007" -> {
                        ModemStateStore.cacheLoaded = false
                        prefs.userAutologin = false
                        Popup.multipleError(
                            errMsg[ErrorMessages.ItemKey.err_sessione_scaduta],
                            Popup.Button(R.string.ok, "session_expired", tokensProvider)
                        )
                    }

                    // Unlike GW007, nothing is reset here; tokens are cleared only if the user
                    // picks the logout button (session_expired).
                    error.code == "GW003" -> {
                        Popup.multipleError(
                            errMsg[ErrorMessages.ItemKey.err_forse_sess_scaduta],
                            Popup.Button(R.string.annulla, "dismiss"),
                            Popup.Button(
                                R.string.settings_menu_logout_item,
                                "session_expired",
                                tokensProvider
                            )
                        )

                    }

                    // Both buttons carry tokensProvider, so either one clears the tokens before
                    // opening registration or restarting.
                    error.httpCode == 424 && error.code == "LGN020" -> {
                        Popup.multipleError(
                            errMsg[ErrorMessages.ItemKey.err_userold_blocked],
                            Popup.Button(
                                R.string.login_popup_register,
                                "session_expired_register",
                                tokensProvider
                            ),
                            Popup.Button(R.string.ok, "session_expired", tokensProvider)
                        )
                    }

                    // Any other 424 response uses Popup's own session-expired popup built from the
                    // message table.
                    error.httpCode == 424 -> {
                        Popup.sessionExpired(errMsg)
                    }

                    else -> {
                        Popup.singleError(errMsg[ErrorMessages.ItemKey.generic_err1])
                    }
                }
            }

            // The code checks come before the desc checks, so an error with code GWBUS_201 and a
            // not-authorized desc shows user_pwd_err and keeps its tokens.
            error is ApiSmbException -> {
                when {

                    // Each code maps to one single-button popup; only GWBUS_356 and the two desc
                    // cases change state.
                    error.code == "GWBUS_288" -> {
                        Popup.singleError(errMsg[ErrorMessages.ItemKey.err_no_lines])
                    }
                    error.code == "GWBUS_201" -> {
                        Popup.singleError(errMsg[ErrorMessages.ItemKey.user_pwd_err])
                    }
                    // This is the only case that sets cacheLoaded to true; every other
                    // state-changing case sets it to false.
                    error.code == "GWBUS_356" -> {
                        ModemStateStore.cacheLoaded = true
                        Popup.singleError(errMsg[ErrorMessages.ItemKey.err_applicativo])
                    }
                    // For small and medium users who are not authorized, tokens are cleared
                    // immediately, without waiting for a button.
                    error.desc == "small_user_not_authorized" -> {
                        tokensProvider.clear()
                        Popup.singleError(errMsg[ErrorMessages.ItemKey.user_profileBuSmall_blocked])
                    }
                    error.desc == "medium_user_not_authorized" -> {
                        tokensProvider.clear()
                        Popup.singleError(errMsg[ErrorMessages.ItemKey.user_profileBuMedium_blocked])
                    }
                    else -> {
                        Popup.singleError(errMsg[ErrorMessages.ItemKey.generic_err1])
                    }
                }
            }

            else -> {
                // Every other Throwable, including the bare one from checkCoverage, falls here.
                Popup.singleError(errMsg[ErrorMessages.ItemKey.generic_err1])
            }
        }
        // Each branch yields a Popup, so every error ends as an Error result and this method never
        // throws for an unknown error type.
        return LoginResult.Error(popup)
    }

    /**
     * Stores a successful login. It refreshes the component and resets preferences for a new
     * account, then picks the line: the favourite if present, otherwise the first line, otherwise
     * none. It then loads that line's saved modem response and saves user and line into
     * ModemStateStore.
     */
    fun completeLogin(user: User, username: String?): LoginResult.Done {
        TimModemApplication.instance.getComponent().refresh()
        // a different account than the last one drops the stored preferences
        if (prefs.userUsername != username) {
            prefs.clear()
            prefs.userUsername = username.orEmpty()
        }
        // The cache flag is reset on every successful login, so the data for the newly selected
        // line is treated as not loaded.
        ModemStateStore.cacheLoaded = false
        val favoriteLineCli = prefs.favoriteLineCli
        // The favourite is read after the clear above. Example: lines A and B with stored
        // favourite B select B; with an unknown favourite, A is selected and becomes the new
        // favourite.
        val line = user.lines.firstOrNull { it.fullNumber == favoriteLineCli }
            ?: user.lines.firstOrNull()
        // A user with no lines yields "", which is not saved as favourite; selectedLine below is
        // then null.
        val fullNumber = line?.fullNumber ?: ""
        if (fullNumber.length > 0) {
            prefs.favoriteLineCli = fullNumber
        }
        // This repeats the lookup by number, so selectedLine is the same line object as line
        // above.
        val selectedLine = user.lines.firstOrNull { it.fullNumber == fullNumber }
        // The file loads on the calling thread; with no saved response (a first login) it is null.
        val response: AGSaveResponse? = modemFiles.loadSaveResponse(fullNumber).getOrNull()
        // selectedLine and response may each be null here, for example for a Base user with no
        // lines or on a first login.
        val modemLine = ModemLine.fromNullable(selectedLine, response)
        user.isLoggedIn = true
        // isLoggedIn is set on the user before it is saved, so the stored user is marked logged
        // in.
        ModemStateStore.saveSelection(user, modemLine, modemFiles)
        return LoginResult.Done
    }

    /**
     * The downloaded app config (a Properties XML): its "config" entry becomes the config that the
     * app reads from ModemStateStore.
     */
    fun setConfigProperties(properties: Properties) {
        // Without a "config" entry the method returns and leaves both the stored config and
        // configLoaded as they were.
        val xml = properties.getProperty("config") ?: return
        ModemStateStore.configState.set(DataUtils.parseEscapedXml(xml, Config::class))
        // This is set only after parsing returns, so a parse exception propagates and leaves
        // configLoaded unchanged.
        ModemStateStore.configLoaded = true
    }

    /**
     * Handlers for the popup buttons and the fingerprint choice. The action strings must match
     * those set on the Popup.Buttons in toErrorResult and buildFingerprintPopup; an unknown action
     * does nothing.
     */
    object ButtonActions {
        @JvmStatic
        fun handleButtonAction(
            context: Context,
            action: String,
            arg: Any?
        ) {
            // The Config is read for every action, including ones that ignore it, so it must
            // already be loaded before any popup button is handled.
            val config = ModemStateStore.config.get() as Config
            when (action) {
                "send_email" -> {
                    val data: MailData = config.mailData
                    val mailTo = data.recipient()
                    val mailSubject = data.subject()
                    // The send_email buttons supply a String argument; any other or null argument
                    // is passed to body as "".
                    val mailBody = data.body(arg as? String ?: "")
                    try {
                        val mail = Intent(Intent.ACTION_SEND)
                        mail.type = "text/plain"
                        mail.putExtra(Intent.EXTRA_EMAIL, arrayOf(mailTo))
                        mail.putExtra(Intent.EXTRA_SUBJECT, mailSubject)
                        mail.putExtra(Intent.EXTRA_TEXT, mailBody)
                        context.startActivity(mail)
                    } catch (e: Exception) {
                        // If no app can handle the mail Intent, the NIA popup is shown; any other
                        // failure shows GNR.
                        val popup = if (e is ActivityNotFoundException) Popup.NIA else Popup.GNR
                        showPopupDialog(context, popup) { }
                    }
                }
                "password_recover" -> {
                    val url: String = config.configUrls.passwordRecovery()
                    AppLauncher.openUrl(context, url)
                }
                "register" -> {
                    val url: String = config.configUrls.registration()
                    AppLauncher.openUrl(context, url)
                }
                "accedi_sito" -> {
                    val loginUrl: String = config.configUrls.loginUrl()
                    AppLauncher.openUrl(context, loginUrl)
                }
                "go_to_email" -> {
                    val url: String = config.configUrls.aliceMail(arg as? String ?: "")
                    AppLauncher.openUrl(context, url)
                }
                "session_expired_register" -> {
                    // runCatching makes a wrong argument type do nothing: the cast throws, it is
                    // caught, and no tokens are cleared and no URL is opened.
                    runCatching {
                        // The session buttons in toErrorResult carry tokensProvider, which is
                        // expected here as arg.
                        val holder = arg as TokenStore
                        holder.clear()
                        ModemStateStore.cacheLoaded = false
                        Logger.instance.e("Tokens cleared")
                        AppLauncher.openUrl(
                            context,
                            config.configUrls.registration()
                        )
                    }
                }
                "session_expired" -> {
                    // This is the same reset as above, but it restarts the app instead of opening
                    // the registration page; a failed cast skips the restart.
                    runCatching {
                        val holder = arg as TokenStore
                        holder.clear()
                        ModemStateStore.cacheLoaded = false
                        Logger.instance.e("Tokens cleared")
                        AppLauncher.restart(context)
                    }
                }
                else -> {}
            }
        }

        /**
         * Records the user's answer to the fingerprint popup; any string other than the three
         * button actions changes nothing and tracks nothing.
         */
        @JvmStatic
        fun handleFingerprintChoice(prefs: UserPreferences, save: String) {
            // After never or yes, buildFingerprintPopup returns null, since both flags are among
            // its conditions; not now changes no flag, so the popup can appear again.
            when (save) {
                "fingerprint_never" -> {
                    prefs.touchIdNever = true
                    ComponentFactory.trackError(TouchIdTracking.touchIdNever)
                }
                "fingerprint_yes" -> {
                    // Enabling fingerprint also turns autologin on.
                    prefs.touchIdEnabled = true
                    prefs.userAutologin = true
                    ComponentFactory.trackError(TouchIdTracking.touchIdYes)
                }
                "fingerprint_no" -> {
                    ComponentFactory.trackError(TouchIdTracking.touchIdNo)
                }
            }
        }

        /**
         * Returns the popup only when fingerprint is available, the user has neither refused for
         * good nor already enabled it, and autologin is on. Example: available, not refused, not
         * enabled, but autologin off gives null.
         */
        @JvmStatic
        fun buildFingerprintPopup(
            isTouchIdAvailable: Boolean,
            prefs: UserPreferences
        ): Popup? =
            if (isTouchIdAvailable && !prefs.touchIdNever
                && !prefs.touchIdEnabled && prefs.userAutologin
            ) {
                // The buttons' action strings are the three handled by handleFingerprintChoice.
                Popup.multiple(
                    TextProvider(
                        R.string.login_dialog_fingerprint_enabled_title
                    ),
                    TextProvider(R.string.login_dialog_fingerprint_enabled_msg),
                    *arrayOf(
                        Popup.Button(
                            R.string.login_dialog_fingerprint_enabled_never,
                            "fingerprint_never"),
                        Popup.Button(
                            R.string.login_dialog_fingerprint_enabled_not_now,
                            "fingerprint_no"),
                        Popup.Button(
                            R.string.login_dialog_fingerprint_enabled_yes,
                            "fingerprint_yes"),
                    )
                )
            } else null
    }

    companion object {

        @JvmStatic
        fun userFromSmbResponse(response: UserInfoResponse): User {
            // Unlike userFromProfile, this user is marked logged in at once, always gets the Full
            // profile type, takes its lines from the response and sets companyName.
            return User(
                fiscalCode = response.fiscalCode,
                userName = response.login,
                name = response.firstName,
                surname = response.lastName,
                email = response.email,
                phoneNumber = response.contactPhone,
                profile = User.Profile(User.Profile.Type.Full, false),
                lines = response.modelLines.toMutableList(),
                companyName = response.companyName
            ).apply { isLoggedIn = true }

        }

        /**
         * Lines start empty (fetchProfile adds the consistencies' lines) and loggedIn is left at its default.
         */
        @JvmStatic
        fun userFromProfile(it: GetProfiloAnagrafica) =
            User(
                fiscalCode = it.fiscalCode,
                userName = it.userName,
                name = it.name,
                surname = it.surname,
                email = it.email,
                phoneNumber = it.contactNumber,
                profile = User.Profile(User.Profile.Type.Full, false),
                lines = mutableListOf()
            )

        @JvmStatic
        fun storeAccountType(it: GetProfiloAnagrafica) {
            // ACCOUNT_UNICO and ALICE_GOLD each map to a fixed pair of labels; any other account
            // type gives two empty labels.
            val accountLabel = if (it.accountType == "ACCOUNT_UNICO") "UNICO"
            else if (it.accountType == "ALICE_GOLD") "OLD"
            else ""

            val certLabel = if (it.accountType == "ACCOUNT_UNICO") "CERT_UNICA"
            else if (it.accountType == "ALICE_GOLD") "ALICE_GOLD"
            else ""

            // These are global LifecycleTracker fields, so each profile login overwrites the
            // previous values.
            LifecycleTracker.appVersion = accountLabel
            LifecycleTracker.appName = certLabel
        }


        /**
         * Sends the general success event, then a second event only for Base and Full; every other
         * profile type gets no second event.
         */
        @JvmStatic
        fun logLoginSuccess(type: User.Profile.Type){
            val mediumTrack = LoginSuccessTrack.successMedium
            val mobile = ComponentFactory.fileTypeTag(true)

            ComponentFactory.trackError(TrackInfo(
                "187:Login:Successo",
                "Utils",
                "Login",
                16,
                "Successo:" + mobile
            ))

            // The null from else is filtered by the check below, so no null event is tracked.
            val result: TrackInfo? = when(type) {
                User.Profile.Type.Base -> {
                    TrackInfo(
                        "187:Login:Successo Profilo Base",
                        "Utils",
                        "Login",
                        16,
                        "Successo:" + mobile
                    )
                }
                User.Profile.Type.Full -> {
                    TrackInfo(
                        "187:Login:Successo Profilo FullCert",
                        "Utils",
                        "Login",
                        16,
                        "Successo:" + mobile
                    )
                }
                else -> null
            }
            if(result !== null) {
                ComponentFactory.trackError(result)
            }

        }

        /**
         * Sends the general success event, with error info attached only when the service value is
         * non-empty, then one event for the profile type.
         */
        @JvmStatic
        fun logLoginResult(user: User, errInfo: Triple<Const.ErrorInfo.Service, Const.ErrorInfo.Error, String>) {

            val mediumTrack = LoginSuccessTrack.successMedium
            val mobile = ComponentFactory.fileTypeTag(false)

            val trackInfo = TrackInfo(
                "187:Login:Successo",
                "Utils",
                "Login",
                16,
                "Successo:" + mobile
            )
            // The error info is added only when the service's value is non-empty. An empty third
            // element selects setErrorInfo, and a non-empty one the form with a value.
            if (errInfo.first.value.length > 0) {
                if (errInfo.third.length == 0) {
                    trackInfo.setErrorInfo(errInfo.first, errInfo.second)
                } else {
                    trackInfo.setErrorInfoWithValue(errInfo.first, errInfo.second, errInfo.third)
                }
            }
            ComponentFactory.trackError(trackInfo)

            // The when below has no else, so every profile type must be listed; a new type added
            // to the enum needs a case here.
            val  type: User.Profile.Type = user.profile.type
            // Medio, FullNoCert and the three FullAssAutom types reuse the prebuilt
            // LoginSuccessTrack events; Base and Full build theirs here.
            val result: TrackInfo = when(type) {
                User.Profile.Type.Base -> {
                    TrackInfo(
                        "187:Login:Successo Profilo Base",
                        "Utils",
                        "Login",
                        16,
                        "Successo:" + mobile
                    )
                }
                User.Profile.Type.Medio -> {
                    mediumTrack
                }
                User.Profile.Type.Full -> {
                    TrackInfo(
                        "187:Login:Successo Profilo FullCert",
                        "Utils",
                        "Login",
                        16,
                        "Successo:" + mobile
                    )
                }
                User.Profile.Type.FullNoCert -> {
                    LoginSuccessTrack.successFullNoCert
                }
                User.Profile.Type.FullAssAutomAdslFibra,
                User.Profile.Type.FullAssAutomRTG,
                User.Profile.Type.FullAssAutomMisto -> {
                    LoginSuccessTrack.successFullAssAuto
                }
            }

            // Unlike logLoginSuccess, each profile type sends a second event here.
            ComponentFactory.trackError(result)
        }

    }

}
