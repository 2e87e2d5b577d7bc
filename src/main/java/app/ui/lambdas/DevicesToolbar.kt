/*
 * Draws a full-width toolbar of fixed height in one of two layouts, chosen by showLogo. The logo
 * layout overlays a logo, a centred title and a settings icon in a Box and places each by
 * alignment. The other layout lines up a back button, a weighted title and a trailing control in a
 * Row. The trailing control depends on the runtime type of action. onSettings is used only in the
 * logo layout, while onBack and action are used only in the other one.
 */
package app.ui.lambdas

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.compose.ui.TimIconButton
import it.ixdevex.centoottantasette.compose.ui.theme.LocalTimDimensions
import it.ixdevex.centoottantasette.compose.ui.theme.LocalTimTextStyles
import it.ixdevex.centoottantasette.ui.main.TopBarViewModel
import it.ixdevex.centoottantasette.ui.modem.section.wifi.powerToggle

/**
 * Toolbar showing either the logo with the title and the settings icon, or a back button
 * with the title and the control of the current action.
 */
@Composable
fun showDevicesToolbar(
  modifier: Modifier = Modifier,
  title: String,
  isBusiness: Boolean = false,
  showLogo: Boolean,
  subtitle: String? = null,
  settingsOn: Boolean = false,
  action: TopBarViewModel.TopBarAction,
  onBack: () -> Unit,
  onSettings: () -> Unit = {}
) {
  // Both layouts fill this box, so its height from the theme dimensions sets the height of every
  // toolbar drawn here.
  Box(
    modifier = modifier
      .fillMaxWidth()
      .height(LocalTimDimensions.current.toolbarHeight)
      .background(MaterialTheme.colorScheme.c, RectangleShape),
  ) {
    if (showLogo) {
      // In a Box, children are overlaid rather than laid out in sequence, so the title is centred
      // on the whole padded width and not on the space between the two icons.
      Box(
        modifier = Modifier
          .fillMaxSize()
          .padding(horizontal = LocalTimDimensions.current.toolbarPadding)
      ) {
        // isBusiness only switches the logo drawable; the tint and position stay the same.
        Icon(
          painter = painterResource(
            if (isBusiness) R.drawable.ic_toolbar_tim_logo_business else R.drawable.ic_toolbar_tim_logo
          ),
          contentDescription = "Logo Acme",
          modifier = Modifier.align(Alignment.CenterStart),
          tint = Color.h
        )

        Text(
          text = title,
          modifier = Modifier.align(Alignment.Center),
          color = Color.d,
          textAlign = TextAlign.Center,
          overflow = TextOverflow.Ellipsis,
          maxLines = 1,
          style = LocalTimTextStyles.current.timTitle.toolbarStyle()
        )
        // settingsOn only chooses which drawable is shown; a click always calls onSettings, which
        // does nothing by default.
        Icon(
          painter = painterResource(
            if (settingsOn) R.drawable.ic_impostazioni_login else R.drawable.ic_impostazioni_logout
          ),
          contentDescription = "Settings",
          modifier = Modifier
            .align(Alignment.CenterEnd)
            .clickable(onClick = onSettings)
            .size(LocalTimDimensions.current.iconSize),
          tint = Color.h
        )
      }
    } else {

      // The Row measures the back button and the trailing control first, then gives the title
      // whatever width is left.
      Row(
        modifier = Modifier
          .fillMaxSize()
          .padding(horizontal = LocalTimDimensions.current.toolbarPadding),
        verticalAlignment = Alignment.CenterVertically
      ) {

        TimIconButton(
          icon = ImageVector.vectorResource(R.drawable.arrow_back),
          onClick = onBack
        )

        // weight(1f) lets the title take the remaining width, so it sits at the true centre only
        // when the back button and the trailing control are equally wide.
        Text(
          text = title,
          modifier = Modifier
            .weight(1f)
            .padding(horizontal = LocalTimDimensions.current.toolbarPadding),
          color = Color.d,
          textAlign = TextAlign.Center,
          overflow = TextOverflow.Ellipsis,
          maxLines = 1,
          style = LocalTimTextStyles.current.timTitle.toolbarStyle()
        )

        // The control is chosen by the type of action. For example, a DeviceFilterAction with
        // selectedFilter Connected renders the filter button with the connected-only label, and
        // each menu choice goes to action.onFilterSelected. Any type not listed falls through to
        // the else branch.
        when (action) {

          is TopBarViewModel.TopBarAction.BinAction -> {
            // The icon's resource id comes from the action, and a click runs action.onClick
            // directly, without any confirmation step.
            Icon(
              imageVector = ImageVector.vectorResource(action.icon),
              contentDescription = "Delete",
              modifier = Modifier.clickable(onClick = action.onClick),
              tint = Color.h
            )
          }

          is TopBarViewModel.TopBarAction.DeviceFilterAction -> { showFilterSelector(
            action.selectedFilter,
            action.onFilterSelected
          ) }

          is TopBarViewModel.TopBarAction.WifiPowerAction
          -> { powerToggle(
            action.toPowerOn,
            action.onPowerToggleClick
          ) }
          else -> {
            // Invisible button keeping the title centred
            TimIconButton(
              modifier = a5.i.j(Modifier, 0.0f),
              onClick = {}
            )
          }
        }
      }
    }
  }
}
