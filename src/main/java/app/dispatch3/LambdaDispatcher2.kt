/*
 * Acts as one callback that chooses its work by caseIndex. Case 11 rebuilds a checkup fragment's
 * line layout from a list of items. Case 28 builds a settings menu list for a user. Any other
 * index fills a blank CLI in a save response. The captured object and the argument are cast to the
 * types each case needs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.dispatch3

import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import app.ui.components.ValueCallback2
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.server.response.modem.model.AGSaveResponse
import it.ixdevex.centoottantasette.ui.modem.section.checkup.CheckupItem
import it.ixdevex.centoottantasette.ui.modem.section.checkup.ModemCheckupClickListener
import it.ixdevex.centoottantasette.ui.modem.section.checkup.ModemLineCheckupFragment
import unnamed.SpaceItem
import androidx.compose.animation.core.SettingsFingerprintLambdas
import androidx.compose.foundation.lazy.layout.LogoutAndCoverageCallbacks
import androidx.compose.foundation.ViewModelCallbacks
import app.dispatch2.ModemStateStore
import app.helpers.DataUtils
import it.ixdevex.centoottantasette.model.User
import ui.settings.SettingsMenuViewModel

/**
 * captured must be a ModemLineCheckupFragment for case 11, a SettingsMenuViewModel for case 28,
 * and a String or null otherwise. A mismatch throws ClassCastException when invoke runs.
 */
class LambdaDispatcher2(
    @JvmField val captured: Any?,
    @JvmField val caseIndex: Int,
) : Function1<Any?, Any?> {
    /**
     * p must be a List of CheckupItem for case 11, a User for case 28 and an AGSaveResponse
     * otherwise. The result is Unit, a new ArrayList of MenuItemData, or the same response object.
     */
    override fun invoke(p: Any?): Any? {
        return when (caseIndex) {
            11 -> {
                val fragment = captured as ModemLineCheckupFragment
                val checkupWidgets = p as List<*>
                // Clearing first makes each invocation replace the shown widgets rather than
                // append to them. An element that is not a CheckupItem throws at the cast below.
                fragment.binding.lineLayout.removeAllViews()
                for (item in checkupWidgets) {
                    val checkupWidget = item as CheckupItem
                    // SpaceItem views are added as they are, without the card wrapper or a
                    // click listener.
                    if (checkupWidget is SpaceItem) {
                        val container = fragment.binding.lineLayout
                        val context = fragment.context
                        container.addView(if (context != null) checkupWidget.createView(context) else null)
                        continue
                    }
                    val container = fragment.binding.lineLayout
                    // Inflating with attachToRoot false lets the card take layout params from the
                    // container without being added yet. It is added only at the end, after its
                    // content and listener are set.
                    val cardView = LayoutInflater
                        .from(container.context)
                        .inflate(R.layout.view_card_checkup, container, false)
                        as CardView
                    cardView.addView(checkupWidget.createView(cardView.context))
                    val action = checkupWidget.action
                    if (action != null) {
                        // Generic and OpenFragment actions are handled by the fragment. Any other
                        // action goes to the activity, and only if it implements ValueCallback2.
                        // Otherwise the card gets no click listener.
                        val listener: ValueCallback2<Action>? = when (action) {
                            is Action.Generic, is Action.OpenFragment -> fragment
                            else -> fragment.activity as? ValueCallback2<Action>
                        }
                        if (listener != null) {
                            // The card gets a click listener that wraps the chosen listener and
                            // the widget.
                            cardView.setOnClickListener(ModemCheckupClickListener(0, listener, checkupWidget))
                        }
                    }
                    // The card is added whether or not it received a click listener, so items
                    // without an action still appear.
                    container.addView(cardView)
                }
                Unit
            }
            28 -> {
                val __this__ = captured as SettingsMenuViewModel
                val user = p as User
                val items: ArrayList<SettingsMenuViewModel.MenuItemData>
                // For a logged-in user the order is Profile, Fingerprint (only when
                // showFingerprintButton is true), DeviceSync, the buildMenuItems entries, then
                // Logout. For example, with the fingerprint flag off and two built entries, the
                // list has 5 items.
                if (user.isLoggedIn) {
                    items = ArrayList()
                    // The consumer flag comes from the token provider's login type and is passed
                    // on to the profile entry.
                    val consumer = DataUtils.toLoginType(__this__.tokensProvider.loginType).isConsumer()
                    items.add(
                        SettingsMenuViewModel.MenuItemData(
                            SettingsMenuViewModel.MenuItem.ProfileItem(consumer),
                            ActionDispatcher(28) as (androidx.navigation.NavController) -> Unit
                        )
                    )
                    if (__this__.showFingerprintButton) {
                        items.add(
                            SettingsMenuViewModel.MenuItemData(
                                SettingsMenuViewModel.MenuItem.FingerprintItem,
                                SettingsFingerprintLambdas(19) as (androidx.navigation.NavController) -> Unit
                            )
                        )
                    }
                    items.add(
                        SettingsMenuViewModel.MenuItemData(
                            SettingsMenuViewModel.MenuItem.DeviceSyncItem,
                            androidx.camera.viewfinder.compose.internal.ModemResponseAndSyncLambdas(21) as (androidx.navigation.NavController) -> Unit
                        )
                    )
                    // Add fixed items before logout
                    items.addAll(__this__.buildMenuItems())
                    items.add(
                        SettingsMenuViewModel.MenuItemData(
                            SettingsMenuViewModel.MenuItem.LogoutItem,
                            ViewModelCallbacks(__this__, 20) as (androidx.navigation.NavController) -> Unit
                        )
                    )
                } else {
                    // For a user who is not logged in, ModemStateStore.cacheLoaded decides which
                    // entry appears. Login goes first when the flag is false, and Logout goes last
                    // when it is true, so exactly one of them appears. For example, with the flag
                    // false and two built entries, the list has 3 items.
                    items = ArrayList()
                    if (!ModemStateStore.cacheLoaded) {
                        items.add(
                            SettingsMenuViewModel.MenuItemData(
                                SettingsMenuViewModel.MenuItem.LoginItem,
                                androidx.compose.animation.core.ErrorTrackingLambdas(17) as (androidx.navigation.NavController) -> Unit
                            )
                        )
                    }
                    items.addAll(__this__.buildMenuItems())
                    if (ModemStateStore.cacheLoaded) {
                        items.add(
                            SettingsMenuViewModel.MenuItemData(
                                SettingsMenuViewModel.MenuItem.LogoutItem,
                                LogoutAndCoverageCallbacks(__this__, 24) as (androidx.navigation.NavController) -> Unit
                            )
                        )
                    }
                }
                items
            }
            else -> {
                // The response is changed in place and returned as the same instance. With a null
                // captured value it is returned unchanged.
                val cli = captured as String?
                val lineResponse = p as AGSaveResponse
                // a blank CLI in the response is replaced by the known one
                if (cli != null) {
                    // Only a blank CLI, empty or whitespace only, is overwritten; a non-blank
                    // value in the response is kept.
                    if (lineResponse.getCLI().isBlank()) {
                        lineResponse.dev.cli = cli
                    }
                }
                lineResponse
            }
        }
    }
}
