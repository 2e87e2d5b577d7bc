/*
 * Shows a row of home-screen shortcut tiles and keeps each tile's enabled and visible flags in
 * step with the modem and session state. The constructor combines four state streams into one
 * observable. On each emission it resets every tile and then disables or hides tiles by title id,
 * and each change triggers a rebind of that position. The subscription is disposed when the
 * RecyclerView, or its window, detaches, and it is re-created when either attaches again.
 * `ShortcutParser` turns a JSON list of title ids into shortcut objects taken from
 * `ALL_SHORTCUTS`.
 */
package it.ixdevex.centoottantasette.ui.home.adapter

import timber.log.Timber
import databinding.ItemHomeShortcutBinding

import common.tuples.Quadruple

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.data.modem.ModemManager
import it.ixdevex.centoottantasette.data.repository.ModemRepository
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.extensions.booleanOrFalse
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.server.response.modem.model.WiFiChannel.WifiType
import it.ixdevex.centoottantasette.ui.base.ActionListener
import it.ixdevex.centoottantasette.ui.home.model.HomeShortcut
import it.ixdevex.centoottantasette.ui.modem.section.testInternetServices.TestInternetServicesActivity
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxActivity
import it.ixdevex.centoottantasette.ui.modem.section.wifi.coverage.WifiCoverageFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.network.WifiNetworkFragment
import it.ixdevex.centoottantasette.ui.modem.section.wifi.test.intro.WifiTestFragment

/**
 * Mutates the `enabled` and `visible` fields of the `HomeShortcut` objects it is given instead of
 * copying them, so whoever supplied `listOfShortcuts` sees those changes.
 */
class HomeFragmentShortcutsAdapter(
    private val listOfShortcuts: List<HomeShortcut>,
    onItemClickListener: ActionListener<Action>,
    modemManager: ModemManager,
    modemRepository: ModemRepository
) : RecyclerView.Adapter<HomeFragmentShortcutsAdapter.ShortcutViewHolder>() {

    /**
     * Receives the shortcut's `Action` when a tile is tapped; the adapter does not interpret the
     * action itself.
     */
    private val itemClickListener: ActionListener<Action>
    /**
     * Built once in `init` and subscribed again after each dispose; every subscription repeats the
     * combined side effects in `doOnNext`.
     */
    private val updates: Observable<*>
    /**
     * Set in `init`, so it is non-null from construction on. Re-subscription happens only when
     * this is already disposed, which avoids a second live subscription.
     */
    private var disposable: Disposable? = null
    /**
     * Ties the subscription to the RecyclerView's window as well as to the adapter attachment, so
     * updates stop while the list is off screen.
     */
    private val attachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            if (disposable?.isDisposed == true) disposable = updates.subscribe()
        }

        override fun onViewDetachedFromWindow(v: View) {
            disposable?.dispose()
        }
    }

    companion object {
        /**
         * Short aliases that keep the `WifiTypeInfo` lists below readable.
         */
        private val main24 = WifiType.Main24; private val main5 = WifiType.Main5; private val guest24 = WifiType.Guest24; private val guest5 = WifiType.Guest5
        /**
         * Each entry's title string id is the key used by `parseShortcuts`, `setShortcutEnabled`
         * and `setShortcutVisible`, so two entries must not share a title. The list order is the
         * fallback order when parsing fails.
         */
        val ALL_SHORTCUTS = listOf(
            HomeShortcut(R.string.shortcuts_test_speed, R.drawable.drawable_radius_8dp, R.string.shortcuts_test_speed_description, 2131231196, Action.Generic("open_line", TestVeloxActivity::class.java)),
            HomeShortcut(R.string.shortcuts_test_wifi, R.drawable.drawable_gray_8dp, R.string.shortcuts_test_wifi_description, 2131231198, Action.Generic("open_wifi", WifiTestFragment::class.java.name)),
            HomeShortcut(R.string.shortcuts_internet_navigation, R.drawable.ic_wf_http, R.string.shortcuts_internet_navigation_description, 2131231187, Action.Generic("open_internet_navigation")),
            HomeShortcut(R.string.shortcuts_services_status, R.drawable.drawable_services_status, R.string.shortcuts_services_status_description, 2131231192, Action.Generic("open_internet_services", TestInternetServicesActivity::class.java)),
            HomeShortcut(R.string.shortcuts_wifi_coverage, R.drawable.ic_preview_wifi_coverage, R.string.shortcuts_wifi_coverage_description, 2131231185, Action.Generic("open_wifi_coverage", WifiCoverageFragment::class.java.name)),
            HomeShortcut(R.string.shortcuts_turn_on_wifi, R.drawable.ic_wifi_off, R.string.shortcuts_turn_on_wifi, R.drawable.ic_wifi_off, Action.Generic("turn_on_wifi")),
            HomeShortcut(R.string.shortcuts_turn_off_wifi, R.drawable.drawable_turn_off_wifi, R.string.shortcuts_turn_off_wifi, R.drawable.drawable_turn_off_wifi, Action.Generic("turn_off_wifi")),
            HomeShortcut(R.string.shortcuts_wifi_settings, R.drawable.drawable_wifi_settings, R.string.shortcuts_wifi_settings, R.drawable.drawable_wifi_settings, Action.Generic("wifi_settings", WifiNetworkFragment::class.java.name)),
            HomeShortcut(R.string.shortcuts_wifi_share, R.drawable.ic_wifi_share, R.string.shortcuts_wifi_share, R.drawable.ic_wifi_share, Action.Generic("wifi_share")),
            HomeShortcut(R.string.shortcuts_channel_reselect, R.drawable.drawable_channel_reselect, R.string.shortcuts_channel_reselect, R.drawable.drawable_channel_reselect, Action.Generic("channel_reselect")),
            HomeShortcut(R.string.shortcuts_devices_traffic, R.drawable.drawable_devices_traffic, R.string.shortcuts_devices_traffic, R.drawable.drawable_devices_traffic, Action.Generic("devices_traffic")),
            HomeShortcut(R.string.shortcuts_reboot_modem, R.drawable.drawable_reboot_modem, R.string.shortcuts_reboot_modem, R.drawable.drawable_reboot_modem, Action.Generic("reboot_modem")),
            HomeShortcut(R.string.shortcuts_reset_pwd, R.drawable.drawable_reset_pwd, R.string.shortcuts_reset_pwd, R.drawable.drawable_reset_pwd, Action.Generic("reset_pwd"))
        )
        /**
         * Each `WifiTypeInfo` pairs a name-format string with a `WifiType`; a null type marks an
         * entry with no radio type attached.
         */
        val WIFI_TYPES_ALL = listOf(ShortcutParser.WifiTypeInfo(R.string.shortcuts_wifi_24ghz_name_format, main24), ShortcutParser.WifiTypeInfo(R.string.shortcuts_wifi_5ghz_name_format, main5), ShortcutParser.WifiTypeInfo(R.string.shortcuts_wifi_plc_name_format, null), ShortcutParser.WifiTypeInfo(R.string.shortcuts_wifi_guest_24ghz_name_format, guest24), ShortcutParser.WifiTypeInfo(R.string.shortcuts_wifi_guest_5ghz_name_format, guest5))
        val WIFI_TYPES_MAIN_24_ONLY = listOf(ShortcutParser.WifiTypeInfo(R.string.shortcuts_wifi_24ghz_name_format, main24))
        val WIFI_TYPES_MAIN_AND_GUEST_24 = listOf(ShortcutParser.WifiTypeInfo(R.string.shortcuts_wifi_24ghz_name_format, main24), ShortcutParser.WifiTypeInfo(R.string.shortcuts_wifi_5ghz_name_format, main5), ShortcutParser.WifiTypeInfo(R.string.shortcuts_wifi_plc_name_format, null), ShortcutParser.WifiTypeInfo(R.string.shortcuts_wifi_guest_name_format, guest24))
        val WIFI_TYPES_ALL_WITH_NULL = listOf(ShortcutParser.WifiTypeInfo(R.string.shortcuts_wifi_24ghz_name_format, main24), ShortcutParser.WifiTypeInfo(R.string.shortcuts_wifi_5ghz_name_format, main5), ShortcutParser.WifiTypeInfo(R.string.shortcuts_wifi_guest_24ghz_name_format, guest24), ShortcutParser.WifiTypeInfo(R.string.shortcuts_wifi_guest_5ghz_name_format, guest5), ShortcutParser.WifiTypeInfo(2131951996, null))
        val WIFI_TYPES_MAIN_24_GUEST_24_NULL = listOf(ShortcutParser.WifiTypeInfo(R.string.shortcuts_wifi_24ghz_name_format, main24), ShortcutParser.WifiTypeInfo(R.string.shortcuts_wifi_guest_24ghz_name_format, guest24), ShortcutParser.WifiTypeInfo(2131951996, null))
        val WIFI_TYPES_MAIN_24_MAIN_5_GUEST_24_NULL = listOf(ShortcutParser.WifiTypeInfo(R.string.shortcuts_wifi_24ghz_name_format, main24), ShortcutParser.WifiTypeInfo(R.string.shortcuts_wifi_5ghz_name_format, main5), ShortcutParser.WifiTypeInfo(R.string.shortcuts_wifi_guest_name_format, guest24), ShortcutParser.WifiTypeInfo(2131951996, null))
        val WIFI_TYPES_MAIN_ONLY = listOf(ShortcutParser.WifiTypeInfo(R.string.shortcuts_wifi_24ghz_name_format, main24), ShortcutParser.WifiTypeInfo(R.string.shortcuts_wifi_5ghz_name_format, main5))
        val WIFI_TYPES_MAIN_24_SINGLE = listOf(ShortcutParser.WifiTypeInfo(R.string.shortcuts_wifi_24ghz_name_format, main24))
        val WIFI_TYPES_FOUR = listOf(ShortcutParser.WifiTypeInfo(R.string.shortcuts_wifi_24ghz_name_format, main24), ShortcutParser.WifiTypeInfo(R.string.shortcuts_wifi_5ghz_name_format, main5), ShortcutParser.WifiTypeInfo(R.string.shortcuts_wifi_guest_24ghz_name_format, guest24), ShortcutParser.WifiTypeInfo(R.string.shortcuts_wifi_guest_5ghz_name_format, guest5))
        val WIFI_TYPES_MAIN_AND_GUEST_24_ONLY = listOf(ShortcutParser.WifiTypeInfo(R.string.shortcuts_wifi_24ghz_name_format, main24), ShortcutParser.WifiTypeInfo(R.string.shortcuts_wifi_guest_24ghz_name_format, guest24))
    }

    init {
        this.itemClickListener = onItemClickListener

        // The four sources are the repository's modem state, the manager's state stream, the
        // session user and the session modem line.
        val modemStateSuccessObservable = modemRepository.modemState
        val modemStateObservable = modemManager.startIfNeeded()
        val userObservable = Session.user.observe()
        val modemLineObservable = Session.modemLine.observe()

        // `combineLatest` first emits only after all four sources have emitted at least once.
        // After that, it emits the latest four values whenever any one of them changes.
        updates = Observables.combineLatest(modemStateSuccessObservable, modemStateObservable, userObservable, modemLineObservable) { modemStateSuccess, modemState, user, modemLine ->
            Quadruple(modemStateSuccess, modemState, user, modemLine)
        }.observeOn(AndroidSchedulers.mainThread()).doOnNext { dataTriple ->
            val modemState = dataTriple.second
            val user = dataTriple.third
            val modemLine = dataTriple.fourth

            // Every emission starts from a known baseline of all tiles shown and all disabled. Any
            // state that is neither `Success` nor `Error` therefore leaves every tile visible but
            // unusable.
            listOfShortcuts.forEach { setShortcutEnabled(it.title, false) }
            listOfShortcuts.forEach { setShortcutVisible(it.title, true) }

            // From here tiles are only switched on, hidden or disabled on top of the baseline, so
            // the order of these steps decides the final flags.
            if (modemState is ModemState.Success || modemState is ModemState.Error) {
                listOfShortcuts.forEach { setShortcutEnabled(it.title, true) }
                // These shortcuts are hidden when there is no logged-in user, when the modem line
                // is not one of the user's lines, or for a business login.
                if (!user.isLoggedIn || !user.lines.contains(modemLine.userLine) || modemRepository.isBusy()) {
                    setShortcutVisible(2131952015, false)
                    setShortcutVisible(2131952007, false)
                    setShortcutVisible(2131951994, false)
                    setShortcutVisible(2131952012, false)
                    setShortcutVisible(2131952010, false)
                    setShortcutVisible(2131952014, false)
                    setShortcutVisible(2131952009, false)
                    setShortcutVisible(2131952008, false)
                    // For a business login, one more shortcut is hidden on top of the ones above.
                    if (modemRepository.isBusy()) {
                        setShortcutVisible(2131951998, false)
                    }
                } else {
                    // If every channel reports its radio enabled, this one tile is disabled. When
                    // the response or `wiFiChannel` is null, the safe-call chain yields null
                    // before `booleanOrFalse` is applied.
                    if (modemRepository.currentSuccess()?.response?.wiFiChannel?.all { it.radioEnabled.isTrue() }.booleanOrFalse()) {
                        setShortcutEnabled(2131951994, false)
                    }
                    // The `== true` makes a null channel list skip this step, whereas an empty
                    // list makes `none` return true and disables both tiles.
                    if (modemRepository.currentSuccess()?.response?.wiFiChannel?.none { it.radioEnabled.isTrue() } == true) {
                        setShortcutEnabled(2131952012, false)
                        setShortcutEnabled(2131952010, false)
                    }
                }
            }
        }
        // Subscribing in the constructor starts the updates right away, before the adapter is
        // attached to any RecyclerView.
        disposable = updates.subscribe()
    }

    object ShortcutParser {
        /**
         * Never throws; on any failure it logs the error and returns a copy of `ALL_SHORTCUTS`.
         * The returned list holds the same `HomeShortcut` instances as `ALL_SHORTCUTS`, not
         * copies.
         */
        fun parseShortcuts(json: String): ArrayList<HomeShortcut> {
            val shortcuts = ArrayList<HomeShortcut>()
            try {
                // The JSON must be an array of integers. A JSON null makes `!!` throw, which lands
                // in the catch and returns the full list.
                val idsShortcuts = Gson().fromJson<List<Int>>(json, object : TypeToken<List<Int>>() {}.type)!!
                idsShortcuts.forEach { id ->
                    val shortcut = HomeFragmentShortcutsAdapter.ALL_SHORTCUTS.indexOfFirst { shortcut -> id == shortcut.title }.let { HomeFragmentShortcutsAdapter.ALL_SHORTCUTS[it] }
                    shortcuts.add(shortcut)
                }
            } catch (e: Exception) {
                Timber.e(e)
                // Clearing first drops any shortcuts added before the failing id, so the result
                // never mixes parsed entries with the fallback.
                shortcuts.clear()
                shortcuts.addAll(HomeFragmentShortcutsAdapter.ALL_SHORTCUTS)
            }
            return shortcuts
        }

        data class WifiTypeInfo(val title: Int, val wifiType: WifiType?)
    }

    /**
     * Hidden shortcuts still count as items; they are collapsed in `onBindViewHolder` instead of
     * being removed.
     */
    override fun getItemCount() = listOfShortcuts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShortcutViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // `attachToParent` is false because the RecyclerView adds the item view itself.
        return ShortcutViewHolder(ItemHomeShortcutBinding.inflate(layoutInflater, parent, false))
    }

    override fun onBindViewHolder(holder: ShortcutViewHolder, position: Int) {
        val shortcutItem = listOfShortcuts[position]
        holder.binding.apply {
            // A hidden tile is set to `GONE` and its width is set to 0, so it leaves no gap in the
            // row.
            root.visibility = shortcutItem.visible.takeIf { it }?.let { View.VISIBLE } ?: View.GONE
            root.layoutParams = root.layoutParams.apply {
                // Visible tiles get the fixed widget width from dimens, replacing whatever width
                // the inflated layout had.
                width = shortcutItem.visible.takeIf { it }?.let { root.resources.getDimension(R.dimen.generic_widget_width).toInt() } ?: 0
            }
            setIsEnabled(shortcutItem.enabled)
            // Replacing spaces with line breaks puts each word of the title on its own line, e.g.
            // a title "Test speed" shows as two lines.
            setTitle(root.context.getString(shortcutItem.title).replace(" ", "\n"))
            setIcon(androidx.core.content.ContextCompat.getDrawable(root.context, shortcutItem.icon))
            // The listener captures this position's shortcut at bind time, and a rebind after each
            // flag change replaces it.
            shortcutContainer.setOnClickListener { itemClickListener.onClick(shortcutItem.action) }
        }
    }

    /**
     * Only the first shortcut with this title is updated, so with duplicates from `parseShortcuts`
     * the later copies keep their old flag.
     */
    fun setShortcutEnabled(titleRes: Int, enabled: Boolean) {
        val indexShortcut = listOfShortcuts.indexOfFirst { it.title == titleRes }
        // The shortcut may not be part of the displayed list
        if (indexShortcut < 0) return
        // Writes onto the shared `HomeShortcut`, then rebinds just that position so the tile picks
        // up the new state.
        listOfShortcuts[indexShortcut].enabled = enabled
        notifyItemChanged(indexShortcut)
    }

    fun setShortcutVisible(titleRes: Int, visible: Boolean) {
        val indexShortcut = listOfShortcuts.indexOfFirst { it.title == titleRes }
        // The shortcut may not be part of the displayed list
        if (indexShortcut < 0) return
        // Like `setShortcutEnabled`, this changes only the flag and lets `onBindViewHolder` turn
        // it into visibility and width.
        listOfShortcuts[indexShortcut].visible = visible
        notifyItemChanged(indexShortcut)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addOnAttachStateChangeListener(attachListener)
        // Handles re-attachment after `onDetachedFromRecyclerView` disposed the subscription. On
        // the first attach the constructor's subscription is still live, so nothing new is
        // created.
        if (disposable?.isDisposed == true) disposable = updates.subscribe()
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeOnAttachStateChangeListener(attachListener)
        // Disposing here ensures no further `doOnNext` updates reach an adapter that is no longer
        // attached.
        disposable?.dispose()
    }

    inner class ShortcutViewHolder(val binding: ItemHomeShortcutBinding) : RecyclerView.ViewHolder(binding.root)
}
