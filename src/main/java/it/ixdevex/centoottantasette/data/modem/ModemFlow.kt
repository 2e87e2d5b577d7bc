package it.ixdevex.centoottantasette.data.modem

import android.content.Context
import arrow.core.Try
import discovery.ModemErrorMapper
import functional.Either
import arrow.core.orNull
import io.reactivex.Observable
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import it.ixdevex.centoottantasette.connectionType
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.model.Line
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.modem.DiscoveredClis
import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.model.modem.ModemState.Loading.Step
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.utils.ConnectionType
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class ModemFlow @Inject constructor(private val context: Context,
                                    private val modemRepository: ModemRepository) {

    val loadCommands = PublishSubject.create<LoadCommand>()

    var selectedLine: ModemLine = ModemLine.EMPTY

    /** The password that the user typed last: the "is it your line?" yes queries the same modem with it again. */
    private var enteredPassword: String? = null

    sealed class LoadCommand {
        data class Remote(val userLine: Line) : LoadCommand()
        data class LoadSaved(val cli: String) : LoadCommand()
        data class DiscoverLine(val userEnteredPassword: String? = null,
                                val userEnteredUser: String? = null) : LoadCommand()

        data class DiscoverLineByCli(val cli: String,
                                     val userEnteredPassword: String? = null) : LoadCommand()

        data class LoadNothing(val reason: Reason) : LoadCommand() {
            enum class Reason {
                LoginRequired,
                UserHasNoLines,
                Unknown
            }
        }
    }

    fun initialLoadCommand(): LoadCommand {
        return if (Session.userEntry.get().isLoggedIn) {
            if (selectedLine != ModemLine.EMPTY) {
                // branches on the ConnectionType ordinal
                when (context.connectionType().ordinal) {
                    // The ordinal mapping follows the declaration order of ConnectionType, so
                    // reordering its constants changes which command is chosen.
                    0 -> discoverLine()
                    // Remote access needs the line's userLine. Without it this falls back to the
                    // saved config.
                    1 -> selectedLine.userLine?.let { LoadCommand.Remote(it) }
                            ?: LoadCommand.LoadSaved(selectedLine.cli)
                    else -> LoadCommand.LoadSaved(selectedLine.cli)
                }
            } else {
                LoadCommand.LoadNothing(LoadCommand.LoadNothing.Reason.UserHasNoLines)
            }
        } else {
            // When logged out, Wi-Fi always tries local discovery, whatever line is selected.
            if (context.connectionType() == ConnectionType.Wifi) {
                discoverLine()
            } else {
                if (selectedLine != ModemLine.EMPTY) {
                    LoadCommand.LoadSaved(selectedLine.cli)
                } else {
                    LoadCommand.LoadNothing(LoadCommand.LoadNothing.Reason.LoginRequired)
                }
            }
        }
    }

    /** A local discovery with the password and user typed before for the line (its saved response keeps them: CreateModemStep). */
    private fun discoverLine(): LoadCommand = modemRepository.modemFiles.loadSaveResponse(selectedLine.cli).getOrNull()?.dev
        .let { LoadCommand.DiscoverLine(it?.apiPassword, it?.apiUser) }

    /** Whether the modem state refreshes by itself; ModemManager turns it off when its chain starts. */
    val autoRefresh: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(true)

    /** The load commands, under the name ModemManager's refresh sends them by. */
    val refreshRequests: PublishSubject<LoadCommand> get() = loadCommands

    /** The command a refresh runs: the one the app's start would choose now. */
    fun nextRefreshRequest(): LoadCommand = initialLoadCommand()

    /** One modem state reached for the selected [line]. */
    data class Discovery(val line: ModemLine, val state: ModemState)

    /**
     * ModemManager's chain, on each change of the selected line: the line's initial load command,
     * then each refresh request, each run as this flow runs it (a newer command cancels the one
     * still running). On the app's [firstRun] the states start with a generic Loading.
     */
    fun discover(firstRun: Boolean): Observable<Discovery> {
        selectedLine = Session.selectedLineEntry.get() as? ModemLine ?: ModemLine.EMPTY
        val states = loadCommands.startWith(initialLoadCommand()).switchMap { command -> run(command) }
        return (if (firstRun) states.startWith(ModemState.Loading(Step.Generic)) else states)
            .map { state -> Discovery(selectedLine, state) }
    }

    private fun run(command: LoadCommand): Observable<ModemState> = when (command) {
        is LoadCommand.Remote -> chooseAndPerformRemoteAccess(command.userLine, false)
        is LoadCommand.LoadSaved -> querySaved(command.cli)
        is LoadCommand.DiscoverLine ->
            discoverAndQueryModem(gatewayIp(), null, command.userEnteredPassword.also { enteredPassword = it }, command.userEnteredUser)
        is LoadCommand.DiscoverLineByCli ->
            discoverAndQueryModem(gatewayIp(), command.cli, command.userEnteredPassword ?: enteredPassword, null)
        is LoadCommand.LoadNothing -> Observable.just(
            when (command.reason) {
                LoadCommand.LoadNothing.Reason.LoginRequired -> ModemState.requireLogin()
                LoadCommand.LoadNothing.Reason.UserHasNoLines -> ModemState.userHasNoLines()
                LoadCommand.LoadNothing.Reason.Unknown -> ModemState.unknownModem()
            }
        )
    }

    /**
     * What a failed local query of the modem at [gatewayIp] falls back to: the response saved for
     * the line [cli] (an unknown modem when the line is not known). The [password] and [user] of
     * the failed query are not tried again.
     */
    fun fallbackQuery(gatewayIp: String, cli: String?, password: String, user: String): Observable<ModemState> {
        Timber.e("fallbackQuery($gatewayIp, $cli)")
        return if (cli.isNullOrEmpty()) Observable.just(ModemState.unknownModem()) else querySaved(cli)
    }

    /** The address of the Wi-Fi network's gateway, where the modem answers. */
    private fun gatewayIp(): String = modemRepository.wifiStateMonitor.stateFlow.value.gateway

    val remoteAccessAllowed = BehaviorSubject.create<Boolean>()

    fun chooseAndPerformRemoteAccess(line: Line, remote: Boolean): Observable<ModemState> {

        Timber.e("chooseAndPerformRemoteAccess($line)")

        // Distinct lets each answer through at most once, so each subscription runs the
        // flatMap body at most once per answer.
        return remoteAccessAllowed
            .distinct()
            .observeOn(Schedulers.io())
            .flatMap {

                val cli = line.fullNumber

                // A voice-only line with no cached modem file short-circuits before any remote or
                // local access.
                if (line.isVoiceOnly && !modemRepository.fileProvider.fileInFilesDir("modem_$cli.json").exists()) {

                    return@flatMap Observable.just(ModemState.voiceOnlyLine())

                }

                if (it) {

                    // Assumes the session's selected line is a ModemLine. Any other type throws
                    // ClassCastException here.
                    val localLine = Session.selectedLineEntry.get() as ModemLine

                    if (remote) {

                        Observable.just(ModemState.isMyModem(cli, localLine.modemType))

                    } else {

                        remoteAccess(line)

                    }
                } else {

                    querySaved(cli)

                }
            }
            // Until the user has answered, the remote-access consent is asked first (its OK feeds remoteAccessAllowed).
            .let { if (remoteAccessAllowed.hasValue()) it else it.startWith(ModemState.askForRemoteAccess(ModemDiscovery.DiscoveredModem(selectedLine.modemType, null, false))) }
    }

    private fun remoteAccess(line: Line): Observable<ModemState> {

        Timber.e("remoteAccess($line)")

        // startWith makes Loading(Remote) the first emission, before the query result.
        return modemRepository.remoteQuery(line.fullNumber).toObservable()
            .doOnError { Timber.e(it.toString()) }
            .doOnNext { Timber.e(it.toString()) }
            .flatMap { onResponseSuccess(it) }
            .onErrorReturn { ModemState.unknownModem() }
            .startWith(ModemState.Loading(Step.Remote))
    }

    fun querySaved(cli: String): Observable<ModemState> {

        Timber.e("saved($cli)")

        val configuration = modemRepository.savedResponse(cli).toObservable()

        val clis = Session.discoveredClisEntry.asObservable()

        // withLatestFrom drops a saved response that arrives before discoveredClisEntry has
        // emitted anything, so nothing is returned for it.
        return configuration.withLatestFrom(clis) { response: Try<AGSaveResponse>, discoveredClis: DiscoveredClis ->

            when (response) {

                is Try.Failure -> ModemState.unknownModem()

                is Try.Success -> mapSuccess(response.value, discoveredClis)

            }

        }

    }

    private fun mapSuccess(response: AGSaveResponse, clis: DiscoveredClis): ModemState {

        Timber.e("mapSuccess($response, $clis)")

        return when {

            // A modem whose answer names no line (a ZTE FWA reports none): the user is asked
            // whether it is on the selected line, and a yes queries it again for that line.
            Session.userEntry.get().isLoggedIn && response.cli.isEmpty() && selectedLine.userLine != null ->
                ModemState.isMyModem(selectedLine.cli, Modem.typeFromInfo(response))

            // Checked next: for a logged-in user, a response for another CLI is discarded from
            // storage even if that CLI was discovered.
            Session.userEntry.get().isLoggedIn && response.cli != selectedLine.cli -> {

                modemRepository.modemFiles.deleteFiles(listOf(response.cli))

                val intendedLineConfig: AGSaveResponse? = modemRepository.modemFiles.loadSaveResponse(selectedLine.cli).getOrNull()

                ModemState.inconsistentCli(selectedLine, intendedLineConfig)

            }

            clis.contains(response.cli) -> {

                // A discovered CLI that differs from a non-empty selected line yields the selected
                // line's own saved config, not this response.
                if (selectedLine.cli.isNotEmpty() && selectedLine.cli != response.cli) {

                    val savedConfig: AGSaveResponse? = modemRepository.modemFiles.loadSaveResponse(selectedLine.cli).getOrNull()

                    if (savedConfig != null) {
                        ModemState.savedSuccess(savedConfig)
                    } else {
                        ModemState.unknownModem()
                    }
                } else {
                    ModemState.success(response)
                }
            }

            else -> ModemState.savedSuccess(response)

        }
    }

    fun discoverAndQueryModem(gatewayIp: String, cli: String?, password: String?, user: String?): Observable<ModemState> {
        Timber.e("discoverAndQueryModem($gatewayIp, $cli)")
        // Off the modem's Wi-Fi (mobile data) there is no gateway on the LAN to query: the failed local query's fallback.
        if (gatewayIp.isEmpty()) return fallbackQuery(gatewayIp, cli, password.orEmpty(), user.orEmpty())
        return modemRepository.modemDiscovery(gatewayIp)
            .flatMapObservable { discovered ->
                if (discovered.type != Modem.Type.None) {
                    // User-entered password and user are forwarded only when the modem type is
                    // known.
                    modemQuery(gatewayIp, discovered, cli, password, user, false)
                } else {
                    unknownTypeModemQuery(gatewayIp, discovered, cli)
                }
            }
    }

    fun onWifiCliDiscovered(cliIp: String, password: String?, user: String?): Observable<ModemState> {

        Timber.e("onWifiCliDiscovered($cliIp)")

        val clis = Session.discoveredClisEntry

        // The CLI is recorded as local before choosing a path, so later mapSuccess calls see it in
        // the discovered set.
        clis.set(clis.get().withLocal(cliIp))

        val loggedIn = Session.userEntry.get().isLoggedIn

        val userLine = selectedLine.userLine

        // The saved config for this CLI is read when it matches the selection or nothing is
        // selected. Otherwise the selected line is served.
        return if (cliIp == selectedLine.cli || selectedLine == ModemLine.EMPTY) {

            retrieveSavedAndQueryModem(cliIp, password, user)

        } else {

            when {

                loggedIn && userLine != null -> {

                    chooseAndPerformRemoteAccess(userLine, false)

                }

                else -> querySaved(selectedLine.cli)

            }
        }
    }

    private fun retrieveSavedAndQueryModem(cliIp: String, password: String?, user: String?): Observable<ModemState> {

        Timber.e("retrieveSavedAndQueryModem($cliIp)")

        return modemRepository.savedResponse(cliIp).flatMapObservable { saved ->

            when (saved) {

                is Try.Success -> Observable.just(mapSuccess(saved.value, Session.discoveredClisEntry.get()))

                is Try.Failure -> Observable.just(ModemState.unknownModem())

            }
        }
    }

    fun onResponseSuccess(response: AGSaveResponse): Observable<ModemState> {

        Timber.e("onFreshResponseSuccess($response)")

        val clis = Session.discoveredClisEntry

        // Cloud responses are recorded as remote and others as local. This is done before mapping
        // so that mapSuccess finds the CLI in the set.
        if (response.isCloud) {

            clis.set(clis.get().withRemote(response.cli))

        } else {

            clis.set(clis.get().withLocal(response.cli))

        }

        // mapSuccess runs again for each emission of the discovered-CLI observable, not once per
        // response.
        return clis.asObservable().map { discoveredClis -> mapSuccess(response, discoveredClis) }

    }

    private fun modemQuery(gatewayIp: String, discovered: ModemDiscovery.DiscoveredModem, cli: String?,
                           password: String?, user: String?, fromSaved: Boolean): Observable<ModemState> {
        Timber.e("modemQuery($gatewayIp, $discovered, $cli, $fromSaved)")
        // A failed query becomes its error state (ModemErrorMapper: modem auth, WPS, a local query
        // error that the Modem tab shows); only a query made from a saved response falls back to it.
        return modemRepository.queryModem(gatewayIp, discovered.type, cli, password, user)
            .map<Either<Throwable, AGSaveResponse>> { Either.Success(it) }.onErrorReturn { Either.Failure(it) }
            .toObservable()
            .flatMap { ModemErrorMapper(this, gatewayIp, discovered, cli, fromSaved, password.orEmpty(), user.orEmpty()).invoke(it) as Observable<ModemState> }
            .startWith(ModemState.Loading(Step.Local))
    }

    private fun unknownTypeModemQuery(gatewayIp: String, discovered: ModemDiscovery.DiscoveredModem, cli: String?): Observable<ModemState> {
        Timber.e("unknownTypeModemQuery($gatewayIp, $discovered, $cli)")
        // A None-type query carries no credentials and emits no Loading step.
        return modemRepository.queryModem(gatewayIp, Modem.Type.None, cli, null, null)
            .toObservable()
            .flatMap { onResponseSuccess(it) }
            .onErrorResumeNext { _: Throwable -> fallbackQuery(gatewayIp, cli, "", "") }
    }

}
