/*
 * Builds the entries of the "more" menu, publishes them as state, and carries one-off actions to
 * the screen as events. The list is rebuilt each time the session's user stream emits. Each
 * rebuild uses the config most recently received from the session's config stream, so login state
 * decides whether some entries open a web link or raise a generic action. State goes out on a
 * subject that replays the latest list. Events go out on one that does not, and the SSO callback
 * classes emit onto it directly. Both subscriptions are made in init and held through
 * addDisposable.
 */
package it.ixdevex.centoottantasette.ui.more.home

import io.reactivex.internal.functions.Functions
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.BehaviorSubject

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.extensions.toApiSingle
import it.ixdevex.centoottantasette.model.config.response.Config
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.ui.base.ListItems.ListItem
import it.ixdevex.centoottantasette.ui.base.ListItems.ListItem.ActionItem
import it.ixdevex.centoottantasette.ui.base.ListItems.ListItem.SectionItem
import it.ixdevex.centoottantasette.ui.more.RalteLioAppFragment
import it.ixdevex.centoottantasette.ui.more.guideassistenza.GuideAssistenzaFragment
import it.ixdevex.centoottantasette.ui.more.infoperte.InfoPerTeFragment
import it.ixdevex.centoottantasette.ui.more.video.VideoFragment

import strings.AppStrings

class MoreFragmentViewModel(
    private val strings: AppStrings,
    private val gwRepository: GwRepository,
) : BaseViewModel() {

    /**
     * The only variant carries an Action for the view to perform; the callbacks emit it after a
     * successful link request.
     */
    sealed class Event {
        data class PerformAction(val action: Action) : Event()
    }

    /**
     * The only variant holds the full ordered list of section and action items.
     */
    sealed class State {
        data class ShowItems(val items: List<ListItem>) : State()
    }

    /**
     * BehaviorSubject, so a subscriber that arrives after the list was built still receives the
     * latest one.
     */
    private val stateSubject = BehaviorSubject.create<State>()
    /**
     * Public because the SSO callbacks emit on it directly; a PublishSubject drops events that no
     * one is subscribed to.
     */
    val eventSubject = PublishSubject.create<Event>()

    val state = stateSubject
    val events = eventSubject

    /**
     * Starts from the cached config and is overwritten by every emission of the config stream; the
     * callbacks read errorMessages from it when building error popups.
     */
    var config: Config = Session.configCache.get()

    init {
        // Errors go to RxJava's global error handler through ON_ERROR_MISSING, and completion is
        // ignored.
        addDisposable(Session.configCache.observe().subscribe({ config = it }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION))

        // Only user emissions trigger a rebuild; a new config alone leaves the shown list
        // unchanged until the user stream emits again.
        addDisposable(
            Session.userCache.observe().map { user ->
                val cookie = Session.cookieCache.get()
                // Read at mapping time, so each rebuild uses whichever config arrived last.
                val configUrls = config.configUrls

                // List order is display order, and SectionItem entries with null titleRes carry no
                // heading. Login state switches two entries: a logged-out user gets OpenLink to
                // configUrls.weTim() and loyaltyWeb(), while a logged-in user gets
                // Generic("wetim_sso") and Generic("loyalty_sso"). The user name is passed to
                // aliceMail only when the user is logged in and the profile is Alice. The two
                // entries sharing more_item_viewlink_zte differ only in the format argument and
                // the target package.
                listOf(
                    ActionItem(
                        iconRes=R.drawable.ic_more_vis_hng,
                        textRes=strings.getString(R.string.more_item_info_note_1),
                        action=Action.OpenFragment(InfoPerTeFragment.Companion::newInstance)
                    ),
                    ActionItem(
                        iconRes=R.drawable.ic_more_guida_de_assistenza_hng,
                        textRes=strings.getString(R.string.more_item_guide_ass_txt),
                        action=Action.OpenFragment(GuideAssistenzaFragment.Companion::newInstance)
                    ),
                    ActionItem(
                        iconRes=R.drawable.ic_play,
                        textRes=strings.getString(R.string.more_item_video_txt),
                        action=Action.OpenFragment(VideoFragment.Companion::newInstance)
                    ),
                    SectionItem(titleRes=R.string.more_section_tim_apps_txt),
                    ActionItem(
                        iconRes=R.drawable.ic_more_simple_hng,
                        textRes=strings.getString(R.string.more_item_tsimple_app_64_m),
                        action=Action.OpenApp("it.ixdevex.centodiciannove")
                    ),
                    ActionItem(
                        iconRes=R.drawable.ic_more_home_hng,
                        textRes=strings.getString(R.string.more_item_thome_app_64_m),
                        action=Action.OpenApp("it.ixdevex.timpersonal")
                    ),
                    ActionItem(
                        iconRes=R.drawable.ic_more_smart_cam,
                        textRes=strings.getString(R.string.more_item_tcam_app_64_m),
                        action=Action.OpenFragment(RalteLioAppFragment.Companion::newInstance)
                    ),
                    ActionItem(
                        iconRes=R.drawable.ic_more_zte,
                        textRes=strings.getString(R.string.more_item_viewlink_zte, "ZTE"),
                        action=Action.OpenApp("com.zte.linkpro")
                    ),
                    ActionItem(
                        iconRes=R.drawable.ic_more_zte,
                        textRes=strings.getString(R.string.more_item_viewlink_zte, "TCL"),
                        action=Action.OpenApp("com.trackerandroid.trackerandroid")
                    ),
                    ActionItem(
                        iconRes=R.drawable.ic_more_we_tim,
                        textRes=strings.getString(R.string.more_item_weetim_we_tim),
                        action = if (user.isLoggedIn) Action.Generic("wetim_sso")
                                 else Action.OpenLink(R.string.webview_title_wetim, configUrls.weTim())
                    ),
                    ActionItem(
                        iconRes=R.drawable.ic_more_tim_card,
                        textRes=strings.getString(R.string.more_item_lty_txt),
                        action = if (user.isLoggedIn) Action.Generic("loyalty_sso")
                                 else Action.OpenLink(R.string.webview_title_loyalty, configUrls.loyaltyWeb())
                    ),
                    ActionItem(
                        iconRes=R.drawable.ic_more_alice_hng,
                        textRes=strings.getString(R.string.more_item_alice_txt),
                        action = if (user.isLoggedIn && user.profile.isAlice())
                                     Action.OpenLink(R.string.webview_title_alice_mail, configUrls.aliceMail(user.userName))
                                 else Action.OpenLink(R.string.webview_title_alice_mail, configUrls.aliceMail(""))
                    ),
                    SectionItem(titleRes=null),
                    ActionItem(
                        iconRes=R.drawable.ic_more_negozi_tim_hng,
                        textRes=strings.getString(R.string.more_item_negozi_txt),
                        action=Action.OpenLink(R.string.open_in_browser, configUrls.trovaNegozi())
                    ),
                    SectionItem(titleRes=null),
                    ActionItem(
                        iconRes=R.drawable.ic_more_ottieni_scanner_hng,
                        textRes=strings.getString(R.string.more_item_ottieni_qr),
                        action=Action.Generic("qr_scan")
                    ),
                    ActionItem(
                        iconRes=R.drawable.ic_more_wps_hng,
                        textRes=strings.getString(R.string.more_item_wps_connection),
                        action=Action.Generic("wps")
                    ),
                    SectionItem(titleRes=null),
                )
            }.toApiSingle().subscribe({ state ->
                stateSubject.onNext(State.ShowItems(state))
            }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
        )
    }
}
