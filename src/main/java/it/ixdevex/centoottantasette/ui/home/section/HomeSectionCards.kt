package it.ixdevex.centoottantasette.ui.home.section

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import it.ixdevex.centoottantasette.R
import it.ixdevex.centoottantasette.TimModemApplication
import it.ixdevex.centoottantasette.model.modem.Modem
import it.ixdevex.centoottantasette.model.modem.ModemState
import it.ixdevex.centoottantasette.ui.base.UiText
import java.util.concurrent.atomic.AtomicReference

/**
 * The cards of the home list, built in code: an icon, a title and a text in a vertical card.
 * context is the one they inflate with; until a screen sets its own, the application's.
 */
class CardContext {
    private val ref = AtomicReference<Context>()

    fun get(): Context = ref.get() ?: TimModemApplication.instance

    fun set(value: Context) = ref.set(value)
}

val context = CardContext()

private fun cardContext(): Context = context.get()

private fun card(title: String?, text: String?, icon: Int? = null, footer: String? = null): View {
    val ctx = cardContext()
    val density = ctx.resources.displayMetrics.density
    val pad = (16 * density).toInt()
    return LinearLayout(ctx).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(pad, pad, pad, pad)
        if (icon != null && icon != 0) addView(ImageView(ctx).apply { setImageResource(icon) })
        if (title != null) addView(TextView(ctx).apply { this.text = title; textSize = 16f })
        if (text != null) addView(TextView(ctx).apply { this.text = text; textSize = 14f })
        if (footer != null) addView(TextView(ctx).apply { this.text = footer; textSize = 14f })
    }
}

/** A card with a title, a text and an icon; withArrow and external mark the link's kind. */
fun infoCard(withArrow: Boolean, title: Int, text: UiText, icon: Int, external: Boolean): View {
    val ctx = cardContext()
    val footer = when {
        external -> "\u2197"
        withArrow -> "\u203A"
        else -> null
    }
    return card(ctx.getString(title), text.asString(ctx), icon, footer)
}

fun messageCard(title: Int, text: UiText): View {
    val ctx = cardContext()
    return card(ctx.getString(title), text.asString(ctx))
}

fun locationCard(): View {
    val ctx = cardContext()
    return card(ctx.getString(R.string.home_card_location_title), ctx.getString(R.string.location_permission_popup_text))
}

fun loginCard(title: Int, button: Int, text: Int, icon: Int): View {
    val ctx = cardContext()
    return card(ctx.getString(title), ctx.getString(text), icon, ctx.getString(button))
}

/** The modem card: the modem's model name (the read modem's, else the selected line's type) and whether it was found. */
fun modemCard(modemType: Modem.Type, modemState: ModemState?): View {
    val ctx = cardContext()
    val state = when (modemState) {
        is ModemState.Success -> R.string.home_card_modem_ready
        is ModemState.Error -> R.string.home_card_modem_error
        else -> R.string.home_card_modem_loading
    }
    val readType = (modemState as? ModemState.Success)?.let { Modem.typeFromInfo(it.response) }
    return card(ctx.getString(R.string.home_card_modem_title), app.modem.getModelName(readType ?: modemType), null, ctx.getString(state))
}

fun chatbotCard(): View {
    val ctx = cardContext()
    return card(ctx.getString(R.string.home_card_chatbot_title), null)
}
