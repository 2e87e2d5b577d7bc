/*
 * Builds the settings menu screen in Compose. LazyItemList creates the SettingsMenuViewModel,
 * collects its MenuState with lifecycle awareness and passes it to SettingsMenuList, which fills a
 * LazyColumn. SettingsItem draws each entry, choosing a title, style, spacing and click handler by
 * MenuItem kind, and renders it through MenuRow, or through InfoRow for the version entry. MenuRow
 * and InfoRow share the gradient row container and vertical padding and differ in end padding and
 * clickability.
 */
package app.ui.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import app.api.TokenStore
import app.preferences.UserPreferences
import app.session.SessionManager
import app.theme.AppColors
import app.theme.AppTextStyles
import app.theme.LocalSpacing
import app.ui.lambdas.MultiActionRunnable
import app.webview.compose.ComposableContentLambda
import it.ixdevex.centoottantasette.compose.ui.RowWithBottomSpacerWithGradient
import it.ixdevex.centoottantasette.utils.Utils
import ui.settings.SettingsMenuViewModel
import ui.settings.SettingsMenuViewModel.MenuItem
import ui.settings.SettingsMenuViewModel.MenuItemData
import ui.settings.SettingsMenuViewModel.MenuState

/**
 * Lays the menu out as a full-width lazy column whose content comes from a lambda object built
 * from the menu state and navigation controller.
 */
@Composable
fun SettingsMenuList(
    modifier: Modifier,
    navHostController: NavHostController,
    menuState: MenuState
) {
    val layoutModifier = modifier.fillMaxWidth()
    LazyColumn(
        modifier = layoutModifier,
        content = androidx.activity.compose.SavedResponseAndMenuLambdas(10, menuState, navHostController) as LazyListScope.() -> Unit
    )
}

/**
 * Chooses the row for one menu entry. Click handlers are lambda objects built from the item data
 * and navigation controller, and the profile title depends on whether the account is a consumer
 * one.
 */
@Composable
fun SettingsItem(
    modifier: Modifier,
    navHostController: NavHostController,
    itemData: MenuItemData
) {
    val menuItem = itemData.item
    when (menuItem) {
        is MenuItem.ProfileItem -> {
            val title = if (menuItem.isConsumer) "Profilo MyExample" else "Profilo Example Business"
            MenuRow(
                modifier,
                title,
                onClick = androidx.compose.foundation.MenuItemClickAction(10, itemData, navHostController) as () -> Unit
            )
        }
        MenuItem.LoginItem -> {
            // Login and Logout use the accent label style and pass enabled false, which only hides
            // the disclosure icon; the row stays clickable because MenuRow applies clickable
            // unconditionally.
            MenuRow(
                modifier = modifier,
                title = "Login",
                style = AppTextStyles.SansStyles.labelLargeStyle().copy(color = AppColors.TextColors.accent),
                enabled = false,
                onClick = MenuItemAction(itemData, navHostController, 0) as () -> Unit
            )
        }
        MenuItem.LogoutItem -> {
            // Logout is separated from the rows above it by a section gap of top padding.
            val spacing = LocalSpacing.current
            MenuRow(
                modifier = modifier.padding(top = spacing.sectionGap),
                title = "Logout",
                style = AppTextStyles.SansStyles.labelLargeStyle().copy(color = AppColors.TextColors.accent),
                enabled = false,
                onClick = androidx.compose.animation.core.MenuItemClickAction(8, itemData, navHostController) as () -> Unit
            )
        }
        is MenuItem.VersionItem -> {
            // The version entry is display only: InfoRow shows versionName as its title and
            // buildDate as its value, with no click handler.
            val spacing = LocalSpacing.current
            InfoRow(modifier.padding(top = spacing.sectionGap), menuItem.versionName, menuItem.buildDate)
        }
        MenuItem.PrivacyItem -> {
            MenuRow(
                modifier,
                "Informativa Privacy",
                onClick = androidx.compose.runtime.SettingsRowAndRepeaterActions(10, itemData, navHostController) as () -> Unit
            )
        }
        MenuItem.TermsAndConditionsItem -> {
            MenuRow(
                modifier,
                "Termini & condizioni",
                onClick = MultiActionRunnable(6, itemData, navHostController) as () -> Unit
            )
        }
        MenuItem.CertificationItem -> {
            MenuRow(
                modifier,
                "Certificato app",
                onClick = androidx.activity.compose.CertificateRowClick(4, itemData, navHostController) as () -> Unit
            )
        }
        MenuItem.NotificationsItem -> {
            // Notifications get the section gap on both top and bottom, setting them apart from
            // the rows around them.
            val spacing = LocalSpacing.current
            MenuRow(
                modifier.padding(vertical = spacing.sectionGap),
                "Notifiche",
                onClick = androidx.compose.foundation.text.contextmenu.internal.CoverageAndSettingsActions(
                    4,
                    itemData,
                    navHostController
                ) as () -> Unit
            )
        }
        MenuItem.FingerprintItem -> {
            MenuRow(
                modifier,
                "Impronta digitale",
                onClick = androidx.compose.material3.SettingsRowClickLambda(7, itemData, navHostController) as () -> Unit
            )
        }
        MenuItem.DeviceSyncItem -> {
            MenuRow(
                modifier,
                "Sincronizzazione dispositivi",
                onClick = coil3.DeviceSyncRowClick(5, itemData, navHostController) as () -> Unit
            )
        }
        MenuItem.GuideItem -> {
            // Reuses the MenuItemAction class used by Login, with a final argument of 1 instead of
            // 0.
            MenuRow(modifier, "Guida", onClick = MenuItemAction(itemData, navHostController, 1) as () -> Unit)
        }
    }
}

/**
 * Wraps the title content in the gradient row container and makes the whole row clickable; end
 * padding uses rowEnd, while InfoRow uses sectionGap.
 */
@Composable
fun MenuRow(
    modifier: Modifier,
    title: String,
    style: TextStyle = AppTextStyles.SansStyles.bodyStyle(),
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    val spacing = LocalSpacing.current
    RowWithBottomSpacerWithGradient(
        modifier = modifier.clickable(onClick = onClick),
        contentPadding = PaddingValues(
            start = spacing.sectionGap,
            top = spacing.rowVertical,
            end = spacing.rowEnd,
            bottom = spacing.rowVertical
        )
    ) {
        // enabled only reaches GradientRowContent as showIcon and does not change whether the row
        // is clickable.
        GradientRowContent(enabled, title, style)(this)
    }
}

/**
 * Row without a click handler, padded with sectionGap at both start and end; a content lambda
 * built from the title and value lays them out.
 */
@Composable
fun InfoRow(
    modifier: Modifier,
    title: String,
    value: String
) {
    val spacing = LocalSpacing.current
    RowWithBottomSpacerWithGradient(
        modifier = modifier,
        contentPadding = PaddingValues(
            start = spacing.sectionGap,
            top = spacing.rowVertical,
            end = spacing.sectionGap,
            bottom = spacing.rowVertical
        ),
        content = ComposableContentLambda(2, title, value) as @Composable RowScope.() -> Unit
    )
}

/**
 * Entry point of the screen: it checks fingerprint availability on each composition and builds the
 * ViewModel from the given dependencies.
 */
@Composable
fun LazyItemList(
    modifier: Modifier,
    logoutManager: SessionManager,
    prefs: UserPreferences,
    tokensProvider: TokenStore,
    navHostController: NavHostController
) {
    val context = LocalContext.current
    val isDeviceSupported = Utils.isFingerprintAvailable(context)
    // Create ViewModel with proper dependencies
    val savedStateVm = viewModel {
        SettingsMenuViewModel(logoutManager, isDeviceSupported, prefs, tokensProvider)
    }
    // Collection pauses while the lifecycle is below STARTED, and each new state recomposes the
    // list.
    val viewState by savedStateVm.state.collectAsStateWithLifecycle()

    val layoutModifier = modifier
    SettingsMenuList(layoutModifier, navHostController, viewState)
}
