/*
 * Builds the app-wide Material 3 Typography by copying each of the fifteen TypographyTokens text
 * styles with only the font family from AppFontFamilies changed, so sizes, weights and line
 * heights stay as the tokens define them. Each private style is built once and then passed to
 * typography twice, as its regular slot and as its emphasized counterpart. The file-level
 * suppression lets this file reference TypographyTokens, which material3 does not expose publicly;
 * without it these references would not compile.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.theme

import androidx.compose.material3.Typography
import androidx.compose.material3.tokens.TypographyTokens

/**
 * The default font family used in the application.
 */
private val fontFamily = AppFontFamilies.fontFamily

/**
 * The custom typography settings for the application, defined using the provided font family.
 */
private val displayLarge =
    TypographyTokens.DisplayLarge.copy(
        fontFamily = fontFamily
    )
/**
 * Kotlin initializes top-level properties in textual order, so fontFamily must stay declared above
 * every style that copies it.
 */
private val displayMedium =
    TypographyTokens.DisplayMedium.copy(
        fontFamily = fontFamily,
    )
private val displaySmall =
    TypographyTokens.DisplaySmall.copy(
        fontFamily = fontFamily,
    )

/**
 * Headline styles fill both the regular and emphasized headline slots, so changing one here
 * changes both.
 */
private val headlineLarge =
    TypographyTokens.HeadlineLarge.copy(
        fontFamily = fontFamily,
    )
private val headlineMedium =
    TypographyTokens.HeadlineMedium.copy(
        fontFamily = fontFamily,
    )
private val headlineSmall =
    TypographyTokens.HeadlineSmall.copy(
        fontFamily = fontFamily,
    )

/**
 * copy leaves every other property of the token style untouched; adding size or weight arguments
 * here would make the title differ from the Material default.
 */
private val titleLarge =
    TypographyTokens.TitleLarge.copy(
        fontFamily = fontFamily,
    )
private val titleMedium =
    TypographyTokens.TitleMedium.copy(
        fontFamily = fontFamily,
    )
private val titleSmall =
    TypographyTokens.TitleSmall.copy(
        fontFamily = fontFamily,
    )

/**
 * Body styles come first in the tokens, ahead of display; the tokens do not follow this file's
 * order, so check each pairing when editing.
 */
private val bodyLarge =
    TypographyTokens.BodyLarge.copy(
        fontFamily = fontFamily,
    )
/**
 * Each body style is also passed as its emphasized slot below, so emphasized body text renders
 * exactly like regular body text.
 */
private val bodyMedium =
    TypographyTokens.BodyMedium.copy(
        fontFamily = fontFamily,
    )
private val bodySmall =
    TypographyTokens.BodySmall.copy(
        fontFamily = fontFamily,
    )

/**
 * A style defined here has no effect until it is passed to the matching Typography parameter
 * below; any slot left out falls back to the Typography constructor default.
 */
private val labelLarge =
    TypographyTokens.LabelLarge.copy(
        fontFamily = fontFamily,
    )
private val labelMedium =
    TypographyTokens.LabelMedium.copy(
        fontFamily = fontFamily,
    )
/**
 * labelSmall completes the fifteen regular styles, each mirrored once by an emphasized slot.
 */
private val labelSmall =
    TypographyTokens.LabelSmall.copy(
        fontFamily = fontFamily,
    )

/**
 * Represents the typography configuration utilized across the application.
 * The emphasized styles reuse the regular ones.
 */
val typography =
    Typography(
        displayLarge = displayLarge,
        displayMedium = displayMedium,
        displaySmall = displaySmall,
        headlineLarge = headlineLarge,
        headlineMedium = headlineMedium,
        headlineSmall = headlineSmall,
        titleLarge = titleLarge,
        titleMedium = titleMedium,
        titleSmall = titleSmall,
        bodyLarge = bodyLarge,
        bodyMedium = bodyMedium,
        bodySmall = bodySmall,
        labelLarge = labelLarge,
        labelMedium = labelMedium,
        labelSmall = labelSmall,
        displayLargeEmphasized = displayLarge,
        displayMediumEmphasized = displayMedium,
        displaySmallEmphasized = displaySmall,
        headlineLargeEmphasized = headlineLarge,
        headlineMediumEmphasized = headlineMedium,
        headlineSmallEmphasized = headlineSmall,
        titleLargeEmphasized = titleLarge,
        titleMediumEmphasized = titleMedium,
        titleSmallEmphasized = titleSmall,
        bodyLargeEmphasized = bodyLarge,
        bodyMediumEmphasized = bodyMedium,
        bodySmallEmphasized = bodySmall,
        labelLargeEmphasized = labelLarge,
        labelMediumEmphasized = labelMedium,
        labelSmallEmphasized = labelSmall
    )
