package app.theme

import androidx.compose.ui.unit.Dp

/**
 * The spacing scale of the app: SpacingTokens holds a compact and an expanded set, each entry named
 * by its step.
 */
data class Dimensions(
    val zero: Dp,
    val quarter: Dp,
    val half: Dp,
    val portion: Dp,
    val threeQuart: Dp,
    val small: Dp,
    val portion1: Dp,
    val portion2: Dp,
    val portion3: Dp,
    val portion5: Dp,
    val portion4: Dp,
    val regular: Dp,
    val regular10: Dp,
    val regular20: Dp,
    val regular30: Dp,
    val portion6: Dp,
    val regular15: Dp,
    val portion6_10: Dp,
    val regular40: Dp,
    val portion7: Dp,
    val portion8: Dp,
    val regular70: Dp,
    val portion9: Dp,
    val portion8_4: Dp,
    val portion10_5: Dp,
    val large: Dp,
    val large15: Dp,
    val large25: Dp,
    val large85: Dp,
    val large35: Dp,
    val large40: Dp,
    val large60: Dp,
    val large86: Dp,
    val large65: Dp,
    val large75: Dp,
    val large50: Dp,
    val large0: Dp,
    val large35_4: Dp,
    val large80: Dp,
    val large90: Dp,
    val large120: Dp,
    val large5: Dp,
    val up10: Dp,
    val up10_5: Dp,
    val up15: Dp,
    val up20: Dp,
    val up0: Dp,
    val up0_3: Dp,
    val up3: Dp
) {
    /** The large padding of the screens' texts and rows: the regular step. */
    val l: Dp get() = regular

    /** The space above a card (the certificate card): the regular step. */
    val topPadding: Dp get() = regular

    /** The width of a card's border (the help videos' cards): the quarter step, 1 dp. */
    val borderWidth: Dp get() = quarter

    /** The inner padding of a card (the help videos' cards): the regular step, 16 dp. */
    val contentPadding: Dp get() = regular

    /** The space around a wizard card (the FWA wizard's card): the regular step, 16 dp. */
    val cardPadding: Dp get() = regular

    /** The corner radius of a wizard card: the portion2 step, 8 dp. */
    val cardCornerRadius: Dp get() = portion2

    /** The height of a wizard card (icon, title and description): the large0 step, 100 dp. */
    val cardHeight: Dp get() = large0

    /** The extra-large inset (the start of a guide step's title): the portion6 step. */
    val xl: Dp get() = portion6

    /** The medium inset (the end of a guide step's title): the portion5 step. */
    val md: Dp get() = portion5

    /** The half padding (above and below a row): the portion2 step. */
    val h: Dp get() = portion2

    /** The height of the gradient line under a row: the quarter step. */
    val gradientHeight: Dp get() = quarter

    /** The 8 dp step, as the start guide names it. */
    val s8: Dp get() = portion2

    /** The 16 dp step, as the start guide names it. */
    val s16: Dp get() = regular

    /** The size of a row's leading icon (the SOS PC links): the portion6 step, 24 dp. */
    val iconSize: Dp get() = portion6
}
