/*
 * Renders one speed-test run as a column with three parts: a download result line, a divider
 * crossed by an animated row of dots between two icons, and an upload result line. A single
 * SingleTestData value drives all three parts, and each part maps its status through its own when
 * expression. The composable keeps no state of its own and redraws whenever the caller passes a
 * new value. Both text lines cross-fade through AnimatedContent keyed on status. A new
 * SingleTestStatus value needs a branch in every when here that has no else.
 */
package it.ixdevex.centoottantasette.ui.modem.section.testvelox.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

import icons.downloadCompleteIcon
import icons.uploadCompleteIcon
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.compose.LocalAppColors
import it.ixdevex.centoottantasette.compose.LocalSpacing
import it.ixdevex.centoottantasette.compose.LocalStrings
import it.ixdevex.centoottantasette.compose.textStyles
import it.ixdevex.centoottantasette.compose.ui.AnimatedRowOfDots
import it.ixdevex.centoottantasette.compose.ui.AnimatedRowOfDotsState
import it.ixdevex.centoottantasette.compose.ui.TextWithIcon
import it.ixdevex.centoottantasette.extensions.isZero
import it.ixdevex.centoottantasette.extensions.placeholderIcon
import it.ixdevex.centoottantasette.ui.modem.section.testvelox.TestVeloxViewModel

/**
 * With the default argument, the data comes from a freshly constructed SingleTestData, so the
 * preview or empty state shows whatever that constructor's status holds.
 */
@Composable
fun TestVeloxGraph(
    modifier: Modifier = Modifier,
    singleTestData: TestVeloxViewModel.SingleTestData = TestVeloxViewModel.SingleTestData()
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The lambda's status can differ from singleTestData.status while a fade is running. The
        // formatted text, however, always reads singleTestData.result, so the outgoing content
        // already shows the newest numbers.
        AnimatedContent(
            targetState = singleTestData.status,
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            label = "Animated Content Download Label"
        ) { status ->
            TextWithIcon(
                text = when (status) {
                    // An empty text together with placeholderIcon and a plain Modifier still lays
                    // out the row, which keeps the column's height stable before the test starts.
                    TestVeloxViewModel.SingleTestStatus.NONE -> ""
                    TestVeloxViewModel.SingleTestStatus.DOWNLOAD -> "Test download in corso"
                    // From DOWNLOAD_COMPLETE onward, the download figure is formatted into the
                    // localized measure string and stays visible through the upload phases below.
                    TestVeloxViewModel.SingleTestStatus.DOWNLOAD_COMPLETE -> LocalStrings.current.modemTestVelox.mainDownloadMeasure.format(
                        singleTestData.result.downloadBpsString
                    )

                    // During UPLOAD and UPLOAD_COMPLETE the top line keeps the finished download
                    // result, so only the bottom line changes while upload runs.
                    TestVeloxViewModel.SingleTestStatus.UPLOAD -> LocalStrings.current.modemTestVelox.mainDownloadMeasure.format(
                        singleTestData.result.downloadBpsString
                    )

                    TestVeloxViewModel.SingleTestStatus.UPLOAD_COMPLETE -> LocalStrings.current.modemTestVelox.mainDownloadMeasure.format(
                        singleTestData.result.downloadBpsString
                    )

                    // An error shows the download figure only if isZero reports false. For
                    // example, a failure during upload keeps the measured download value, while a
                    // failure before any download result leaves the line empty.
                    TestVeloxViewModel.SingleTestStatus.ERROR -> if (!singleTestData.result.downloadBpsString.isZero()) LocalStrings.current.modemTestVelox.mainDownloadMeasure.format(
                        singleTestData.result.downloadBpsString
                    ) else ""
                },
                icon = when (status) {
                    // The icon choice follows the same split as the text. The placeholder appears
                    // whenever no download figure is shown, and downloadCompleteIcon appears
                    // whenever one is.
                    TestVeloxViewModel.SingleTestStatus.NONE -> placeholderIcon
                    TestVeloxViewModel.SingleTestStatus.DOWNLOAD -> placeholderIcon
                    TestVeloxViewModel.SingleTestStatus.DOWNLOAD_COMPLETE -> downloadCompleteIcon
                    TestVeloxViewModel.SingleTestStatus.UPLOAD -> downloadCompleteIcon
                    TestVeloxViewModel.SingleTestStatus.UPLOAD_COMPLETE -> downloadCompleteIcon
                    // Uses the same isZero test as the text branch, with the two outcomes swapped,
                    // so the error text and the icon stay in agreement.
                    TestVeloxViewModel.SingleTestStatus.ERROR -> if (singleTestData.result.downloadBpsString.isZero()) placeholderIcon else downloadCompleteIcon
                },
                textStyle = textStyles.body.bodyMain01,
                textColor = Color.Unspecified,
                modifier = when (status) {
                    TestVeloxViewModel.SingleTestStatus.NONE -> Modifier
                    TestVeloxViewModel.SingleTestStatus.DOWNLOAD -> Modifier
                    // The icon size is applied only in states that show a completed icon. The
                    // placeholder states pass an unsized Modifier.
                    TestVeloxViewModel.SingleTestStatus.DOWNLOAD_COMPLETE -> Modifier.size(LocalSpacing.current.textIconSize)
                    TestVeloxViewModel.SingleTestStatus.UPLOAD -> Modifier.size(LocalSpacing.current.textIconSize)
                    TestVeloxViewModel.SingleTestStatus.UPLOAD_COMPLETE -> Modifier.size(LocalSpacing.current.textIconSize)
                    // This mirrors the text and icon error branches, so a sized modifier appears
                    // only together with downloadCompleteIcon.
                    TestVeloxViewModel.SingleTestStatus.ERROR -> if (!singleTestData.result.downloadBpsString.isZero()) Modifier.size(LocalSpacing.current.textIconSize) else Modifier
                }
            )
        }
        // The centered Box stacks the divider and the icon row on top of each other, so the dots
        // are drawn over the divider line.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // The divider fills 85% of the width and is centered, so it stops short of the icons
            // at both ends.
            Box(
                modifier = Modifier
                    .background(LocalAppColors.current.dashboard.m2End.borderAlpha)
                    .height(LocalSpacing.current.dividerHeight)
                    .fillMaxWidth(fraction = 0.85f)
            )
            // The row takes the full width. The two fixed-size icons sit at its edges, and the
            // weighted dots fill the space between them.
            Row(
                modifier = Modifier.fillMaxWidth()
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_upload), contentDescription = null,
                    modifier = Modifier.size(LocalSpacing.current.graphIconSize)
                )
                // The dots take the remaining width via weight(1f). The duration and delay values
                // are passed through unchanged to AnimatedRowOfDots.
                AnimatedRowOfDots(
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = LocalSpacing.current.dotsHorizontalPadding),
                    state = when (singleTestData.status) {
                        // Both the download and upload phases map to LOADING, and both completions
                        // map to DONE. As a result, the dots restart their loading animation when
                        // upload begins after download finishes. NONE and ERROR hide the dots,
                        // because the visible flag below is true only for the four active
                        // statuses.
                        TestVeloxViewModel.SingleTestStatus.NONE -> AnimatedRowOfDotsState.NONE
                        TestVeloxViewModel.SingleTestStatus.DOWNLOAD -> AnimatedRowOfDotsState.LOADING
                        TestVeloxViewModel.SingleTestStatus.DOWNLOAD_COMPLETE -> AnimatedRowOfDotsState.DONE
                        TestVeloxViewModel.SingleTestStatus.UPLOAD -> AnimatedRowOfDotsState.LOADING
                        TestVeloxViewModel.SingleTestStatus.UPLOAD_COMPLETE -> AnimatedRowOfDotsState.DONE
                        TestVeloxViewModel.SingleTestStatus.ERROR -> AnimatedRowOfDotsState.NONE
                    },
                    visible = singleTestData.status == TestVeloxViewModel.SingleTestStatus.DOWNLOAD || singleTestData.status == TestVeloxViewModel.SingleTestStatus.DOWNLOAD_COMPLETE || singleTestData.status == TestVeloxViewModel.SingleTestStatus.UPLOAD || singleTestData.status == TestVeloxViewModel.SingleTestStatus.UPLOAD_COMPLETE,
                    durationMillis = 6000,
                    delayMillis = 3000
                )
                // The upload drawable sits on the left and the download drawable on the right.
                Image(
                    painter = painterResource(id = R.drawable.ic_download), contentDescription = null,
                    modifier = Modifier.size(LocalSpacing.current.graphIconSize)
                )
            }
        }
        // This second AnimatedContent has its own transition, keyed on the same status, so both
        // lines fade at the same moment on each status change.
        AnimatedContent(
            targetState = singleTestData.status,
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            label = "Animated Content Upload Label"
        ) { status ->
            TextWithIcon(
                text = when (status) {
                    // The upload line stays empty until the upload phase starts, and it clears
                    // again on error, even after a finished download.
                    TestVeloxViewModel.SingleTestStatus.NONE -> ""
                    TestVeloxViewModel.SingleTestStatus.DOWNLOAD -> ""
                    TestVeloxViewModel.SingleTestStatus.DOWNLOAD_COMPLETE -> ""
                    TestVeloxViewModel.SingleTestStatus.UPLOAD -> "Test upload in corso"
                    // The upload figure is formatted with the same measure string as the download
                    // line, but it reads uploadBpsString.
                    TestVeloxViewModel.SingleTestStatus.UPLOAD_COMPLETE -> LocalStrings.current.modemTestVelox.mainDownloadMeasure.format(
                        singleTestData.result.uploadBpsString
                    )

                    TestVeloxViewModel.SingleTestStatus.ERROR -> ""
                },
                icon = when (status) {
                    // Only UPLOAD_COMPLETE shows a real icon. All other states keep the
                    // placeholder so the row's height stays constant.
                    TestVeloxViewModel.SingleTestStatus.NONE -> placeholderIcon
                    TestVeloxViewModel.SingleTestStatus.DOWNLOAD -> placeholderIcon
                    TestVeloxViewModel.SingleTestStatus.DOWNLOAD_COMPLETE -> placeholderIcon
                    TestVeloxViewModel.SingleTestStatus.UPLOAD -> placeholderIcon
                    TestVeloxViewModel.SingleTestStatus.UPLOAD_COMPLETE -> uploadCompleteIcon
                    TestVeloxViewModel.SingleTestStatus.ERROR -> placeholderIcon
                },
                textStyle = textStyles.body.bodyMain01,
                textColor = Color.Unspecified,
                modifier = when (status) {
                    // Uses an else branch instead of listing each status, so a new status falls
                    // back to the unsized Modifier.
                    TestVeloxViewModel.SingleTestStatus.UPLOAD_COMPLETE -> Modifier.size(LocalSpacing.current.textIconSize)
                    else -> Modifier
                }
            )
        }
    }
}
