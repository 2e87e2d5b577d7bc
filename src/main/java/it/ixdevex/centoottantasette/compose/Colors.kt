package it.ixdevex.centoottantasette.compose

import androidx.compose.material.lightColors
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * The app's colours, read through LocalAppColors; the groups are the ones the screens read.
 */
@Immutable
data class Colors(
    val defaultColors: DefaultColors = DefaultColors(),
    val text: TextColors = TextColors(),
    val textColors: TextColors = text,
    val content: ContentColors = ContentColors(),
    val button: ButtonColors = ButtonColors(),
    val modal: ModalColors = ModalColors(),
    val surface: SurfaceColors = SurfaceColors(),
    val components: ComponentColors = ComponentColors(),
    val brand: BrandColors = BrandColors(),
    val sectionsColors: SectionsColors = SectionsColors()
) {
    data class DefaultColors(
        val primary: Color = Color(0xFF0033A1),
        val onPrimary: Color = Color.White,
        val secondary: Color = Color(0xFFEB0028),
        val background: Color = Color.White,
        val surface: Color = Color.White,
        val error: Color = Color(0xFFD32F2F),
        val scrim: Color = Color(0x99000000)
    )

    data class TextColors(
        val primary: Color = Color(0xFF1F1F1F),
        val secondary: Color = Color(0xFF4C4C4C),
        val label: Color = Color(0xFF727272),
        val highlight: Color = Color(0xFF0033A1),
        val warning: Color = Color(0xFFD32F2F),
        val link: Color = Color(0xFF0066CC)
    )

    data class ContentColors(val enabled: Color = Color(0xFF0033A1), val disabled: Color = Color(0xFFBDBDBD))

    data class ButtonColors(val blue: Blue = Blue()) {
        data class Blue(val background: Color = Color(0xFF0033A1), val disabledBackground: Color = Color(0xFF9FA8DA))
    }

    data class ModalColors(val accent: Accent = Accent()) {
        data class Accent(val spacerGradient: Color = Color(0x33000000), val dragHandle: Color = Color(0xFFBDBDBD))
    }

    data class SurfaceColors(val card: Card = Card()) {
        data class Card(val background: Color = Color(0xFFF5F6FA))
    }

    data class ComponentColors(val progress: Progress = Progress()) {
        data class Progress(val bar: Bar = Bar())
        data class Bar(val indicator: Color = Color(0xFF2E9E3E), val track: Color = Color(0xFFE0E0E0))
    }

    data class BrandColors(val fwa: Fwa = Fwa()) {
        data class Fwa(val background: Background = Background())
        data class Background(val primary: Color = Color(0xFF0B1E5B))
    }

    data class SectionsColors(val loader: Loader = Loader()) {
        data class Loader(val background: Color = Color(0xCCFFFFFF))
    }

    /** The Material theme built from these colours. */
    val material: Material get() = Material(this)

    class Material(c: Colors) {
        val colors = lightColors(
            primary = c.defaultColors.primary,
            onPrimary = c.defaultColors.onPrimary,
            secondary = c.defaultColors.secondary,
            background = c.defaultColors.background,
            surface = c.defaultColors.surface,
            error = c.defaultColors.error,
            onBackground = c.text.primary,
            onSurface = c.text.primary
        )
    }
}
