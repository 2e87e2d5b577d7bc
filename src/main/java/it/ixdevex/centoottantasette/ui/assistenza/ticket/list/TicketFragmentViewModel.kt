/*
 * Loads the ticket list for the session's current line and publishes the outcome as UiState values
 * through a BehaviorSubject. loadTickets combines the user and line stores, keeps the first pair,
 * and then takes one of three paths. It emits an error at once when there is no userLine, or emits
 * the practices message when practices are disabled. Otherwise it calls the getTicketList service
 * and hands the result to TicketSuccessConsumer and TicketErrorConsumer, which both receive this
 * view model. Every subscription is registered through addDisposable.
 */
package it.ixdevex.centoottantasette.ui.assistenza.ticket.list

import app.shared.core.mapResponse
import app.shared.core.ui.main.support.ticketlist.TicketAdapter
import app.shared.core.ui.main.support.ticketlist.TicketErrorConsumer
import app.shared.core.ui.main.support.ticketlist.TicketSuccessConsumer
import app.shared.core.util.DateUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import it.ixdevex.centoottantasette.data.repository.EsplatRepository
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.User
import it.ixdevex.centoottantasette.model.esplat.request.GetTicketListBody
import it.ixdevex.centoottantasette.model.esplat.response.HdaSendEvent
import it.ixdevex.centoottantasette.ui.base.BaseViewModel

class TicketFragmentViewModel(private val esplatRepository: EsplatRepository) : BaseViewModel() {
    /**
     * Keeps the latest state, so a subscriber that arrives after loading has finished still
     * receives it.
     */
    private val uiStateSubject = BehaviorSubject.create<UiState>()

    /**
     * Emissions can come from background work, so observeOn moves delivery to the main thread.
     */
    val uiState: Observable<UiState> = uiStateSubject
        .observeOn(AndroidSchedulers.mainThread())

    init {
        // Loading starts at construction, before any UI subscribes, and the subject retains the
        // result.
        loadTickets()
    }

    fun loadTickets() {
        // take(1) uses only the first user/line pair, so later store changes do not reload; a
        // reload needs another call.
        addDisposable(
            @Suppress("CheckResult") // Disposable is saved and passed to addDisposable()
            Observable
                .combineLatest(
                    Session.userStore.observe(),
                    Session.lineStore.observe(),
                    BiFunction<User, ModemLine, Pair<User, ModemLine>> { user, currentLine -> Pair(user, currentLine) }
                )
                .take(1)
                .map { pair ->
                    val (user, currentLine) = pair
                    when (currentLine.userLine) {
                        null -> {
                            // The map is empty here, so emitTicketList always emits ShowError(cli,
                            // "").
                            emitTicketList(currentLine.cli, mutableMapOf())
                        }
                        else                -> {
                            // Checked before building the request, so no service call is made when
                            // practices are disabled.
                            if (!Session.config.get().practices.isEnabled) {
                                // The config is read again here, and because practices are
                                // disabled this returns the configured message.
                                uiStateSubject.onNext(UiState.ShowError(currentLine.cli, getPracticesMessage()))
                                // Returns only from the map lambda, so the outer stream still
                                // completes normally.
                                return@map
                            }

                            // Starts empty and is handed to the success consumer along with this
                            // view model.
                            val items = mutableMapOf<String, TicketAdapter.Item>()
                            val tap = currentLine.userLine

                            val body = GetTicketListBody(currentLine.cli, user.fiscalCode)
                            // Fill the service and operation placeholders of the base path
                            val path = esplatRepository.endpoints.basePath()
                                .replaceFirst("%@", "GetTTMTicketListConsumerService")
                                .replaceFirst("%@", "getTicketList")

                            // The inner request is subscribed on its own, so it needs a separate
                            // addDisposable. Its empty onError handler absorbs errors that
                            // doOnError has already passed to TicketErrorConsumer.
                            addDisposable(
                                mapResponse(esplatRepository.esplatService.getTicketList(body, path))
                                    .doOnSuccess(
                                        TicketSuccessConsumer(
                                            viewModel = this,
                                            currentLineCli = currentLine.cli,
                                            items = items,
                                            tap = tap,
                                            user = user
                                        )
                                    )
                                    .doOnError(
                                        TicketErrorConsumer(
                                            viewModel = this
                                        )
                                    )
                                    .subscribeOn(Schedulers.io())
                                    .subscribe({ }, { })
                            )
                        }
                    }
                }
                .subscribeOn(Schedulers.io())
                .subscribe()
        )
    }

    /**
     * Returns the configured message only while practices are disabled, and "" otherwise.
     */
    fun getPracticesMessage(): String {
        if (!Session.config.get().practices.isEnabled) {
            return Session.config.get().practices.message
        }

        return ""
    }

    /**
     * A null list or no matching name gives "". When names repeat, the first match wins.
     */
    internal fun findParamValue(params: List<HdaSendEvent.HdaParam>?, sn: String): String =
        params?.firstOrNull { it.name == sn }?.value ?: ""

    /**
     * For example, two items produce three entries: the header with today's date, then the items
     * in the map's iteration order.
     */
    internal fun emitTicketList(cli: String, items: MutableMap<String, TicketAdapter.Item>) {
        if (items.isEmpty()) {
            uiStateSubject.onNext(UiState.ShowError(cli, ""))
        } else {
            val listItems = mutableListOf<TicketAdapter.Item>()

            listItems.add(
                TicketAdapter.Item.Header(
                    headerCli = cli,
                    headerDate = DateUtils.currentDate()
                )
            )

            items.forEach { (_, item) ->
                listItems.add(item)
            }

            uiStateSubject.onNext(UiState.ShowList(cli, listItems))
        }
    }

    /**
     * Both states carry the cli, so the screen can show the line whatever the outcome.
     */
    sealed class UiState {

        data class ShowList(val cli: String, val tickets: List<TicketAdapter.Item>) : UiState()

        /**
         * An empty message is the no-tickets case from emitTicketList.
         */
        data class ShowError(val cli: String, val message: String?) : UiState()
    }

    /**
     * The text is held in ex; because Exception() is called with no arguments, the inherited
     * message stays null.
     */
    class ResponseException(val ex: String) : Exception()
}
