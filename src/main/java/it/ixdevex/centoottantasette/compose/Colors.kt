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
    val sectionsColors: SectionsColors = SectionsColors(),
    val defaults: DefaultColors = defaultColors,
    val feedback: Feedback = Feedback(),
    val iconColors: IconColors = IconColors(),
    val icon: IconColors = iconColors,
    val semantic: Semantic = Semantic(),
    val palette: Palette = Palette(),
    val neutral: Neutral = Neutral(),
    val base: Base = Base(),
    val background: Backgrounds = Backgrounds(),
    val backgrounds: Backgrounds = background,
    val borderColors: BorderColors = BorderColors(),
    val home: Home = Home()
) {
    data class DefaultColors(
        val primary: Color = Color(0xFF0033A1),
        val onPrimary: Color = Color.White,
        val secondary: Color = Color(0xFFEB0028),
        val background: Color = Color.White,
        val surface: Color = Color.White,
        val error: Color = Color(0xFFD32F2F),
        val scrim: Color = Color(0x99000000),
        val outlineVariant: Color = Color(0xFFBDBDBD)
    )

    data class TextColors(
        val primary: Color = Color(0xFF1F1F1F),
        val secondary: Color = Color(0xFF4C4C4C),
        val label: Color = Color(0xFF727272),
        val highlight: Color = Color(0xFF0033A1),
        val warning: Color = Color(0xFFD32F2F),
        val link: Color = Color(0xFF0066CC),
        val subtitle: Color = Color(0xFF22262F),
        val accent: Color = Color(0xFFEB0028),
        val inverse: Color = Color.White
    )

    data class ContentColors(val enabled: Color = Color(0xFF0033A1), val disabled: Color = Color(0xFFBDBDBD))

    data class ButtonColors(val blue: Blue = Blue()) {
        data class Blue(val background: Color = Color(0xFF0033A1), val disabledBackground: Color = Color(0xFF9FA8DA))
    }

    data class ModalColors(val accent: Accent = Accent()) {
        data class Accent(val spacerGradient: Color = Color(0x33000000), val dragHandle: Color = Color(0xFFBDBDBD))
    }

    data class SurfaceColors(val card: Card = Card(), val outline: Color = Color(0xFFE0E0E0)) {
        data class Card(val background: Color = Color(0xFFF5F6FA))
    }

    data class ComponentColors(val progress: Progress = Progress(), val main: Main = Main()) {
        data class Progress(val bar: Bar = Bar())
        data class Main(val result: Result = Result(), val buttons: Buttons = Buttons())
        data class Result(
            val success: Color = Color(0xFF2E9E3E),
            val warning: Color = Color(0xFFFFA000),
            val error: Color = Color(0xFFD32F2F),
            val neutral: Color = Color(0xFF9E9E9E),
            val nothing: Color = Color(0xFFE0E0E0)
        )
        data class Buttons(val primary: Color = Color(0xFF0033A1), val background: Color = Color(0xFF6F7F99))
        data class Bar(val indicator: Color = Color(0xFF2E9E3E), val track: Color = Color(0xFFE0E0E0))
    }

    data class BrandColors(
        val fwa: Fwa = Fwa(),
        val background: Tone = Tone(Color(0xFFF5F6FA)),
        val primary: Tone = Tone(Color(0xFF0033A1)),
        val accent: Tone = Tone(Color(0xFFEB0028))
    ) {
        data class Tone(val base: Color) {
            val color: Color get() = base
        }
        data class Fwa(val background: Background = Background())
        data class Background(val primary: Color = Color(0xFF0B1E5B))
    }

    data class SectionsColors(
        val loader: Loader = Loader(),
        val screenBackground: Color = Color(0xFFF5F6FA),
        val wizardFwa: WizardFwa = WizardFwa(),
        val wizardFwaColors: WizardFwaColors = WizardFwaColors()
    ) {
        data class Loader(val background: Color = Color(0xCCFFFFFF))
        data class Fill(val background: Color)
        data class WizardFwa(
            val indoorVsOutdoor: Fill = Fill(Color(0xFFF5F6FA)),
            val indoorSetup: Fill = Fill(Color(0xFFFFFFFF)),
            val mobileNetworkTest: Fill = Fill(Color(0xFFF5F6FA))
        )
        data class WizardFwaColors(
            val simulationSectionColors: Fill = Fill(Color(0xFF0B1E5B)),
            val indoorSetupColors: IndoorSetup = IndoorSetup()
        )
        data class IndoorSetup(val statusDefault: Color = Color(0xFF9E9E9E))
    }

    data class Feedback(val warning: Warning = Warning(), val loader: Loader = Loader()) {
        data class Warning(val border: Color = Color(0xFFFFA000))
        data class Loader(val tint: Color = Color(0xFF0033A1))
    }

    data class IconColors(
        val tint: Color = Color(0xFF0033A1),
        val primary: Color = Color(0xFF0033A1),
        val secondary: Color = Color(0xFF727272)
    )

    data class Semantic(val signal: Signal = Signal()) {
        data class Signal(val quality: Quality = Quality())
        data class Quality(
            val optimal: Color = Color(0xFF2E9E3E),
            val good: Color = Color(0xFF7CB342),
            val warning: Color = Color(0xFFFFA000),
            val weak: Color = Color(0xFFD32F2F),
            val none: Color = Color(0xFF9E9E9E)
        )
    }

    data class Palette(val separator: Color = Color(0xFFE0E0E0), val accent: Color = Color(0xFFEB0028))

    data class Neutral(val lines: Lines = Lines()) {
        data class Lines(val divider: Color = Color(0xFFE0E0E0))
    }

    data class Base(val background: Color = Color.White)

    data class Backgrounds(
        val overlay: Color = Color(0x99000000),
        val wizard: Wizard = Wizard(),
        val section: Section = Section()
    ) {
        data class Wizard(val section: WizardSection = WizardSection())
        data class WizardSection(val fill: Color = Color(0xFFF5F6FA))
        data class Section(val fill: SectionFill = SectionFill())
        data class SectionFill(val primary: Color = Color(0xFFF5F6FA))
    }

    data class BorderColors(val divider: Color = Color(0xFFE0E0E0))

    data class Home(val pagerIndicator: PagerIndicator = PagerIndicator()) {
        data class PagerIndicator(val selected: Color = Color(0xFF0033A1), val unselected: Color = Color(0xFFBDBDBD))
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
