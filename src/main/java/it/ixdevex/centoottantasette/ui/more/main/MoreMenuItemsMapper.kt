/*
 * Turns a User into the ordered rows of the More menu, reading URLs from the view model's current
 * config and labels from its AppStrings. Every call builds a fresh list, and the order returned is
 * the display order. Only the links in three rows depend on the user; every other row is identical
 * for all users. Header rows with a null title act as separators between groups.
 */
package it.ixdevex.centoottantasette.ui.more.main

import androidx.compose.foundation.e1_2
import androidx.fragment.app.Fragment
import androidx.compose.foundation.lazy.staggeredgrid.BusinessGuideFragmentFactory
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.model.User
import it.ixdevex.centoottantasette.model.ui.Action
import it.ixdevex.centoottantasette.ui.more.infoperte.InfoPerTeFragment
import it.ixdevex.centoottantasette.ui.more.video.VideoFragment
import app.ui.components.ListMenuAdapter
import app.raltelio.RaltelioAppFragment

/**
 * Implements Function1 so it can be passed where a plain (User) -> List function is expected, such
 * as the map over the user stream. The view model is held only for its config and strings.
 */
class MoreMenuItemsMapper(
    val viewModel: MoreFragmentViewModel
) : Function1<User, List<ListMenuAdapter.Row>> {
    override fun invoke(user: User): List<ListMenuAdapter.Row> {
        // Read on each call, so a new config changes the URLs only when the next user emission
        // rebuilds the list.
        val urls = viewModel.config.configUrls
        val strings = viewModel.appStrings

        val infoItem = ListMenuAdapter.Row.Item(
            R.drawable.ic_altro_info,
            strings.getString(R.string.more_menu_info_item),
            action = Action.OpenFragment { InfoPerTeFragment.newInstance() }
        )

        // The cast to a fragment supplier is unchecked because of erased generics, so it always
        // succeeds here; the object is only invoked when the row's action runs.
        val guideItem = ListMenuAdapter.Row.Item(
            R.drawable.ic_altro_guide,
            strings.getString(R.string.more_menu_guide_item),
            action = Action.OpenFragment(e1_2(5) as () -> Fragment)
        )

        val videoItem = ListMenuAdapter.Row.Item(
            R.drawable.ic_altro_video,
            strings.getString(R.string.more_menu_video_item),
            action = Action.OpenFragment { VideoFragment.newInstance() }
        )

        // Reuses the guide icon; its fragment supplier is cast the same unchecked way as the guide
        // row's.
        val assistanceItem = ListMenuAdapter.Row.Item(
            R.drawable.ic_altro_guide,
            strings.getString(R.string.more_menu_assistance_business_item),
            action = Action.OpenFragment(BusinessGuideFragmentFactory(3) as () -> Fragment)
        )

        val servicesHeader = ListMenuAdapter.Row.Header(R.string.more_menu_services_header)

        // OpenApp takes an application package name, not a URL.
        val mytimItem = ListMenuAdapter.Row.Item(
            R.drawable.ic_altro_mytim,
            strings.getString(R.string.more_menu_services_app_mytim_item),
            action = Action.OpenApp("it.ixdevex.centodiciannove")
        )

        val timbusinessItem = ListMenuAdapter.Row.Item(
            R.drawable.ic_altro_mytim,
            strings.getString(R.string.more_menu_services_app_tim_business_item),
            action = Action.OpenApp("it.ixdevex.is")
        )

        val raltelioAppItem = ListMenuAdapter.Row.Item(
            R.drawable.ic_altro_raltelio,
            strings.getString(R.string.more_raltelio_app_title),
            action = Action.OpenFragment { RaltelioAppFragment.newInstance() }
        )

        // Both app rows fill one format string with a different name argument and otherwise share
        // the same icon.
        val zteAppRow = ListMenuAdapter.Row.Item(
            R.drawable.ic_altro_modem,
            strings.formatString(R.string.more_menu_fwa_app, "ZTE"),
            action = Action.OpenApp("com.zte.linkpro")
        )

        val tclAppRow = ListMenuAdapter.Row.Item(
            R.drawable.ic_altro_modem,
            strings.formatString(R.string.more_menu_fwa_app, "TCL"),
            action = Action.OpenApp("com.trackerandroid.trackerandroid")
        )

        // A user who is logged in and not business gets a Generic key to be handled elsewhere
        // instead of a URL. Everyone else, including logged-out users, gets the plain link from
        // config.
        val weTimItem = ListMenuAdapter.Row.Item(
            R.drawable.ic_altro_wetim,
            strings.getString(R.string.more_menu_services_we_tim_item),
            action = if (user.isLoggedIn && !user.isBusiness) {
                Action.Generic("wetim_sso")
            } else {
                Action.OpenLink(R.string.webview_title_we_tim, urls.weTim())
            }
        )

        val timPartyItem = ListMenuAdapter.Row.Item(
            R.drawable.ic_altro_timparty,
            strings.getString(R.string.more_menu_services_tim_party_item),
            action = if (user.isLoggedIn && !user.isBusiness) {
                Action.Generic("loyalty_sso")
            } else {
                Action.OpenLink(R.string.webview_title_tim_party, urls.loyaltyWeb())
            }
        )

        val timMailItem = ListMenuAdapter.Row.Item(
            R.drawable.ic_altro_timmail,
            strings.getString(R.string.more_menu_services_tim_mail_item),
            action = if (user.isLoggedIn && user.profile.isAlice) {
                Action.OpenLink(R.string.webview_title_tim_mail, urls.aliceMail(user.userName))
            } else {
                Action.OpenLink(R.string.webview_title_tim_mail, urls.aliceMail(""))
            }
        )

        // Headers without a title act as separators
        val shopsHeader = ListMenuAdapter.Row.Header(null)

        // The shops link comes straight from config, with no user check.
        val shopsItem = ListMenuAdapter.Row.Item(
            R.drawable.ic_altro_negozi,
            strings.getString(R.string.more_menu_shops_item),
            action = Action.OpenLink(R.string.webview_title_shop, urls.trovaNegozi())
        )

        val qrscanHeader = ListMenuAdapter.Row.Header(null)
        // Both the QR and WPS rows use Generic keys, so what they do is decided outside this
        // mapper.
        val qrscanItem = ListMenuAdapter.Row.Item(
            R.drawable.ic_altro_qrcode,
            strings.getString(R.string.more_menu_qrcode_item),
            action = Action.Generic("qr_scan")
        )

        val wpsItem = ListMenuAdapter.Row.Item(
            R.drawable.ic_altro_wps,
            strings.getString(R.string.more_menu_wps_item),
            action = Action.Generic("wps")
        )

        // This header follows the last item, so the list always ends with a separator.
        val wpsScanHeader = ListMenuAdapter.Row.Header(null)

        // Every user gets 19 rows here, 15 items and 4 headers, because the list has no
        // conditions; login state changes only the actions inside the rows.
        return listOf(
            infoItem,
            guideItem,
            videoItem,
            assistanceItem,
            servicesHeader,
            mytimItem,
            timbusinessItem,
            raltelioAppItem,
            zteAppRow,
            tclAppRow,
            weTimItem,
            timPartyItem,
            timMailItem,
            shopsHeader,
            shopsItem,
            qrscanHeader,
            qrscanItem,
            wpsItem,
            wpsScanHeader
        )
    }
}
