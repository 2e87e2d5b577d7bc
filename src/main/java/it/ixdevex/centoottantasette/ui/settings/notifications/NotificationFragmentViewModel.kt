/*
 * Builds the rows of the notifications settings screen and publishes them as UI states through a
 * subject that replays the latest state. The constructor emits one initial list. buildItems is
 * public so that other handlers can rebuild the same rows after a refresh. Each call returns a new
 * list: two headers around the toggle, then saved alerts read from an XML file, then an optional
 * data-usage row, then an optional promo row.
 */
package it.ixdevex.centoottantasette.ui.settings.notifications

import android.content.Context

import comparators.EntryComparator

import injection.AppInjector

import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.data.appfiles.AlertNotificationList
import it.ixdevex.centoottantasette.data.repository.GwRepository
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.ui.base.BaseViewModel
import it.ixdevex.centoottantasette.utils.WifiNotificationProvider

import java.io.File
import java.util.ArrayList

import logging.Logger

import org.simpleframework.xml.core.Persister

import schedulers.UiSchedulers

class NotificationFragmentViewModel(
    private val apiGwRepository: GwRepository,
    isEnabled: Boolean,
) : BaseViewModel() {

    private val fileProvider by lazy { AppInjector.INSTANCE.component.fileProvider() }

    private val prefs by lazy { AppInjector.INSTANCE.component.prefs() }

    sealed class UiState {
        data class ShowItems(
            val items: List<NotificationItem.Item>,
        ) : UiState()
    }

    /**
     * A BehaviorSubject replays the last emitted state, so a view that subscribes late still gets
     * the current list. UiStateNotifier pushes later states into this same subject.
     */
    val uiStates = io.reactivex.subjects.BehaviorSubject.create<UiState>()
    val uiStream = uiStates.observeOn(UiSchedulers.mainThread())

    /**
     * This init block must stay below uiStates, because property initializers and init blocks run
     * in declaration order.
     */
    init {
        uiStates.onNext(UiState.ShowItems(buildItems(isEnabled)))
    }

    fun buildItems(isEnabled: Boolean): ArrayList<NotificationItem.Item> {
        val items = ArrayList<NotificationItem.Item>()

        items.add(NotificationItem.Item.HeaderItem(textRes = R.string.title_notifiche))
        items.add(NotificationItem.Item.ToggleItem(isEnabled = isEnabled))
        items.add(NotificationItem.Item.HeaderItem(textRes = R.string.notifiche_le_ultime))

        // Any failure in reading or parsing is logged and becomes an empty list. The screen then
        // still shows its headers and toggle.
        val availableLastNotifications: List<AlertNotificationList.NotificationEntry> =
            try {
                // If appContext is null, !! throws a NullPointerException, which the catch below
                // turns into an empty list.
                val context: Context = TimModemApplication.appContext!!
                val file = File(context.filesDir, "alertNotificationList.xml")
                // A missing file gives an empty list without logging anything.
                if (file.exists()) {
                    // The last argument makes this a non-strict simple-xml read.
                    val alertNotificationList = Persister().read(
                        AlertNotificationList::class.java,
                        WifiNotificationProvider.instance.readFileContent("alertNotificationList.xml"),
                        false
                    )

                    // Expired entries are removed against the current epoch milliseconds before
                    // the remaining entries are sorted.
                    alertNotificationList.removeExpiredItems(currentTime = System.currentTimeMillis())
                    alertNotificationList.alertNotificationEntry()
                        .sortedWith(EntryComparator())
                } else {
                    emptyList()
                }
            } catch (e: Exception) {
                Logger.e("Error checkNotification: ${e.message}")
                emptyList()
            }

        for (entry in availableLastNotifications) {
            items.add(NotificationItem.Item.AlertItem(entry))
        }

        // The data-usage row also needs a user line and a logged-in user. remainingMb is read a
        // second time to fill in the row.
        if (prefs.remainingMb() > 0L) {
            val modemLine = Session.modemLine
            if (modemLine.current().userLine != null && Session.user.current().isLoggedIn) {
                items.add(
                    NotificationItem.Item.DataUsageItem(
                        line = modemLine.current().cli,
                        remainingMb = prefs.remainingMb()
                    )
                )
            }
        }

        // Three fixed rows always come first, so the promo appears only when no alert or
        // data-usage row was added. For example, 3 rows plus 0 alerts gives 3, so the promo is
        // added, while 1 alert gives 4 and no promo.
        if (items.size < 4 && isEnabled) items.add(NotificationItem.Item.PromoItem())

        return items
    }
}
