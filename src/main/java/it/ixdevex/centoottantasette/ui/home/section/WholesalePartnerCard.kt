package it.ixdevex.centoottantasette.ui.home.section

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import it.ixdevex.centoottantasette.data.session.Session
import it.ixdevex.centoottantasette.model.config.response.Adv
import kotlin.random.Random

/**
 * The wholesale partners' banner card of the home list, from the config's adv banners: with the
 * banners enabled, one is picked at random among those for the user's profile (always, or the
 * profile's kind) and not in [shown]. Returns the banner, its card (the banner's image) and its
 * link, or null when none is left.
 */
fun wholesalePartnerCard(shown: List<Adv.Item>): Triple<Adv.Item, View, String>? {
    val adv = Session.config.value().adv
    if (adv.enabled != "true") return null
    val isBusiness = Session.user.get().isBusiness
    val item = adv.items
        .filter { item -> with(adv) { item.bannerType.compareToProfile(isBusiness) } }
        .filterNot { it in shown }
        .randomOrNull(Random.Default) ?: return null
    val ctx = context.get()
    val image = ImageView(ctx).apply {
        adjustViewBounds = true
        contentDescription = item.link
    }
    Glide.with(ctx).load(item.image).into(image)
    return Triple(item, image, item.link)
}
