package app.faults

import androidx.compose.animation.core.HomeCardLambdas
import androidx.compose.animation.core.ModemDiscoveryLambdas
import io.reactivex.internal.functions.Functions
import androidx.compose.foundation.gestures.snapping.LineFaultStatusFetch
import androidx.compose.ui.graphics.colorspace.RxMapperConsumerAdapter
import androidx.compose.ui.graphics.colorspace.RxMapperConsumerTestAdapter
import app.adapters.LineFaultsMapper
import app.api.GatewayApi
import io.reactivex.disposables.CompositeDisposable
import app.dispatch2.DelegatingCallback
import app.dispatch2.ModemStateStore
import app.ticket.AssistanceBox
import it.ixdevex.centoottantasette.model.Cookie
import it.ixdevex.centoottantasette.model.modem.DiscoveredClis
import app.dispatch3.ActionDispatcher
import app.dispatch3.ListenerAdapter
import app.dispatch3.ModemActionFunction
import functional.Either
import it.ixdevex.centoottantasette.model.apigw.toApiGwEitherSingle as fromApi
import app.helpers.mapEither
import app.helpers.orFalse
import app.helpers.observeOnMain
import app.modem3.ModemApiSource
import app.modem3.ModemRepository2
import io.reactivex.Single
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleDoFinally
import io.reactivex.internal.operators.single.SingleFlatMap
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.subjects.BehaviorSubject
import it.ixdevex.centoottantasette.data.assistance.MultipleFaultsNotifier
import it.ixdevex.centoottantasette.model.ModemLine
import it.ixdevex.centoottantasette.model.apigw.request.TguListBody
import it.ixdevex.centoottantasette.model.config.response.Config
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MultipleFaultsChecker @Inject constructor(
    private val generalApiRepository: ModemRepository2,
    esplatRepository: ModemApiSource
) {
    val faultCache: CompositeDisposable = CompositeDisposable()

    /** The gateway router that the line's checks go through (the service status request reads it). */
    val repository: ModemRepository2 get() = generalApiRepository

    val enabledSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /** The access status view's name for [enabledSubject]: true while a faults check runs. */
    val agentMediaAvailability: BehaviorSubject<Boolean> get() = enabledSubject

    /** The home line status's name for [enabledSubject]: its loading mark shows while a faults check runs. */
    val shortcutLoadingVisible: BehaviorSubject<Boolean> get() = enabledSubject

    /** The home line status's name for [refreshAccessStatus]: reloads the line's faults. */
    fun refresh(line: ModemLine) {
        checkMultipleFaults(line)
    }

    /** Refreshes the line's access status: the multiple faults check for it. */
    fun refreshAccessStatus(line: ModemLine) {
        checkMultipleFaults(line)
    }

    /**
     * The status boxes of the user's lines that the modem reports ([clis]); empty when the modem's
     * line is not the user's. The [cookie] only marks a new session, which asks for a new lookup.
     */
    fun getBoxes(clis: DiscoveredClis, cookie: Cookie): List<AssistanceBox.LineStatusBox> {
        val status = ModemStateStore.lineStatusState.get()
        return ModemStateStore.userState.get().lines
            .filter { line -> clis.contains(line.fullNumber) }
            .map { line -> AssistanceBox.LineStatusBox(line, status) }
    }

    fun checkMultipleFaults(line: ModemLine): Boolean {
        return if (enabledSubject.value == false && line.userLine != null) {
            if ((ModemStateStore.config.get() as Config)
                    .guastiPlurimi
                    .enableMultipleFaults
            ) {
                line.userLine?.let { userLine ->
                    val numbers = arrayListOf(userLine.fullNumber)
                    // Business lines get an immediate error instead of a gateway call
                    val faultsRequest = if (!generalApiRepository.isBusiness2()) {
                        (generalApiRepository.gwRepository.api as GatewayApi)
                            .checkMultipleFaults("api/ticketmgm/multipleFaults", TguListBody(numbers))
                            .fromApi()
                    } else {
                        Single.just(Either.Failure(Exception()))
                    }
                    val single = SingleDoFinally(
                        SingleDoOnSuccess(
                            SingleFlatMap<Any?, Any?>(
                                SingleMap(
                                    faultsRequest.mapEither(LineFaultsMapper(userLine, 1)),
                                    ListenerAdapter(ModemActionFunction(line, 21), 24)
                                ),
                                RxMapperConsumerTestAdapter(LineFaultStatusFetch(5, this, userLine), 25) as io.reactivex.functions.Function<Any?, io.reactivex.SingleSource<Any?>>
                            ),
                            RxMapperConsumerAdapter(ActionDispatcher(this, 14), 21)
                        ),
                        MultipleFaultsNotifier(this)
                    ).observeOnMain()
                    val onSuccess = DelegatingCallback(ModemDiscoveryLambdas(23), 29)
                    HomeCardLambdas(23)
                    val observer = ConsumerSingleObserver(onSuccess, Functions.emptyConsumer())
                    single.subscribe(observer)
                    faultCache.add(observer)
                }
            }
            (ModemStateStore.config.get() as Config).guastiPlurimi.enableMultipleFaults
        } else {
            enabledSubject.value.orFalse()
        }
    }
}
