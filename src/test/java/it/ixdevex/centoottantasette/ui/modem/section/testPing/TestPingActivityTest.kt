package it.ixdevex.centoottantasette.ui.modem.section.testPing

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The ping test screen opens (DataBindingUtil finds its binding through the app's data binder mapper) and lists its services. */
@RunWith(RobolectricTestRunner::class)
class TestPingActivityTest {
    @Test
    fun opensWithModemAndNetworkServices() {
        val activity = Robolectric.buildActivity(TestPingActivity::class.java).setup().get()
        assertEquals(activity.getViewModel().positionLiveData.value, activity.getViewModel().adapterLiveData.value!!.itemCount)
    }
}
