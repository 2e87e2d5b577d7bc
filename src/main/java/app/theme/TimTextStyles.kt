/*
 * Builds the app's text style catalogue. The TextStyles data class holds six objects, and each
 * object is tied to one font resource and returns TextStyle values from composable functions. Most
 * sets start from a baseStyle and derive variants in two ways: copy replaces the named fields,
 * while merge lets the later style's specified fields override the earlier ones. Sizes and colors
 * are read from the FontSizes and ColorTheme composition locals, so every function must run inside
 * composition, and its result follows whatever providers sit above the caller. LocalTextStyles
 * supplies a default TextStyles instance to the tree.
 */
package app.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontWeight
import app.text.FontFamilyFactory
import it.ixdevex.centoottantasette.R

/** Text style sets, one object per weight of the sans font family. */
data class TextStyles(
    val timSans: SansStyles = SansStyles,
    val timSansBold: SansBoldStyles = SansBoldStyles,
    val timSansThin: SansThinStyles = SansThinStyles,
    val timSansLight: SansLightStyles = SansLightStyles,
    val timSansRegular: SansRegularStyles = SansRegularStyles,
    val timSansMedium: SansMediumStyles = SansMediumStyles
) {
    /**
     * This is the only set whose headline and title styles start from MaterialTheme typography
     * entries; every other style in every set chains off a baseStyle.
     */
    object SansStyles {
        /**
         * Copies titleLarge from the MaterialTheme in scope, so every field not overridden here,
         * such as line height or letter spacing, comes from that typography.
         */
        @Composable
        fun headlineStyle(): TextStyle = MaterialTheme.typography.titleLarge.copy(
            fontFamily = FontFamilyFactory.createFamily(Font(R.font.tim_sans)),
            fontSize = FontSizes.LocalFontSizes.current.sizeS,
            fontWeight = FontWeight.Bold,
            color = ColorTheme.LocalColors.current.textColors.textAppBarText
        )

        /**
         * Follows the same pattern as headlineStyle but starts from displaySmall, at sizeXl with
         * the selection text color.
         */
        @Composable
        fun titleStyle(): TextStyle = MaterialTheme.typography.displaySmall.copy(
            fontFamily = FontFamilyFactory.createFamily(Font(R.font.tim_sans)),
            fontSize = FontSizes.LocalFontSizes.current.sizeXl,
            fontWeight = FontWeight.Bold,
            color = ColorTheme.LocalColors.current.textColors.textColorSelection
        )

        /**
         * Root of the set: only the font family and sizeM are set, so color, weight and line
         * height stay unspecified until a derived style fills them in.
         */
        @Composable
        fun baseStyle() = TextStyle(
            fontFamily = FontFamilyFactory.createFamily(Font(R.font.tim_sans)),
            fontSize = FontSizes.currentFontSizes().sizeM
        )

        /**
         * The two chained copies have the same effect as one copy that sets both sizeXs and white.
         */
        @Composable
        fun bodyStyle() = baseStyle().copy(
            fontSize = FontSizes.LocalFontSizes.current.sizeXs
        ).copy(color = Color.White)

        @Composable
        fun subtitleStyle() = baseStyle().copy(
            fontSize = FontSizes.LocalFontSizes.current.sizeS
        )

        /**
         * Inherits sizeS from subtitleStyle, so changing subtitleStyle's size also changes this
         * style and labelStyle.
         */
        @Composable
        fun captionStyle() = subtitleStyle().copy(
            color = Color.Black
        )

        /**
         * In the merge, bodyLargeStyle's specified fields win: its sizeM replaces subtitle's sizeS
         * and it adds bold. The final copy sets only the color, so the result is sizeM, bold, app
         * bar text color.
         */
        @Composable
        fun bodyMediumStyle() = subtitleStyle().merge(bodyLargeStyle()).copy(
            color = ColorTheme.LocalColors.current.textColors.textAppBarText
        )

        @Composable
        fun labelStyle() = subtitleStyle().copy(
            color = Color.White
        )

        @Composable
        fun labelLargeStyle() = baseStyle().copy(
            fontSize = FontSizes.LocalFontSizes.current.sizeL
        )

        /**
         * labelSmallStyle and overlineStyle both keep labelLargeStyle's sizeL and differ only in
         * color, black versus white.
         */
        @Composable
        fun labelSmallStyle() = labelLargeStyle().copy(
            color = Color.Black
        )

        @Composable
        fun overlineStyle() = labelLargeStyle().copy(
            color = Color.White
        )

        @Composable
        fun displayStyle() = baseStyle().copy(
            fontSize = FontSizes.LocalFontSizes.current.sizeXl
        )

        /**
         * Each merge is overridden by the next style's set fields. displayStyle's sizeXl is
         * replaced by bodyLargeStyle's sizeM plus bold, and then titleSmallStyle adds the
         * selection color with sizeM again. The result is sizeM, bold, selection color.
         */
        @Composable
        fun displaySmallStyle() = displayStyle().merge(bodyLargeStyle()).merge(titleSmallStyle())

        /**
         * Keeps baseStyle's sizeM. Because displaySmallStyle merges this style last, its size and
         * color win there.
         */
        @Composable
        fun titleSmallStyle() = baseStyle().copy(
            color = ColorTheme.LocalColors.current.textColors.textColorSelection
        )

        /**
         * Merged into both bodyMediumStyle and displaySmallStyle, so its sizeM and bold weight
         * flow into both.
         */
        @Composable
        fun bodyLargeStyle() = baseStyle().copy(
            fontWeight = FontWeight.Bold
        )

        @Composable
        fun buttonStyle() = baseStyle().copy(
            color = ColorTheme.LocalColors.current.textColors.textSecondary
        )

        @Composable
        fun linkStyle() = baseStyle().copy(color = Color.White)
    }

    /**
     * Bold set: the weight comes only from the timsans_bold font resource, because no FontWeight
     * is set on these styles.
     */
    object SansBoldStyles {
        @Composable
        fun baseStyle() = TextStyle(
            fontFamily = FontFamilyFactory.createFamily(
                Font(R.font.timsans_bold)
            ),
            fontSize = FontSizes.currentFontSizes().sizeM
        )

        @Composable
        fun titleStyle() = baseStyle().copy(
            fontSize = FontSizes.LocalFontSizes.current.sizeXxs
        )

        @Composable
        fun bodyStyle() = baseStyle().copy(
            fontSize = FontSizes.LocalFontSizes.current.sizeL
        )

        /**
         * Built from bodyStyle, so it is sizeL with the accent color.
         */
        @Composable
        fun subtitleStyle() = bodyStyle().copy(
            color = ColorTheme.LocalColors.current.textColors.textAccent
        )

        @Composable
        fun captionStyle() = baseStyle().copy(
            color = ColorTheme.LocalColors.current.textColors.textColorSelection
        )

        @Composable
        fun labelStyle() = baseStyle().copy(
            color = ColorTheme.LocalColors.current.textColors.textMuted
        )

        @Composable
        fun overlineStyle() = baseStyle().copy(
            color = ColorTheme.LocalColors.current.textColors.textPrimary
        )

        /**
         * Gives sizeXxxxl in white; the second copy changes only the color.
         */
        @Composable
        fun displayStyle() = baseStyle().copy(
            fontSize = FontSizes.LocalFontSizes.current.sizeXxxxl
        ).copy(color = Color.White)

        /**
         * Gives bodyStyle's sizeL in black.
         */
        @Composable
        fun bodyMediumStyle() = bodyStyle().copy(color = Color.Black)

        @Composable
        fun buttonStyle() = baseStyle().copy(
            color = ColorTheme.LocalColors.current.textColors.textTertiary
        )

        @Composable
        fun linkStyle() = baseStyle().copy(
            color = ColorTheme.LocalColors.current.textColors.textQuaternary
        )
    }

    /**
     * Medium set. labelStyle calls subtitleStyle, which is declared last; inside an object,
     * declaration order does not limit these calls.
     */
    object SansMediumStyles {
        @Composable
        fun baseStyle() = TextStyle(
            fontFamily = FontFamilyFactory.createFamily(
                Font(R.font.timsans_medium)
            ),
            fontSize = FontSizes.currentFontSizes().sizeM
        )

        @Composable
        fun titleStyle() = baseStyle().copy(
            fontSize = FontSizes.LocalFontSizes.current.sizeXs
        )

        @Composable
        fun bodyStyle() = baseStyle().copy(
            fontSize = FontSizes.LocalFontSizes.current.sizeS
        )

        /**
         * Ends up at subtitleStyle's sizeL with the selection color.
         */
        @Composable
        fun labelStyle() = subtitleStyle().copy(
            color = ColorTheme.LocalColors.current.textColors.textColorSelection
        )

        @Composable
        fun captionStyle() = baseStyle().copy(
            fontSize = FontSizes.LocalFontSizes.current.sizeXl
        )

        /**
         * Gives captionStyle's sizeXl in white.
         */
        @Composable
        fun overlineStyle() = captionStyle().copy(
            color = Color.White
        )

        @Composable
        fun linkStyle() = baseStyle().copy(
            color = ColorTheme.LocalColors.current.textColors.textColorSelection
        )

        @Composable
        fun buttonStyle() = baseStyle().copy(color = Color.White)

        @Composable
        fun subtitleStyle() = baseStyle().copy(
            fontSize = FontSizes.LocalFontSizes.current.sizeL
        )
    }

    /**
     * Light set: several styles here take lineHeight, not fontSize, from the size scale.
     */
    object SansLightStyles {
        @Composable
        fun baseStyle() = TextStyle(
            fontFamily = FontFamilyFactory.createFamily(
                Font(R.font.timsans_light)
            ),
            fontSize = FontSizes.currentFontSizes().sizeM
        )

        @Composable
        fun titleStyle() = baseStyle().copy(
            fontSize = FontSizes.LocalFontSizes.current.sizeS
        )

        @Composable
        fun bodyStyle() = baseStyle().copy(
            fontSize = FontSizes.LocalFontSizes.current.sizeXl
        )

        /**
         * Only lineHeight changes, to sizeL; fontSize stays at baseStyle's sizeM.
         */
        @Composable
        fun subtitleStyle() = baseStyle().copy(
            lineHeight = FontSizes.LocalFontSizes.current.sizeL
        )

        /**
         * The merge with labelStyle brings in sizeM and the selection color over bodyStyle's
         * sizeXl. The final copy puts sizeXl back, so the result is sizeXl in the selection color.
         */
        @Composable
        fun bodyMediumStyle() =
            bodyStyle().merge(labelStyle()).copy(fontSize = FontSizes.LocalFontSizes.current.sizeXl)

        /**
         * Gives bodyStyle's sizeXl with the quaternary text color.
         */
        @Composable
        fun captionStyle() = bodyStyle().copy(
            color = ColorTheme.LocalColors.current.textColors.textQuaternary
        )

        @Composable
        fun labelStyle() = baseStyle().copy(
            color = ColorTheme.LocalColors.current.textColors.textColorSelection
        )

        @Composable
        fun overlineStyle() = baseStyle().copy(
            color = ColorTheme.LocalColors.current.textColors.textEmphasis
        )

        /**
         * Gives bodyStyle's sizeXl with line height sizeXxxl.
         */
        @Composable
        fun displayStyle() = bodyStyle().copy(lineHeight = FontSizes.LocalFontSizes.current.sizeXxxl)

        @Composable
        fun buttonStyle() = baseStyle().copy(color = Color.White)
    }

    /**
     * Regular set. Many styles here chain two levels deep, so a size change in baseStyle,
     * bodyStyle, captionStyle or displayStyle carries into the styles built on them.
     */
    object SansRegularStyles {
        @Composable
        fun baseStyle() = TextStyle(
            fontFamily = FontFamilyFactory.createFamily(
                Font(R.font.timsans_regular)
            ),
            fontSize = FontSizes.currentFontSizes().sizeM
        )

        @Composable
        fun bodyStyle() = baseStyle().copy(
            fontSize = FontSizes.LocalFontSizes.current.sizeS
        )

        /**
         * Gives bodyStyle's sizeS with the chip device text color. subtitleStyle and
         * bodyMediumStyle share that size and differ only in color.
         */
        @Composable
        fun titleStyle() = bodyStyle().copy(
            color = ColorTheme.LocalColors.current.textColors.textChipDeviceText
        )

        @Composable
        fun subtitleStyle() = bodyStyle().copy(
            color = ColorTheme.LocalColors.current.textColors.textSecondary
        )

        @Composable
        fun bodyMediumStyle() = bodyStyle().copy(color = Color.White)

        @Composable
        fun captionStyle() = baseStyle().copy(
            fontSize = FontSizes.LocalFontSizes.current.sizeL
        )

        /**
         * Gives captionStyle's sizeL with the chip device text color; overlineStyle is the white
         * variant of the same size.
         */
        @Composable
        fun labelStyle() = captionStyle().copy(
            color = ColorTheme.LocalColors.current.textColors.textChipDeviceText
        )

        @Composable
        fun overlineStyle() = captionStyle().copy(color = Color.White)

        @Composable
        fun displayStyle() = baseStyle().copy(
            fontSize = FontSizes.LocalFontSizes.current.sizeXl
        )

        /**
         * Gives displayStyle's sizeXl in the selection color. linkStyle builds on this and adds
         * line height sizeXxxl, so displayStyle, buttonStyle and linkStyle share one font size.
         */
        @Composable
        fun buttonStyle() = displayStyle().copy(
            color = ColorTheme.LocalColors.current.textColors.textColorSelection
        )

        @Composable
        fun linkStyle() = buttonStyle().copy(
            lineHeight = FontSizes.LocalFontSizes.current.sizeXxxl
        )

        @Composable
        fun displaySmallStyle() = baseStyle().copy(
            fontSize = FontSizes.LocalFontSizes.current.sizeXxl
        )

        @Composable
        fun headlineStyle() = baseStyle().copy(
            color = ColorTheme.LocalColors.current.textColors.textColorSelection
        )

        @Composable
        fun labelLargeStyle() = baseStyle().copy(
            color = ColorTheme.LocalColors.current.textColors.textSecondary
        )

        /**
         * Gives displayStyle's sizeXl with the body text color.
         */
        @Composable
        fun titleSmallStyle() = displayStyle().copy(
            color = ColorTheme.LocalColors.current.textColors.bodyText
        )

        /**
         * The color comes from defaultColors, unlike the other colored styles in this set, which
         * all read textColors.
         */
        @Composable
        fun bodyLargeStyle() = baseStyle().copy(
            color = ColorTheme.LocalColors.current.defaultColors.primary
        )

        @Composable
        fun labelSmallStyle() = baseStyle().copy(color = Color.White)
    }

    /**
     * Thin set, with only three styles derived from its base.
     */
    object SansThinStyles {
        /**
         * Unlike the other baseStyles, the size is read directly from LocalFontSizes.current
         * rather than through FontSizes.currentFontSizes().
         */
        @Composable
        fun baseStyle() = TextStyle(
            fontFamily = FontFamilyFactory.createFamily(
                Font(R.font.timsans_thin)
            ),
            fontSize = FontSizes.LocalFontSizes.current.sizeM
        )

        @Composable
        fun titleStyle() = baseStyle().copy(
            fontSize = FontSizes.LocalFontSizes.current.sizeXl
        )

        /**
         * titleStyle's sizeXl merged with captionStyle gives sizeM and white, because the
         * caption's fields override. The final copy restores sizeXl, so the result is sizeXl in
         * white.
         */
        @Composable
        fun bodyStyle() = titleStyle().merge(captionStyle()).copy(
            fontSize = FontSizes.LocalFontSizes.current.sizeXl
        )

        @Composable
        fun captionStyle() = baseStyle().copy(
            color = Color.White
        )
    }
}
