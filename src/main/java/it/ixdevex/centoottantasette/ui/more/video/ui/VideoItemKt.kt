package it.ixdevex.centoottantasette.ui.more.video.ui

import android.content.Context
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.t_2
import androidx.compose.material3.i0_2
import androidx.compose.material3.o0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composer as m_2
import androidx.compose.ui.graphics.g0_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.Modifier as h_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import composables.ComposableLambdas
import stroke.StrokeFactory
import app.theme.AppColors
import app.theme.ColorTheme
import app.theme.Dimensions
import app.theme.SpacingTokens
import java.text.SimpleDateFormat
import java.util.Locale

fun VideoItem(
    modifier: h_2,
    imageUrl: String,
    title: String,
    date: String,
    onClick: () -> Unit,
    composer: m_2,
    changed: Int
) {
    val restartComposer = composer.q(736513197)
    // Change flags for each parameter
    val dirty: Int = changed or 6 or
        (if (restartComposer.K(imageUrl)) 32 else 16) or
        (if (restartComposer.K(title)) 256 else 128) or
        (if (restartComposer.K(date)) 2048 else 1024) or
        (if (restartComposer.l(onClick)) 16384 else 8192)
    val usedModifier: h_2
    // With 6 forced in, 9363 = 1+2+16+128+1024+8192. The masked value equals 9362 only when bit 1
    // is clear and each parameter contributed its lower bit (16, 128, 1024, 8192).
    if (restartComposer.C(dirty and 1, (dirty and 9363) != 9362)) {
        // Locale.ROOT keeps the pattern independent of the device locale. A new instance is made
        // on each pass that runs this branch and is handed only to this item's content.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT)
        val context = restartComposer.M(AndroidCompositionLocals_androidKt.b) as Context

        val defaultModifier = Modifier

        // The whole card is clickable and calls onClick.
        val cardModifier = t_2.b(SizeKt.d(defaultModifier, 1.0f), false, null, onClick, 15)
        val defaultColors = i0_2.a(restartComposer)
        val cardColors = defaultColors.a(g0_2.d, defaultColors.b, defaultColors.c, defaultColors.d)

        // Border width and colour are read from the theme locals, so a different provider restyles
        // the border.
        val borderWidth = (restartComposer.M(SpacingTokens.LocalSpacing) as Dimensions).borderWidth
        val appColors = restartComposer.M(ColorTheme.LocalAppColors) as AppColors
        o0_2.a(
            cardModifier,
            null,
            cardColors,
            null,
            StrokeFactory.solid(borderWidth, appColors.palette.border),

            ComposableLambdas.remember(
                568526331,
                VideoItemCardContent(
                    imageUrl, title, context, simpleDateFormat, date
                ),

                restartComposer),
            restartComposer,
            196608,
            10)
        usedModifier = defaultModifier
    } else {
        restartComposer.v()
        usedModifier = modifier
    }

    // When a scope exists, it re-invokes VideoItem with the same arguments and the original
    // changed flags.
    val updateScope = restartComposer.W()
    if (updateScope != null) {
        updateScope.d = VideoContentLambda(
            usedModifier,
            imageUrl,
            title,
            date,
            onClick,

            changed, 0)
    }
}
