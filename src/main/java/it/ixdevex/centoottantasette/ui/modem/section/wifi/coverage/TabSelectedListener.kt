/*
 * Sends the selected tab's position into the view model's tabSubject, which rebuilds the coverage
 * state; unselect and reselect events are ignored.
 */
package it.ixdevex.centoottantasette.ui.modem.section.wifi.coverage

import com.google.android.material.tabs.TabLayout
import app.helpers.DataUtils

class TabSelectedListener(private val fragment: WifiCoverageFragment) :
    TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        fragment.viewModel
            .tabSubject.onNext(DataUtils.orZero(if (tab == null) null else tab.position))
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }
}
