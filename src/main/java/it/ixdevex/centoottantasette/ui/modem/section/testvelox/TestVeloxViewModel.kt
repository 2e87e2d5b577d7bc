/*
 * Runs the TestVelox screen: it loads past test results, runs a new download-then-upload test and
 * reports the outcome. On creation, the second init takes the first modem state and selected line,
 * stores them, and fetches the remote list of tests, which mapReadListResult turns into dated
 * items. Each finished run goes into testItemSubject, is scanned into a newest-first list and
 * merged with the remote list into uiStateSubject. The last init copies every emission into the
 * uiState flow. runTest and sendResults need line and saveResponse from that first load and return
 * without doing anything before it completes.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testvelox

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import arrow.core.Either
import app.modem3.MonitoringRegmanRepository as RegmanRepository
import app.main.core.time.DateUtils
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import app.adapters.TestVeloxScheduleErrorHandler
import app.helpers.resolveBandDownstream
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.model.Line
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.model.modem.StatsManager
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import it.ixdevex.centoottantasette.model.ngasp.request.NgaspCallBody
import it.ixdevex.centoottantasette.model.ngasp.request.RegmanActionBody
import it.ixdevex.centoottantasette.model.ngasp.response.NgaspCallException
import it.ixdevex.centoottantasette.model.ngasp.response.ReadTestVelox
import it.ixdevex.centoottantasette.model.ui.ErrorPopupFactory
import it.ixdevex.centoottantasette.model.ui.Popup
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import app.ui.components.TextProvider
import java.text.SimpleDateFormat
import kotlin.math.max

/**
 * Exposes state both through the Rx streams uiStates and uiEvent and through the uiState StateFlow
 * that the last init keeps in step with uiStates.
 */
class TestVeloxViewModel(
    private val modemRepository: ModemRepository,
    private val regmanRepository: RegmanRepository
) : BaseViewModel() {

    /**
     * Direction of the run in flight; None means no run, which lets onExit close at once and tells
     * the error handler which direction failed.
     */
    enum class TestType {
        None,
        Down,
        Up
    }

    /**
     * One row of the list; data is already display-formatted, and down or up stays null when that
     * direction has no result for the row.
     */
    data class TestItem(
        val data: String,
        val down: Float? = null,
        val up: Float? = null
    )

    /**
     * Idle is emitted after a failure, so the results become empty; ShowList carries the merged
     * list.
     */
    sealed class UiState {
        object Idle : UiState()
        data class ShowList(
            val items: List<TestItem>
        ) : UiState()
    }

    /**
     * Delivered through a PublishSubject, so an event sent while nothing is subscribed is lost.
     */
    sealed class UiEvent {
        data class TestSuccess(
            val isDownload: Boolean,
            val result: Float
        ) : UiEvent()

        data class TestError(
            val wasDownload: Boolean
        ) : UiEvent()

        data class ScreenLock(
            val lockOn: Boolean
        ) : UiEvent()

        data class TestRegmanResults(
            val resultDown: Float?,
            val resultUp: Float?,
            val response: AGSaveResponse?
        ) : UiEvent()

        data class Close(
            val resultDown: Float?,
            val resultUp: Float?
        ) : UiEvent()
    }

    /** Where the screen is: before a test, loading the results, running a test, or done. */
    enum class TestVeloxStatus { INIT, LOADING_DATA, RUNNING, COMPLETE }

    /** A request of the screen in progress (Loading) or none (Idle). */
    sealed class RequestState {
        object Idle : RequestState()
        object Loading : RequestState()
    }

    /** The screen's state (TestVeloxScaffold); [onBack] is its back action (system back and header). */
    data class TestVeloxUiState(
        val status: TestVeloxStatus = TestVeloxStatus.INIT,
        val requestState: RequestState = RequestState.Idle,
        val onBack: (Context) -> Unit = {},
        val results: List<TestItem> = emptyList(),
        val alertStatus: AlertStatus? = null,
        val startTest: (Context) -> Unit = {},
    )

    /** The alert over the screen (AlertContent): the exit confirmation or an error. */
    sealed class AlertStatus {
        data class ConfirmExit(val onConfirm: () -> Unit) : AlertStatus()
        data class ErrorAlert(val title: String, val message: String, val onDismiss: () -> Unit) : AlertStatus()
    }

    sealed class TestResult {
        data class Success(val data: String, val isDownload: Boolean, val result: Float) : TestResult()
        data class Error(val error: Throwable) : TestResult()
        object Empty : TestResult()
    }

    /**
     * Set once by the second init's doOnSuccess and null until then; runTest and sendResults
     * return early while it is null.
     */
    private var saveResponse: AGSaveResponse? = null
    private var line: Line? = null
    /**
     * Speeds of the current run; onBack sends them back to the opening screen, with 0f and -1f
     * standing in for missing values.
     */
    private var resultDown: Float? = null
    private var resultUp: Float? = null
    private var testType: TestType = TestType.None
    private var selectedTest: String = ""

    /**
     * Polling settings in milliseconds and a count, read once at construction. runSingleTest uses
     * them as a delay, an interval and a poll limit, and mapReadListResult uses maxPollingCount *
     * waitPolling as its pairing window.
     */
    private val waitInitial: Long
    private val waitPolling: Long
    private val maxPollingCount: Long

    init {
        val asyncPolling = Session.configStore.get().modem.asyncPolling
        waitInitial = asyncPolling.waitInitial
        waitPolling = asyncPolling.waitPolling
        maxPollingCount = asyncPolling.maxPollingCount
    }

    // TESTS
    private val testItemSubject: BehaviorSubject<TestItem> = BehaviorSubject.create()

    // UI EVENT
    private val uiStateSubject: BehaviorSubject<UiState> = BehaviorSubject.create()
    /**
     * Unlike uiStateSubject, which replays its latest state to a new subscriber, this subject
     * keeps nothing.
     */
    private val uiEventSubject: PublishSubject<UiEvent> = PublishSubject.create()

    /**
     * hide() stops callers from casting back to the subject; observeOn moves delivery to the main
     * thread.
     */
    val uiStates: Observable<UiState> =
        uiStateSubject
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
    val uiEvent: Observable<UiEvent> =
        uiEventSubject
            .hide()
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * The screen's state (TestVeloxScaffold): the results that uiStates delivers, with the screen's
     * back action; they are loading until the first list (or its failure) arrives.
     */
    val uiState = MutableStateFlow(
        TestVeloxUiState(status = TestVeloxStatus.LOADING_DATA, requestState = RequestState.Loading, onBack = ::onBack, startTest = ::runTest)
    )

    /**
     * Starts the line's velox test: the download, then the upload, each scheduled on the modem
     * through the operator's platform (ModemRepository2.scheduleVeloxTest) and then polled
     * (runVeloxTest) every waitPolling ms, after waitInitial, at most maxPollingCount times. Both
     * results become the newest item of the list; a failure shows the error alert.
     */
    fun runTest(context: Context) {
        // Without a loaded line or modem response the button does nothing.
        val cli = line?.fullNumber ?: return
        val response = saveResponse ?: return
        // The same band string is passed to both directions.
        val band = resolveBandDownstream(line!!, response).value
        // Clears any earlier error alert; RUNNING makes onBack ask for confirmation.
        uiState.update { it.copy(status = TestVeloxStatus.RUNNING, alertStatus = null) }
        // Set before subscribing and switched to Up at 183, so a failure before the download
        // result is reported as a download error.
        testType = TestType.Down
        addDisposable(
            runSingleTest(cli, band, true)
                .flatMap { down ->
                    resultDown = down
                    testType = TestType.Up
                    // The upload is scheduled only after the download value arrives, so the two
                    // tests never overlap.
                    runSingleTest(cli, band, false)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ up ->
                    resultUp = up
                    testType = TestType.None
                    uiState.update { it.copy(status = TestVeloxStatus.COMPLETE) }
                    // The new item is prepended by the scan in the second init. Once the merged
                    // list is emitted, the last init sets status back to INIT.
                    testItemSubject.onNext(TestItem(displayDateFormat.format(java.util.Date()), resultDown, up))
                    sendResults(resultDown, up)
                }, { error ->
                    val wasDownload = testType == TestType.Down
                    testType = TestType.None
                    uiEventSubject.onNext(UiEvent.TestError(wasDownload))
                    // The popup texts are resolved with the context passed to runTest; dismissing
                    // clears only the alert.
                    val popup = ErrorPopupFactory.makeErrorPopup(error, Session.configStore.get().errorMessages)
                    uiState.update {
                        it.copy(
                            status = TestVeloxStatus.COMPLETE,
                            alertStatus = AlertStatus.ErrorAlert(
                                popup.title.resolve(context),
                                popup.message.resolve(context),
                                { uiState.update { state -> state.copy(alertStatus = null) } }
                            )
                        )
                    }
                })
        )
    }

    /**
     * The run's results go to monitoring (RegMan) as the TR-143 report of the modem, when the config
     * enables it; speeds are reported as integers scaled by 1000.
     */
    private fun sendResults(down: Float?, up: Float) {
        // Each missing piece (response, config flag, message, auth token) ends the report
        // silently.
        val response = saveResponse ?: return
        if (!Session.configStore.get().modem.monitoringRegman) return
        // Speeds are scaled and truncated: down 12.5 becomes 12500, a null down becomes 0.
        StatsManager.addTestTr143Report(modemRepository.wifiStateMonitor, response, ((down ?: 0f) * 1000).toInt(), (up * 1000).toInt())
        val message = StatsManager.generateMessage() ?: return
        val auth = StatsManager.generateAuthToken(message) ?: return
        // Posted on the io scheduler; a failure is only printed, and the test result on screen is
        // unaffected.
        addDisposable(
            regmanRepository.postMonitoringRegman(auth, message.toRequestBody("text/plain".toMediaTypeOrNull()))
                .subscribeOn(Schedulers.io())
                .subscribe({ }, { it.printStackTrace() })
        )
    }

    /** One direction of the test: scheduled, then polled until its newest entry is no longer running. */
    private fun runSingleTest(cli: String, band: String, isDownload: Boolean): Single<Float> {
        // Scheduling and polling both go through the same apiRouter instance.
        val repository = modemRepository.apiRouter
        // The scheduling result first goes to TestVeloxScheduleErrorHandler. A Failure is then
        // rethrown, failing the Single before any delay or polling.
        return repository.scheduleVeloxTest(cli, band, isDownload)
            .subscribeOn(Schedulers.io())
            .doOnSuccess { TestVeloxScheduleErrorHandler(isDownload).invoke(it) }
            .map { if (it is functional.Either.Failure) throw it.value as Throwable }
            .delay(waitInitial, TimeUnit.MILLISECONDS)
            .flatMap {
                // The first poll fires right after waitInitial, and later polls every waitPolling
                // ms. concatMapSingle waits for each call before the next, and take caps the
                // number of calls. For example, waitInitial 10000, waitPolling 5000 and
                // maxPollingCount 12 means polls from 10 s to 65 s.
                Observable.interval(0, waitPolling, TimeUnit.MILLISECONDS)
                    .take(maxPollingCount)
                    .concatMapSingle { repository.runVeloxTest(cli) }
                    .map { result ->
                        when (result) {
                            is functional.Either.Success -> result.value.testList
                                .filter { it.isDownload == isDownload }
                                .maxByOrNull { it.data }
                            is functional.Either.Failure -> throw result.value
                        }?.takeIf { !it.esito.equals("RUNNING", ignoreCase = true) }
                            ?.let { listOf(it) }.orEmpty()
                    }
                    .filter { it.isNotEmpty() }
                    .firstOrError()
            }
            .map { tests ->
                val test = tests.first()
                // A finished entry whose esito is not OK fails the run, and the error alert shows
                // it.
                if (!test.esito.equals("OK", ignoreCase = true)) throw IllegalStateException("velox test ${test.esito}")
                // The result uses a decimal comma: "12,5" becomes 12.5f, and text that is not a
                // number throws NumberFormatException.
                test.risultato.replace(',', '.').toFloat()
            }
    }

    /**
     * Back from the screen: while a test runs it first asks to confirm, and the confirmation closes
     * the screen; otherwise the screen closes at once.
     */
    private fun onBack(context: Context) {
        // Closing clears the alert, sets the activity result and finishes. If the context is not
        // an Activity, only the alert is cleared.
        val close = {
            uiState.update { it.copy(alertStatus = null) }
            // The run's speeds go back to the screen that opened this one (the line status reads them).
            (context as? Activity)?.run {
                setResult(Activity.RESULT_OK, android.content.Intent().putExtra("test_result_down", resultDown ?: 0f).putExtra("test_result_up", resultUp ?: -1f))
                finish()
            }
            Unit
        }
        // While running, the close action waits inside ConfirmExit until the user confirms.
        if (uiState.value.status == TestVeloxStatus.RUNNING) {
            uiState.update { it.copy(alertStatus = AlertStatus.ConfirmExit(close)) }
        } else {
            close()
        }
    }

    /**
     * Decides by testType rather than by uiState's status; while a direction is in flight it shows
     * a two-button warning popup instead of closing.
     */
    fun onExit() {
        if (testType == TestType.None) {
            uiEventSubject.onNext(UiEvent.Close(resultDown, resultUp))
        } else {
            showPopup(
                Popup.multiple(
                    TextProvider(R.string.popup_title_warning),
                    TextProvider(R.string.modem_test_velox_confirm_exit_message),
                    Popup.Button(R.string.popup_ok, "close"),
                    Popup.Button(R.string.annulla, "dismiss")
                )
            )
        }
    }

    /**
     * Turns the remote list into rows, keeping only tests with isOk. The list is walked in order,
     * so each row depends on its neighbour. A download alone becomes a down-only row. An upload
     * directly followed by a download is merged into one row when their signed time difference is
     * within the pairing window.
     */
    private fun mapReadListResult(result: Either<Throwable, ReadTestVelox>): Either<Throwable, List<TestItem>> {
        return when (result) {
            is Either.Right -> {
                // For example, maxPollingCount 12 and waitPolling 5000 give a window of 60000 ms.
                val waitPollingMillis = maxPollingCount * waitPolling
                val tests = result.b.testsList
                    // Filtro i risultati non validi
                    .filter { t -> t.isOk }
                // Costruisco la lista
                val items = mutableListOf<TestItem>()
                var index = 0
                while (index < tests.size) {
                    val t1 = tests[index]
                    if (t1.isDownload) {
                        items.add(
                            TestItem(
                                data = displayDateFormat.format(isoDateFormat.parse(t1.data)),
                                down = t1.risultato
                            )
                        )
                    } else {
                        // An upload at the end of the list has no partner and gets its own row.
                        if (index == tests.lastIndex) {
                            items.add(
                                TestItem(
                                    data = displayDateFormat.format(isoDateFormat.parse(t1.data)),
                                    up = t1.risultato
                                )
                            )
                        } else {
                            val t2 = tests[index + 1]
                            if (t2.isDownload) {
                                val data1 = isoDateFormat.parse(t1.data)
                                val data2 = isoDateFormat.parse(t2.data)

                                // Example: an upload at 10:01 and a download at 10:00 differ by
                                // 60000 ms, which is within that window. They merge into one row
                                // dated 10:01, the later of the two.
                                if (data1.time - data2.time <= waitPollingMillis) {
                                    items.add(
                                        TestItem(
                                            data = displayDateFormat.format(max(data1.time, data2.time)),
                                            down = t2.risultato,
                                            up = t1.risultato
                                        )
                                    )
                                    // The paired download is already part of this item
                                    index++
                                } else {
                                    items.add(
                                        TestItem(
                                            data = displayDateFormat.format(isoDateFormat.parse(t1.data)),
                                            up = t1.risultato
                                        )
                                    )
                                }
                            } else {
                                items.add(
                                    TestItem(
                                        data = displayDateFormat.format(isoDateFormat.parse(t1.data)),
                                        up = t1.risultato
                                    )
                                )
                            }
                        }
                    }
                    index++
                }
                Either.Right(items)
            }
            is Either.Left -> {
                val error = result.a
                // Error code 224 is turned into an empty list, so the screen shows no rows instead
                // of an error popup.
                if (error is NgaspCallException && error.errorCode == "224") {
                    Either.Right(emptyList())
                } else {
                    // Other errors stay Left and become an error popup in the second init.
                    Either.Left(error)
                }
            }
        }
    }

    /**
     * Getters build a new formatter on each access; both use the default locale and time zone.
     */
    companion object {

        /**
         * Parses the server timestamps. Every access returns a new instance, so no call or thread
         * shares one.
         */
        @get:SuppressLint("SimpleDateFormat")
        val isoDateFormat: SimpleDateFormat get() = SimpleDateFormat("yyyy-MM-dd HH:mm")

        /**
         * Builds a new instance on each access, like isoDateFormat.
         */
        @get:SuppressLint("SimpleDateFormat")
        val displayDateFormat: SimpleDateFormat get() = SimpleDateFormat("dd/MM/yyyy HH:mm")
    }

    init {
        // firstElement takes only the first modem state and line pair, so a later change of line
        // or modem state does not reload the list.
        val readListObservable = Observable.combineLatest(
            modemRepository.modemState,
            Session.selectedLineStore.asObservable(),
            BiFunction { modem: ModemState, line: ModemLine -> modem to line }
        )
            .firstElement()
            // LINE
            .doOnSuccess {
                // A first modem state other than Success makes the cast throw, and the chain ends
                // in the error branch at 460.
                val modem = it.first as ModemState.Success
                val lineSession = it.second as ModemLine

                this.saveResponse = modem.response
                this.line = lineSession.userLine
            }
            .toObservable()
            .flatMapMaybe { modemLine ->
                line?.let {
                    // The request body is the serialized List action with any command tags removed
                    // by the regex.
                    modemRepository.remoteRepository.ngaspCallWithResp(
                        NgaspCallBody(
                            it.fullNumber,
                            "readTestVelox",
                            DateUtils.toJson(RegmanActionBody("List")).replace("<[/]?command>".toRegex(), "")
                        ),
                        ReadTestVelox::class
                    )
                        .subscribeOn(Schedulers.io())
                        .map(::mapReadListResult)
                        .toMaybe()
                } ?: Maybe.empty()
            }

        // The seed empty list is emitted first, so combineLatest can emit as soon as the remote
        // list arrives. Each later item is placed before the earlier ones, keeping the list newest
        // first.
        val lastTestsObservable = testItemSubject
            .scan(emptyList<TestItem>(), { last, t ->
                mutableListOf(t).apply {
                    addAll(last)
                }
            })

        addDisposable(
            Observable.combineLatest(
                readListObservable,
                lastTestsObservable,
                BiFunction { readList: Either<Throwable, List<TestItem>>, lastTests: List<TestItem> ->
                    if (lastTests.isEmpty()) {
                        // With no local runs, the remote result passes through as is, error
                        // included.
                        readList
                    } else {
                        // Once a run exists, a remote error is dropped and only the local rows are
                        // shown; otherwise the remote rows follow the local ones.
                        Either.Right(
                            when (readList) {
                                is Either.Right -> lastTests + readList.b
                                is Either.Left -> lastTests
                            }
                        )
                    }
                }
            )
                // UI
                .doOnSubscribe {
                    // The loading message is shown on subscription and hidden in each branch
                    // below.
                    showMessageRes(R.string.loading_generic)
                }
                .subscribe({
                    it.fold(
                        {
                            val errorMessages = Session.configStore.get().errorMessages

                            val popup = ErrorPopupFactory.makeErrorPopup(it, errorMessages)
                            // Idle empties the screen's results before the popup explains the
                            // error.
                            uiStateSubject.onNext(UiState.Idle)
                            hideLoading()
                            showPopup(popup)
                        },
                        {
                            uiStateSubject.onNext(UiState.ShowList(it))
                            hideLoading()
                        }
                    )
                }, { error ->
                    val popup = ErrorPopupFactory.makeErrorPopup(error, Session.configStore.get().errorMessages)
                    // An error from the stream itself ends it, so later runs no longer update the
                    // list.
                    uiStateSubject.onNext(UiState.Idle)
                    hideLoading()
                    showPopup(popup)
                })
        )
    }

    /** The list (or nothing, after a failure) that uiStates delivers becomes the screen's results. */
    init {
        // Every uiStates emission, delivered on the main thread, sets status back to INIT and ends
        // loading. Any state other than ShowList clears the results.
        addDisposable(
            uiStates.subscribe { state ->
                uiState.update {
                    it.copy(
                        status = TestVeloxStatus.INIT,
                        requestState = RequestState.Idle,
                        results = (state as? UiState.ShowList)?.items.orEmpty()
                    )
                }
            }
        )
    }
}
