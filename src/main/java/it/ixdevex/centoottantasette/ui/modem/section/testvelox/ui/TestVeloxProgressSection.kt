/*
 * Draws the progress block from one state snapshot. On top is an animated download label. In the
 * middle, a line icon, animated dots and a logo sit over a thin divider. At the bottom is an
 * animated upload label. Both labels cross-fade whenever state.status changes, and the dots take
 * their mode and direction from that same status, so all three parts move together as the test
 * goes from download to upload.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testvelox.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.compose.ui.AnimatedDotsComponents
import it.ixdevex.centoottantasette.compose.ui.AnimatedRowOfDotsState
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxViewModel
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxViewModel.SingleTestStatus
import theme.LocalAppColors
import theme.LocalDimensions

@Composable
fun ProgressSection(modifier: Modifier, state: TestVeloxViewModel.TestVeloxState) {
    Column(
        modifier = modifier
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val status = state.status
        // AnimatedContent keeps the outgoing content on screen during the fade, so the lambda
        // renders from targetStatus, not status. Only the status follows the target; the values
        // inside state are the current ones.
        AnimatedContent(
            targetState = status,
            transitionSpec = {
                fadeIn() togetherWith fadeOut()
            },
            label = "Animated Content Download Label"
        ) { targetStatus: SingleTestStatus ->
            with(
                TestVeloxStatusContent(
                    state
                )
            ) { Content(targetStatus) }
        }
        // The Box centres and overlays its children, so the divider, 85% of the width, shows
        // behind the row between the two icons.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // Line drawn behind the row of dots
            Spacer(
                modifier = Modifier
                    .background(LocalAppColors.current.neutral.lines.divider)
                    .height(LocalDimensions.current.lineThickness)
                    .fillMaxWidth(0.85f)
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_linea_internet_default),
                    contentDescription = null,
                    modifier = Modifier.size(LocalDimensions.current.iconLarge)
                )
                // The when has no else branch, so these six statuses must cover SingleTestStatus;
                // a new status will not compile until it is mapped here. For example, UPLOAD gives
                // LOADING, and ERROR gives NONE, so the dots stop on failure.
                val dotsState = when (status) {
                    SingleTestStatus.NONE, SingleTestStatus.ERROR -> AnimatedRowOfDotsState.NONE
                    SingleTestStatus.DOWNLOAD, SingleTestStatus.UPLOAD -> AnimatedRowOfDotsState.LOADING
                    SingleTestStatus.DOWNLOAD_COMPLETE, SingleTestStatus.UPLOAD_COMPLETE -> AnimatedRowOfDotsState.DONE
                }
                // weight(1f) lets the dots fill the width left between the two fixed-size icons.
                // The boolean argument is true only for UPLOAD and UPLOAD_COMPLETE; for example,
                // DOWNLOAD_COMPLETE passes false.
                AnimatedDotsComponents.AnimatedRowOfDots(
                    Modifier
                        .weight(1f)
                        .padding(horizontal = LocalDimensions.current.spacingSmall),
                    dotsState,
                    status == SingleTestStatus.UPLOAD || status == SingleTestStatus.UPLOAD_COMPLETE,
                    6000
                )
                Image(
                    painter = painterResource(R.drawable.tst_logo_tim),
                    contentDescription = null,
                    modifier = Modifier.size(LocalDimensions.current.iconLarge)
                )
            }
        }
        // This reads the same status as the top label; the distinct label strings tell the two
        // AnimatedContent blocks apart in tooling.
        AnimatedContent(
            targetState = state.status,
            transitionSpec = {
                fadeIn() togetherWith fadeOut()
            },
            label = "Animated Content Upload Label"
        ) { targetStatus: SingleTestStatus ->
            UploadStatusLabel(state, targetStatus)
        }
    }
}
