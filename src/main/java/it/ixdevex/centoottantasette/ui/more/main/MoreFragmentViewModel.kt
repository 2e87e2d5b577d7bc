/*
 * Holds the More screen's menu state and its one-off link events for a fragment. The init block
 * subscribes to the shared store's config and user streams. Each user emission is mapped to rows
 * by MoreMenuItemsMapper, and those rows are handed to the subscriber built on this view model.
 * Single sign-on results come in through onLoyaltyLink and onWeTimLink, which either emit an
 * OpenLink event or show an error popup built from the current config.
 */
package it.ixdevex.centoottantasette.ui.more.main

import app.dispatch3.EventForwarder
import adapters.ResultMapper
import app.dispatch3.TypeSwitchAdapter
import androidx.compose.foundation.gestures.StateUpdateCallbacks
import androidx.compose.foundation.lazy.layout.MoreMenuConfigCallbacks
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.observable.ObservableMap
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.BehaviorSubject
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.model.ui.ErrorPopupFactory
import it.ixdevex.centoottantasette.model.apigw.response.GetLinkResponse
import it.ixdevex.centoottantasette.R
import functional.Either
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import app.ui.components.ListMenuAdapter
import it.ixdevex.centoottantasette.extensions.applySchedulers
import app.dispatch2.ModemStateStore
import app.modem.AppStrings

class MoreFragmentViewModel(
    val appStrings: AppStrings,
    val apiGwRepository: GwRepository
) : BaseViewModel() {

    /**
     * Seeded from the store at construction. It is a var read by MoreMenuItemsMapper for URLs and
     * by onSsoLink for error messages, so whatever value it holds when those run decides their
     * output.
     */
    var config: Config = ModemStateStore.config.get()

    /**
     * A BehaviorSubject keeps the last MoreState, so a view that subscribes again after being
     * recreated gets the current rows at once.
     */
    val stateSubject = BehaviorSubject.create<MoreState>()
    /**
     * A PublishSubject keeps nothing, so an event sent while no one is subscribed is lost and is
     * never replayed on a later subscription.
     */
    val actionSubject = PublishSubject.create<MoreEvent>()

    /**
     * These expose the same subject objects, not read-only views, so holders of state or actions
     * can also emit into them.
     */
    val state: BehaviorSubject<MoreState> = stateSubject
    val actions: PublishSubject<MoreEvent> = actionSubject

    /**
     * Both subscriptions go through addDisposable so BaseViewModel can release them. Their error
     * handler is Functions.ON_ERROR_MISSING, so an upstream error ends the stream and is reported
     * as unhandled.
     */
    init {
        ModemStateStore.config
            .observe()
            .subscribe(
                ResultMapper(MoreMenuConfigCallbacks(this, 13), 24),
                Functions.ON_ERROR_MISSING,
                Functions.EMPTY_ACTION
            )
            .let(this::addDisposable)

        // Rebuild the menu rows whenever the user changes
        ObservableMap(ModemStateStore.userAlias.observe(), TypeSwitchAdapter(MoreMenuItemsMapper(this), 20)).applySchedulers()
            .subscribe(
                EventForwarder(StateUpdateCallbacks(this, 15), 20),
                Functions.ON_ERROR_MISSING,
                Functions.EMPTY_ACTION
            )
            .let(this::addDisposable)
    }

    /** The loyalty (TIM Party) single sign-on link: opened in the web view, or its error shown. */
    fun onLoyaltyLink(result: Either<Throwable, GetLinkResponse>) = onSsoLink(result, R.string.webview_title_tim_party)

    /** The WeTim single sign-on link: opened in the web view, or its error shown. */
    fun onWeTimLink(result: Either<Throwable, GetLinkResponse>) = onSsoLink(result, R.string.webview_title_we_tim)

    /**
     * The title is a string resource id for the web view. On Success the response's link is
     * wrapped in OpenLink and emitted on actions; on Failure the throwable and
     * config.errorMessages build the popup.
     */
    private fun onSsoLink(result: Either<Throwable, GetLinkResponse>, title: Int) {
        when (result) {
            is Either.Success -> actionSubject.onNext(MoreEvent.PerformAction(Action.OpenLink(title, result.value.link)))
            is Either.Failure -> showPopup(ErrorPopupFactory.makeErrorPopup(result.error, config.errorMessages))
        }
    }

    /**
     * ShowItems is the only state and carries the full row list, header rows included.
     */
    sealed class MoreState {
        data class ShowItems(val items: List<ListMenuAdapter.Row>) : MoreState()
    }

    /**
     * PerformAction only ever wraps an OpenLink, the one action onSsoLink produces.
     */
    sealed class MoreEvent {
        data class PerformAction(val action: Action.OpenLink) : MoreEvent()
    }
}
