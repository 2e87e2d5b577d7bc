/*
 * Serves two roles, chosen by the type of target. As a composable extension, it shows a loading
 * overlay whose message comes from a ChannelSelectionLoadingState. As a three-argument callback,
 * it finishes the telephony test phase of a WizardFwaViewModel once all three results are present.
 */
package app.modem.wifi

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import it.ixdevex.centoottantasette.compose.ui.LoadingOverlay
import it.ixdevex.centoottantasette.tracking.Const
import it.ixdevex.centoottantasette.ui.modem.section.wifi.network.ChannelSelectionLoadingState
import it.ixdevex.centoottantasette.ui.wizard.fwa.WizardFwaViewModel
import kotlinx.coroutines.isActive

class ChannelLoadingContent(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : (Int, Long, Double) -> Unit {

    /**
     * target must be a ChannelSelectionLoadingState here; any other type makes the cast throw.
     */
    @Composable
    fun AnimatedVisibilityScope.LoadingContent() {
        val state = target as ChannelSelectionLoadingState
        LoadingOverlay(message = stringResource(id = state.stringResId))
    }

    /**
     * Nothing happens unless the telephony scope is still active and the first, second and third
     * results are all non-null. In that case it clears the loading marker, stores elapsed, starts
     * HDMFE monitoring when the modem configuration enables it, and tracks an OK result.
     */
    override fun invoke(index: Int, elapsed: Long, value: Double) {
        val that: WizardFwaViewModel = target as WizardFwaViewModel
        if (that.telephonyScope.isActive) {
            val state = that.uiState.value
            if (state.telephonyTests.first != null) {
                if (state.telephonyTests.second != null) {
                    if (state.telephonyTests.third != null) {
                        that.setTelephonyLoading(WizardFwaViewModel.TelephonySectionNavTestsActualLoading.NONE)
                        that.setTelephonyElapsedTime(elapsed)
                        if (that.configuration.modem.monitoringHdmfe) {
                            that.startHdmfeMonitoring()
                        }
                        that.trackTelephonyResult(Const.Generic.OK)
                    }
                }
            }
        }
    }
}
