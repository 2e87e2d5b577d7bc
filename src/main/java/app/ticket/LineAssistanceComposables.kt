/*
 * Compose entry points for a line-assistance screen, exposed as static methods on one object.
 * showLineStatusPanel and showAssistanceScreen wrap a Column in ThemeProvider.provideTheme and
 * call their callback from inside that Column. lineStatusItem draws one full-width row for a line
 * type: an icon and fixed-width name on the left and a status text on the right. The icon, name
 * and status text are all chosen from lineType, and types other than ADSL, RTG and VOIP get a zero
 * icon id and empty strings.
 */
package app.ticket

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.compose.ui.FormControls
import it.ixdevex.centoottantasette.model.LineAssistanceStatus
import it.ixdevex.centoottantasette.ui.assistenza.AssistanceBusinessViewModel
import theme.LocalDimensions
import theme.LocalTimTextStyles
import app.theme.ThemeProvider

object LineAssistanceComposables {

    @JvmStatic
    @Composable
    fun showLineStatusPanel(
        firstValue: Int,
        secondValue: Int,
        onAction: () -> Unit = {},
    ) {
        ThemeProvider.provideTheme(content = {
            Column {
                // onAction is invoked while the Column composes, not from a click, so it runs
                // again on each recomposition of this content.
                onAction()
            }
        })
    }

    @JvmStatic
    @Composable
    fun showAssistanceScreen(
        state: AssistanceBusinessViewModel.AssistanceState.LoggedIn,
        onStartTest: () -> Unit = {},
        onResetLines: () -> Unit = {},
        onBack: () -> Unit = {},
    ) {

        ThemeProvider.provideTheme(content = {
            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                // onStartTest is likewise invoked during composition, once per recomposition of
                // the Column.
                onStartTest()
            }
        })

    }

    /**
     * Shows the icon and name of a line type and, beside them, the status label of that line.
     */
    @JvmStatic
    @Composable
    fun lineStatusItem(
        modifier: Modifier = Modifier,
        lineType: LineAssistanceStatus.Type,
        status: LineAssistanceStatus,
        showBlocked: Boolean = false,
    ) {

        // Horizontal padding is paddingLarge on both sides; the bottom padding is paddingLarge
        // when showBlocked is true and paddingSmall otherwise. SpaceBetween pushes the label group
        // to the start and the status Row to the end.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = LocalDimensions.current.paddingLarge)
                .padding(
                    bottom = if (showBlocked) LocalDimensions.current.paddingLarge
                    else LocalDimensions.current.paddingSmall
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A fixed label width keeps the status text starting at the same x position in rows
            // with different names.
            val labelModifier = Modifier.width(LocalDimensions.current.labelWidth)
            val labelStyle = LocalTimTextStyles.current.primary.medium

            // RTG and VOIP share the phone icon; any other type maps to 0, which is passed as is
            // to painterResource below.
            val icon = when (lineType) {
                LineAssistanceStatus.Type.ADSL -> R.drawable.ic_home_box_linea_internet
                LineAssistanceStatus.Type.RTG, LineAssistanceStatus.Type.VOIP -> R.drawable.ic_home_box_linea_fonia
                else -> 0
            }

            // Mirrors the icon mapping: ADSL gives "Internet", RTG and VOIP give "Telefono",
            // anything else an empty name.
            val label = when (lineType) {
                LineAssistanceStatus.Type.ADSL -> "Internet"
                LineAssistanceStatus.Type.RTG, LineAssistanceStatus.Type.VOIP -> "Telefono"
                else -> ""
            }

            FormControls.annotatedIconRow(
                pProfile = label,
                painter = painterResource(icon),
                textStyle = labelStyle,
                modifier = labelModifier
            )

            Row(verticalAlignment = Alignment.CenterVertically) {

                val statusStyle = LocalTimTextStyles.current.secondary.regular

                // The status text comes from status.getStatusLabel only for the three known types;
                // any other type shows an empty Text.
                val statusString = when (lineType) {
                    LineAssistanceStatus.Type.ADSL, LineAssistanceStatus.Type.RTG, LineAssistanceStatus.Type.VOIP -> status.getStatusLabel(
                        lineType
                    )
                    else -> ""
                }

                Text(text = statusString, style = statusStyle)
            }
        }
    }
}
