package app.theme

import androidx.compose.material3.a7_2
import t1.c0_2

/**
 * The default font family used in the application.
 */
private val fontFamily = AppFontFamilies.fontFamily

/**
 * The custom typography settings for the application, defined using the provided font family.
 */
private val displayLarge =
    c0_2.d.copy(
        fontFamily = fontFamily
    )
/**
 * Top-level properties in a file initialize in textual order, so fontFamily must stay above these
 * styles and typography below them, or they would read uninitialized values.
 */
private val displayMedium =
    c0_2.e.copy(
        fontFamily = fontFamily,
    )
/**
 * copy replaces only fontFamily; every other property stays as in the source style.
 */
private val displaySmall =
    c0_2.f.copy(
        fontFamily = fontFamily,
    )

private val headlineLarge =
    c0_2.g.copy(
        fontFamily = fontFamily,
    )
private val headlineMedium =
    c0_2.h.copy(
        fontFamily = fontFamily,
    )
private val headlineSmall =
    c0_2.i.copy(
        fontFamily = fontFamily,
    )

/**
 * Each style is also passed as its emphasized counterpart, so a change here alters both.
 */
private val titleLarge =
    c0_2.m.copy(
        fontFamily = fontFamily,
    )
private val titleMedium =
    c0_2.n.copy(
        fontFamily = fontFamily,
    )
private val titleSmall =
    c0_2.o.copy(
        fontFamily = fontFamily,
    )

/**
 * Body styles take c0_2.a to c, ahead of display at d; the letters do not follow this file's
 * order, so check each pairing when editing.
 */
private val bodyLarge =
    c0_2.a.copy(
        fontFamily = fontFamily,
    )
private val bodyMedium =
    c0_2.b.copy(
        fontFamily = fontFamily,
    )
private val bodySmall =
    c0_2.c.copy(
        fontFamily = fontFamily,
    )

private val labelLarge =
    c0_2.j.copy(
        fontFamily = fontFamily,
    )
private val labelMedium =
    c0_2.k.copy(
        fontFamily = fontFamily,
    )
private val labelSmall =
    c0_2.l.copy(
        fontFamily = fontFamily,
    )

/**
 * Represents the typography configuration utilized across the application.
 * The emphasized styles reuse the regular ones.
 */
val typography =
    a7_2(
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
